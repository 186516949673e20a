/*
 * Map overlay that draws a polygon outline and fill from a list of geographic vertices, styled by
 * line and poly styles. The constructor builds the fill and outline paints once; each draw
 * projects the vertices to screen pixels, draws the fill then the outline, and rebuilds a Region
 * clipped to the path's bounding box. The outline paint is built only when the poly style enables
 * it, so a null poly style draws nothing.
 */
package com.jallelia.geopueblos.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.jallelia.geopueblos.activities.MapaGeoPueblosActivity;
import com.jallelia.geopueblos.beans.MyMapsLineStyle;
import com.jallelia.geopueblos.beans.MyMapsPolyStyle;

import java.util.ArrayList;

public class PoligonKMLOverlay extends Overlay {
	
	MapaGeoPueblosActivity context;
	
	/**
	 * Rebuilt on every draw; holds the screen area of the shape as last drawn.
	 */
	Region region=null;

	private Paint paintline = null;
	private Paint paintFill = null;
	
	ArrayList<GeoPoint> vertices=null;
	
	public PoligonKMLOverlay(ArrayList<GeoPoint> vertices, MyMapsLineStyle linestyle, MyMapsPolyStyle polystyle) {
		this.vertices=vertices;
	
		confPaintFill(linestyle, polystyle);
	}
	
	@Override
	 public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		
		// When neither paint exists, the vertices are not projected at all.
		if(paintFill!=null || paintline!=null){
			Path path=getPath(mapView);
			
			RectF bounding = new RectF();		
			//devuelve max y min de la path, y para limitar la region pr esa caja
			path.computeBounds(bounding, true);
			region = new Region();
			region.setPath(path, new Region((int)bounding.left, (int)bounding.top, (int)bounding.right, (int)bounding.bottom));
																			
			if(paintFill!=null)
				canvas.drawPath(path, paintFill);
				
			if(paintline!=null)				
				canvas.drawPath(path, paintline);			
						
		}
		super.draw(canvas, mapView, shadow);
	}
	
	private Path getPath(MapView mapView){
		Projection proj = mapView.getProjection();	
		
		Path path =new Path();
		
		// The first vertex starts the contour and each later one adds a straight segment; an empty
		// list yields an empty path.
		for(int j=0; j<vertices.size(); j++){

			int mLatitud=vertices.get(j).getLatitudeE6();					
			int mLongitud=vertices.get(j).getLongitudeE6();

			GeoPoint currVtx = new GeoPoint(mLatitud, mLongitud);				
			Point currentScreenPoint = new Point();	

			proj.toPixels(currVtx, currentScreenPoint);

			if(j==0){
				// Set the start point for the drawn line
				path.moveTo(currentScreenPoint.x, currentScreenPoint.y);
			}
			else{
				// Draws a line from the previous point to the current point
				path.lineTo(currentScreenPoint.x, currentScreenPoint.y);
			}    			
		}    		
		
		return path;
	}

	private void confPaintFill(MyMapsLineStyle linestyle, MyMapsPolyStyle polyStyle) {	
		Paint p=null;
		if(polyStyle!=null){
	
			// Fill is on only when the style's fill value is exactly 1; a null color leaves
			// Paint's default color.
			if(polyStyle.getFill()!=null && polyStyle.getFill().intValue()==1){
				p =new Paint();
	            p.setAntiAlias(true);
	            p.setStyle(Paint.Style.FILL);
	            
	            if(polyStyle.getColor()!=null){		                		
					p.setColor(polyStyle.getColor().intValue());
				}
			}
			
			if(polyStyle.getOutline()!=null && polyStyle.getOutline().intValue()==1)
				confPaintLine(linestyle);
		}
		
		paintFill=p;
	}
	
	/**
	 * Builds the stroke paint, or sets it to null when no line style is given; the width is
	 * truncated to an int before use.
	 */
	private void confPaintLine(MyMapsLineStyle lineStyle) {
		Paint p =null;
		
		if(lineStyle!=null){	
			p =new Paint();
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.STROKE);
			
            if(lineStyle.getColor()!=null){		                		
				p.setColor(lineStyle.getColor().intValue());
			}
			
            if(lineStyle.getWidth()!=null){	
				p.setStrokeWidth(lineStyle.getWidth().intValue());             	
            }                	
		}	
		
		paintline=p;
	}
}
