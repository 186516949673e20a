/*
 * Shows a title above a grid of square thumbnails whose images load asynchronously from a list of
 * URLs. The constructors inflate the layout and compute pixel sizes, so the views exist before the
 * setters run. Callers set the title and the URL list, then call makeTable, which cancels earlier
 * loaders, rebuilds the rows and starts one ImageLoadingAsync per non-empty URL. The loaders are
 * kept in arrAsync so that the next makeTable call or Dispose can cancel them.
 */
package com.jallelia.geopueblos.CustomControls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jallelia.geopueblos.Interfaces.IDisposable;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.utilidades.ImageLoadingAsync;

import java.util.ArrayList;

/**
 * Clase pública para crear el control de la ficha
 * onda se muestran un titulo y unas imágenes
 * 
 *
 */
public class FichaTituloImagenes extends LinearLayout 
implements IDisposable {
	
	/**
	 * Dimensiones y separación de las fotos
	 */
	private int widthFoto;
	private int heightFoto;
	/**
	 * Top padding of each grid row: 16 dp in pixels, set once in Init.
	 */
	private int paddingTopfoto;
	
	/**
	 * Hilos para la carga de las imágenes
	 */
	private ArrayList<ImageLoadingAsync> arrAsync = new ArrayList<ImageLoadingAsync>();

	/**
	 * TextView para el txt
	 */
	private TextView txtTitulo = null;
	
	
	private TableLayout tblFotos;
	
	
	/**
	 * The list is held by reference, so clearUrlImagenes empties the caller's list too.
	 */
	private ArrayList<String> urlImagenes = null;
	/**
	 * Also used as the table's weight sum, so each cell (weight 1) takes a third of the width.
	 */
	private int columnas = 3;
	
	/* Constructores */
	public FichaTituloImagenes(Context context) {
		super(context);
		Init();
	}

	public FichaTituloImagenes(Context context, AttributeSet attrs) {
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
	 * Pasamos las urls a las imágenes que queremos pintar en el control
	 * @param urlImagenes
	 */
	public void setUrlImagenes(ArrayList<String> urlImagenes) {
		this.urlImagenes = urlImagenes;
	}
	
	/**
	 * Al repintar se actualiza con lo nuevo.
	 */
	public void clearUrlImagenes(){
		// Only empties the list; the thumbnails already drawn stay until makeTable runs again.
		if (urlImagenes != null){
			urlImagenes.clear();
		}		
	}
	
	/**
	 * Inicialización del control 
	 */
	private void Init() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.ficha_titu_imagenes, this, true);
		
		txtTitulo = (TextView) findViewById(R.id.txtTitulo);
		tblFotos = (TableLayout) findViewById(R.id.tblFotos);
		
		Resources r = getContext().getResources();		
		// The dp value becomes pixels and the cast truncates: at density 1.5, 65 dp gives 97 px.
		// The width copies the height, so thumbnails are square.
		heightFoto = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				65,
				r.getDisplayMetrics());
		widthFoto = heightFoto; 
		paddingTopfoto = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				16,
				r.getDisplayMetrics());		
	}
	
	/**
	 * Realizamos la tabla de imagenes.
	 */
	public void makeTable(){
		// Rows from an earlier call are removed first so repeated calls do not stack grids.
		tblFotos.removeAllViews();
		tblFotos.setWeightSum(columnas);
		
		// cancelamos los hilos anteriores
		for (ImageLoadingAsync img:arrAsync){  
			// Errors from cancelling are ignored so every earlier loader still gets its cancel
			// call.
			try{
				img.cancel(true);
			}catch(Exception ex){}
		}
		// Emptied so the loaders just cancelled are not cancelled again later.
		arrAsync.clear();
		// pintamos las imágenes si hay
		if (urlImagenes != null && urlImagenes.size()>0){
			int x = 0;
			// Rounds the division up. For 7 URLs and 3 columns: 7/3 = 2, the remainder 1 adds one
			// more, so 3 rows.
			int rows = urlImagenes.size() / columnas + (urlImagenes.size() % columnas > 0? 1:0);
			// fila
			TableRow tr;
			for (int i=0; i<rows; i++){
				tr = new TableRow(getContext());
				tr.setPadding(0, paddingTopfoto, 0, 0);
				// Each row's id is its row index.
				tr.setId(i);
				// columna
				for (int j=0; j<columnas; j++){			
					final FrameLayout flContorno = new FrameLayout(getContext());
					// Width 0 with weight 1 gives every cell, filled or empty, an equal share of
					// the row.
					flContorno.setLayoutParams(new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT,1f));
					tr.addView(flContorno);
					// x counts cells across all rows. Cells past the end of the list stay as empty
					// frames, which keeps the last row aligned to the columns.
					if (x< urlImagenes.size()){
						final FrameLayout flFoto = new FrameLayout(getContext());
						flFoto.setBackgroundResource(R.drawable.border_distintivos);
						FrameLayout.LayoutParams paramsflFoto = new FrameLayout.LayoutParams
						(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						
						// The first column hugs the left, the last hugs the right, and middle
						// columns are centred.
						if (j == 0){
							paramsflFoto.gravity = Gravity.LEFT;
						}else if (j == columnas-1){
							paramsflFoto.gravity = Gravity.RIGHT;
						}else{
							paramsflFoto.gravity = Gravity.CENTER;
						}
						flFoto.setLayoutParams(paramsflFoto);
						flContorno.addView(flFoto);
						
						final ImageView imgFoto = new ImageView(getContext());
						imgFoto.setLayoutParams(new TableRow.LayoutParams(widthFoto, heightFoto));
						imgFoto.setScaleType(ImageView.ScaleType.CENTER_CROP);					
						// The placeholder stays when the URL is empty and until a loader replaces
						// it.
						imgFoto.setImageResource(R.drawable.miniatura_null);
						flFoto.addView(imgFoto);						
						
						// lanzamos la carga de la imagen
						final String urlImagen = urlImagenes.get(x);
						if (urlImagen != null && !urlImagen.equals("")){							
							((Activity) getContext()).runOnUiThread(new Runnable() {						
								public void run() {	
									ImageLoadingAsync imgLoading = new ImageLoadingAsync(imgFoto, false);
									imgLoading.execute(urlImagen);
									arrAsync.add(imgLoading);
								}
							});
						}
					}
					// Advances for empty cells too, so it never indexes past the list.
					x++;
				}
				tblFotos.addView(tr);
			}
			tblFotos.invalidate();
		}		
		
	}
	
	/**
	 * interface de IDisposable
	 */
	@Override
	public void Dispose() {
		// cancelamos los hilos
		for (ImageLoadingAsync img:arrAsync){          
			// Cancels the loaders without clearing the list. Errors are ignored, as in makeTable.
			try {
				img.cancel(true);
			}catch(Exception ex){}
		}					
	}

}
