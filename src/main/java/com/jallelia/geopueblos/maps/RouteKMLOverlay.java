/*
 * Draws one straight line segment between two geographic points on a MapView using a KML-style
 * line style. The paint is built once from the style, and each draw projects both points to screen
 * pixels with the current projection before drawing.
 */
package com.jallelia.geopueblos.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.jallelia.geopueblos.beans.MyMapsLineStyle;

public class RouteKMLOverlay extends Overlay{
     
    private Paint paint;
    private GeoPoint gp1;
    private GeoPoint gp2;
     
    public RouteKMLOverlay(GeoPoint gp1, GeoPoint gp2,MyMapsLineStyle lineStyle)
    { 
        this.gp1=gp1;
        this.gp2=gp2;
        this.paint = getPaintLine(lineStyle);
    }
    
    /**
     * Returns null when there is no style, which makes draw skip the line. A null color or width
     * leaves the Paint default for that attribute.
     */
    private Paint getPaintLine (MyMapsLineStyle lineStyle) {
    	
    	Paint p = null;
        
    	if (lineStyle != null ){ 
	    	p = new Paint();
	        p.setAntiAlias(true);
	        p .setStyle(Paint.Style.STROKE);
	        if (lineStyle.getColor() != null) {
	        	p.setColor(lineStyle.getColor()); }
	        if (lineStyle.getWidth() != null) {
	        	p.setStrokeWidth (lineStyle.getWidth());
	        }
        }	        
		return p;
    }
    
    @Override
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {  
        if (paint != null){
	        Projection projection = mapView.getProjection();          
	        Point point  = new Point();
	        projection.toPixels(gp1, point);
	        Point point2 = new Point();
	        projection.toPixels(gp2, point2);         
	        canvas.drawLine(point.x, point.y, point2.x, point2.y, paint);
        }
        return super.draw(canvas, mapView, shadow, when);
    }
 
}
