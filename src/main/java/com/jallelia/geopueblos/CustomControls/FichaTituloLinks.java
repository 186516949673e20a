/*
 * Shows a title above a vertical list of links, each built from a LinkDrawableBean as an orange
 * clickable text, optionally preceded by a drawable icon. Callers set the title and the list, then
 * call makeLinks, which rebuilds the container from scratch. Tapping a link shows the activity's
 * progress dialog. A background thread then opens the URL with ACTION_VIEW, or, if the text
 * contains "@", opens an email chooser with the bean's subject. The dialog is removed on the UI
 * thread however the launch ends.
 */
package com.jallelia.geopueblos.CustomControls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.LinkDrawableBean;
import com.jallelia.geopueblos.constantes.Constantes;

import java.util.ArrayList;

/**
 * Clase pública para crear el control de la ficha
 * donde se muestran un titulo y links.
 * 
 * */
public class FichaTituloLinks extends FrameLayout  {
	
	/**
	 * titulo y TextView para mostrar mensajes
	 */
	TextView txtTitulo = null;	
	/**
	 * Receives one child per link: either the text alone or a horizontal row holding the icon and
	 * the text.
	 */
	LinearLayout llLinks = null;
	
	/**
	 * Both paddings are 10 dp converted to pixels in Init. The first separates the links
	 * vertically; the second is the gap to the right of each icon.
	 */
	private int paddingToptexto;
	private int paddingRightfoto;
	
	
	/**
	 * Held by reference; clearLinks empties the caller's list.
	 */
	private ArrayList<LinkDrawableBean> links = null;
	
	
	/* Constructores */
	public FichaTituloLinks(Context context) {
		super(context);
		Init();
	}

	public FichaTituloLinks(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}
	
	/**
	 * Mensaje del titulo
	 * @param titulo
	 */
	public void setTitulo(String titulo){
		txtTitulo.setText(titulo);
	}
	
	/**
	 * Pasamos una lista de links a crear con sus imagenes
	 * @param Links
	 */
	public void setLinks(ArrayList<LinkDrawableBean> Links) {
		// Links are drawn only when makeLinks is called after this.
		this.links = Links;
	}
	
	/**
	 * Al repintar se actualiza con lo nuevo.
	 */
	public void clearLinks(){
		if (links != null){
			links.clear();
		}		
	}
	
	/**
	 * Inicialización del control 
	 */
	private void Init() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.ficha_titu_links, this, true);
		
		txtTitulo = (TextView) findViewById(R.id.txtTitulo);
		llLinks = (LinearLayout) findViewById(R.id.llLinks);
				
		Resources r = getContext().getResources();				
		paddingToptexto = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10,
				r.getDisplayMetrics());
		paddingRightfoto = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10,
				r.getDisplayMetrics());
		
	}
	
	/**
	 * Realizamos los links e imagems por cada una.
	 */
	public void makeLinks(){
		// Clearing first keeps repeated calls from adding the links twice.
		llLinks.removeAllViews();
		
		// A null list leaves the container empty.
		if (links != null){
			TextView txtlink;
			for(LinkDrawableBean urlObj:this.links){
				
				String mUrlLnk = urlObj.getUrl();
				String mTextUrl = urlObj.getText();
				Integer mIdDrawable = urlObj.getIdDrawable();
				String mTextAsunto = urlObj.getAsunto();				
				
				// The text view is built first so it can go either into an icon row or straight
				// into the container.
				txtlink =loadText(mUrlLnk, mTextUrl, mTextAsunto);										
				// A null drawable id means text only. A non-null id is unboxed to an int when
				// passed to loadImage.
				if (mIdDrawable != null){
					// en este caso dibujamos la linea donde se mete las imagnes y el texto
					// ahora cargamos la imagen
					final LinearLayout llFoto = new LinearLayout(getContext());
					LinearLayout.LayoutParams paramsflFoto = new LinearLayout.LayoutParams
					(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					llFoto.setPadding(0, paddingToptexto, 0, 0);
					llFoto.setLayoutParams(paramsflFoto);		
					llFoto.setOrientation(LinearLayout.HORIZONTAL);

					ImageView imgImagen = loadImage(mIdDrawable);
					// The cast holds because loadImage gave the view LinearLayout.LayoutParams.
					// Setting gravity on that same object centres the icon vertically in the row.
					LinearLayout.LayoutParams paramsimg = (android.widget.LinearLayout.LayoutParams) imgImagen.getLayoutParams();
					paramsimg.gravity = Gravity.CENTER_VERTICAL;
					llFoto.addView(imgImagen);		
					
					// loadText also sets LinearLayout.LayoutParams, so the same in-place change
					// centres the text against the icon.
					LinearLayout.LayoutParams paramsTxt = (android.widget.LinearLayout.LayoutParams) txtlink.getLayoutParams();
					paramsTxt.gravity = Gravity.CENTER_VERTICAL;
					llFoto.addView(txtlink);		
					
					llLinks.addView(llFoto);					
				}else{
					// solo cargamos el texto.
					txtlink.setPadding(0, paddingToptexto, 0, 0);
					llLinks.addView(txtlink);
				}
				
			}
		}
	}
	
	/**
	 * Cargamos el texto del link
	 * @return
	 */
	private TextView loadText(final String urlLnk, String textUrl, final String asunto){
		// ahora cargamos el linn
		final TextView txtlink = new TextView(getContext(), null);
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams
		(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		txtlink.setLayoutParams(llparams);				
		// definimso la medida a sp 12 de tamaño
		txtlink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		
		// damos formato al link
		txtlink.setMovementMethod(LinkMovementMethod.getInstance());
		// With a null or empty URL no text is set, so an empty TextView is still added to the
		// list.
		if (urlLnk != null && !urlLnk.equals("")){
			// The click span covers the whole link text.
			Spannable span = Spannable.Factory.getInstance().newSpannable(textUrl);
			span.setSpan(new ClickableSpan(){
				@Override
				public void onClick(View view) {						
					((Activity) getContext()).showDialog(Constantes.PROGRESS_DIALOG_ID);
					new Thread(new Runnable() {
						@Override
						public void run() {
							try{
								// Any "@" in the link sends it to the email path, where the whole
								// string becomes the single recipient in EXTRA_EMAIL.
								if (urlLnk.indexOf("@") == -1){
									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlLnk));
									getContext().startActivity(i);	
								}else{
				                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				                    emailIntent.setType("text/plain");
				                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ urlLnk});
				                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, asunto);
				                    // The chooser lets the user pick an email app. Its title is
				                    // "Email".
				                    getContext().startActivity(Intent.createChooser(emailIntent, "Email"));									
								}
							}catch(Exception ex){													
								// Launch failures are only logged, with the exception's message or
								// an empty string.
								Log.e(Constantes.TAG_TRAZA_LOG, 
										((ex.getMessage()!=null && !ex.getMessage().equals(""))? ex.getMessage():""),ex);
							}finally{
			                    ((Activity) getContext()).runOnUiThread(new Runnable() {										
									@Override
									public void run() {
										((Activity) getContext()).removeDialog(Constantes.PROGRESS_DIALOG_ID);										
									}
								});								
							}
						}
					}).start();
				}
			},0, textUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			SpannableStringBuilder ssb = new SpannableStringBuilder(span);
			// Wrapping the span in a SpannableStringBuilder keeps the click span and adds orange
			// colouring over the same range.
			ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, textUrl.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			txtlink.setText(ssb, TextView.BufferType.SPANNABLE);
		}
		
		return txtlink;
	}
	
	private ImageView loadImage(int drawableId){
		// cargamos la imagen del id drawable
		final ImageView imgImagen = new ImageView(getContext());															
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
		(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgImagen.setLayoutParams(params);
		// The margin still applies after setLayoutParams because the params object is the one the
		// view holds. It gives the gap between the icon and the text.
		params.setMargins(0, 0, paddingRightfoto, 0);
		imgImagen.setImageDrawable(getContext().getResources().getDrawable(drawableId));
		return imgImagen;
	}

	
}
