/*
 * Draws a given drawable with its bottom centre on a fixed GeoPoint, reprojecting the point on
 * every draw so the image follows the map when it pans and zooms.
 */
package com.jallelia.geopueblos.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

public class SimpleImagenOverlay extends Overlay{
	
	private GeoPoint geoPoint = null;
	private Drawable marker;
	
	Context context;
	LinearLayout animatedLayout;
	
	public SimpleImagenOverlay(Drawable marker, GeoPoint geoPoint){
		 super();	
		 this.marker = marker;
	     // Bounds start at the origin with the intrinsic size; drawAt later shifts them to the
	     // screen position.
	     this.marker.setBounds(0, 0, marker.getIntrinsicWidth(),marker.getIntrinsicHeight());
		 this.geoPoint = geoPoint;
	}
	
	public void draw(Canvas canvas, MapView mapView, boolean shadow)  {
  
		  Projection proj = mapView.getProjection();
		  Point myPoint = new Point();
		  
		  proj.toPixels(geoPoint, myPoint);
		  Rect markerRect = marker.getBounds();
					
		  // Shifted left by half the width and up by the full height so the image's bottom centre
		  // lands on the point.
		  this.drawAt(canvas, marker, myPoint.x - (markerRect.width()/2), myPoint.y - markerRect.height(), false);
				  
		  super.draw(canvas, mapView, false);
	}
}
