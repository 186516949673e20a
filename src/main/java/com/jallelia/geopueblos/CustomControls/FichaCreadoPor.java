package com.jallelia.geopueblos.CustomControls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelia.geopueblos.Interfaces.IDisposable;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.utilidades.ImageLoadingAsync;

/**
 * Clase pública para crear el control de la ficha
 * del creado por.
 * 
 *
 */
public class FichaCreadoPor extends FrameLayout  
implements IDisposable {
	

	/**
	 * TextView para mostrar el partner del creado
	 */
	private TextView txtPartner = null;
	
	/**
	 * ImageView para mostrar la imagen del partner
	 */
	private ImageView imgLogoPartner = null;
	
	/**
	 * TextView para mostrar la descripcion del creado
	 */
	private TextView txtDescripcion = null;
	/**
	 * Url de la imagen del logo del partner
	 */
	private String urlPartner = null;
	
	/**
	 * Hilo para la carga de la imagen del partner
	 */
	ImageLoadingAsync imgLoadingLogo = null;	

	/* Constructores */
	public FichaCreadoPor(Context context) {
		super(context);
		Init();
	}

	public FichaCreadoPor(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}
	
	/**
	 * Mensaje de la descripcion del partner
	 * @param descripcion
	 */
	public void setDescripcionPartner(String descripcion){
		// Init must have run first; the constructors call it, so the TextViews are never null
		// here.
		txtDescripcion.setText(descripcion);
	}
	
	/**
	 * Nombre del partner
	 * @param partner
	 */
	public void setNombrePartner(String partner){
		txtPartner.setText(partner);
	}

	/**
	 * Url del logo del partner
	 * @param url
	 */
	public void setUrlLogoPartner(String url){
		// Only stored; the logo is loaded when makeControl is called.
		urlPartner = url;
	}
	
	/**
	 * Inicialización del control 
	 */
	private void Init() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
		// Attaches the layout to this view, so findViewById below finds its children.
		li.inflate(R.layout.ficha_creadopor, this, true);
		
		txtPartner = (TextView) findViewById(R.id.txtPartner);
		imgLogoPartner = (ImageView) findViewById(R.id.imgLogoPartner);
		txtDescripcion = (TextView) findViewById(R.id.txtDescripcion);
	}
	
	/**
	 * Realizamos el control con sus vistas y sus elementos
	 */
	public void makeControl(){
		// The placeholder is shown first so an old logo never stays visible while the new one
		// loads or if the URL is empty.
		imgLogoPartner.setImageResource(R.drawable.miniatura_null); 
		if (imgLoadingLogo != null){				
			// A load still running from an earlier call is cancelled so it cannot overwrite the
			// new image.
			imgLoadingLogo.cancel(true);
		}
		if (urlPartner != null && !urlPartner.equals("")){
			((Activity) getContext()).runOnUiThread(new Runnable() {						
				public void run() {
					// The task is created and started on the UI thread, as AsyncTask needs; the
					// field then holds it so Dispose and the next call can cancel it.
					imgLoadingLogo = new ImageLoadingAsync(imgLogoPartner, false);
					imgLoadingLogo.execute(urlPartner);
				}
			});						
		}						
	}
	
	/**
	 * interface de IDisposable
	 */
	@Override
	public void Dispose() {
		if (imgLoadingLogo != null){
			imgLoadingLogo.cancel(true);
		}		
	}

}
