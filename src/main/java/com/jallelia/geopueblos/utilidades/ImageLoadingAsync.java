/*
 * Loads one image URL off the UI thread and puts the result into an ImageView that is held only
 * weakly, so a view that has been collected is simply skipped. onPreExecute first shows a
 * placeholder or clears the view. doInBackground then fetches through Download, either via the
 * soft cache or directly, and onPostExecute sets the bitmap and hands the result to an optional
 * IAction callback. The result is null on failure or cancellation. No constructor sets both soft
 * caching and a callback.
 */
package com.jallelia.geopueblos.utilidades;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.jallelia.geopueblos.Interfaces.IAction;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.constantes.Constantes;

import java.lang.ref.WeakReference;

public class ImageLoadingAsync extends AsyncTask<String,Void,Bitmap> {

	private String url;
	/**
	 * False shows the miniatura_null drawable while loading; true clears the view to no image
	 * instead.
	 */
	private Boolean useBackGroundDefaultNull = false;
	private Boolean softDownload = false;
	IAction accion = null;
	/**
	 * Volatile because onCancelled writes it on the UI thread while doInBackground reads it on the
	 * worker thread.
	 */
	private volatile boolean running = true;
	private final WeakReference<ImageView> imageViewReference;
	
	public ImageLoadingAsync(ImageView imageView){
		imageViewReference = new WeakReference<ImageView>(imageView);
	}
	
	public ImageLoadingAsync(ImageView imageView, Boolean useBackGroundDefaultNull){
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.useBackGroundDefaultNull = useBackGroundDefaultNull;
	}
	
	public ImageLoadingAsync(ImageView imageView, Boolean useBackGroundDefaultNull, IAction accion){
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.useBackGroundDefaultNull = useBackGroundDefaultNull;
		this.accion = accion;
	}
	
	public ImageLoadingAsync(ImageView imageView, Boolean useBackGroundDefaultNull, Boolean softDownload){
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.useBackGroundDefaultNull = useBackGroundDefaultNull;
		this.softDownload = softDownload;
	}
	
	@Override
	protected void onCancelled() {
		running = false;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		// Only the first parameter is used; a null or empty URL returns null without touching the
		// network.
		url = params[0];
		Bitmap bmp = null;
		if (url != null && !url.equals("")){
			if (softDownload){
				if (running) {
					try{ bmp = Download.downloadSoftCacheImage(url); }catch(Exception e){}
				}
			}
			else{
				if (running)	{
					try{ bmp = Download.downloadImageBitmap(url); }catch(Exception e){}
				}
			}
		}
		return bmp;
	}
	
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// A cancelled task never replaces the view's image, but the callback below still runs,
		// with null.
		if (isCancelled()) {
			result = null;
		}
		if(imageViewReference != null){
			ImageView imageView = imageViewReference.get();
			// On a null result the view keeps whatever onPreExecute put there.
			if(imageView != null && result != null){
				imageView.setImageBitmap(result);
				imageView.postInvalidate();
			}
		}
		if (accion != null){
			try {
				// A throwing callback is only logged, with an empty message text when the
				// exception has none.
				accion.doAction(result);
			} catch (Exception e) {
				Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage()!=null&&!e.getMessage().equals("")?e.getMessage():"", e); 
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		
		if(imageViewReference != null){
			ImageView imageView = imageViewReference.get();
			if (imageView != null){
				if (!useBackGroundDefaultNull){
					imageView.setImageResource(R.drawable.miniatura_null);
				}
				else {
					imageView.setImageBitmap(null);
				}
			}
		}
	}

}
