/*
 * Map overlay that draws one point at a geographic position, first as a placeholder drawable and
 * then as a bitmap fetched from the style's icon URL on a background thread. The constructor
 * starts the download. draw reads the shared icon field under objlock. Dispose sets a volatile
 * flag that the download thread checks both before and after fetching, so a disposed overlay does
 * not take up a late bitmap.
 */
package com.jallelia.geopueblos.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.jallelia.geopueblos.Interfaces.IDisposable;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.MyMapsIconStyle;
import com.jallelia.geopueblos.utilidades.Download;

public class IconKMLOverlay extends Overlay implements IDisposable{
	Context context;
	private GeoPoint geoPoint=null;
	/**
	 * Volatile so the download thread sees the write from Dispose without locking.
	 */
	private volatile boolean stoppingThread = false;
	Object objlock=new Object();
	
	Bitmap icon=null;
	Drawable marker=null;
	MyMapsIconStyle iconStyle;
	
	public IconKMLOverlay(Context context, GeoPoint geoPoint, MyMapsIconStyle iconStyle) {
		this.iconStyle=iconStyle;
		this.geoPoint=geoPoint;

		marker = context.getResources().getDrawable(R.drawable.miniatura_null);					
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());			

		if(iconStyle!=null)
			loadImage(iconStyle.getUrlIcon());
	}
	
	/**
	 * A null or empty URL starts no thread, so the placeholder stays for good.
	 */
	private void loadImage(final String urlBitmap){
		if(urlBitmap!=null && !urlBitmap.equals("")){
			
			new Thread(new Runnable() {
				@Override
				public void run() {	
					if(!stoppingThread){
					Bitmap bmpFoto = Download.downloadImageBitmap(urlBitmap);
			
						if(bmpFoto!=null){
							
							if(!stoppingThread){
								synchronized (objlock) {
									icon=bmpFoto;
								}
							}
						}
					}
				}
			}).start();
		
		}		
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection proj = mapView.getProjection();
		Point myPoint = new Point();
		proj.toPixels(geoPoint, myPoint);
		
		Rect markerRect=marker.getBounds();
		
		// Both images are anchored bottom-centre on the point, e.g. a 20x30 icon at pixel
		// (100,200) is drawn from (90,170).
		synchronized(objlock) {
			if(icon==null)
				drawAt(canvas, marker, myPoint.x-markerRect.width()/2, myPoint.y-markerRect.height(), false);			
			else
				canvas.drawBitmap(icon, myPoint.x-icon.getWidth()/2, myPoint.y-icon.getHeight(), null);
		}
		
		super.draw(canvas, mapView, false);
		
	}
	
	@Override
	public void Dispose() {
		stoppingThread=true;
	}	
}
