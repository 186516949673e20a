/*
 * Draws one filled, outlined polygon on a MapView and, when the user taps inside it, opens the
 * detail screen for the layer item identified by nCodContenidoCapaUsuario. Each draw call rebuilds
 * the screen path from the stored vertices and keeps it as a Region, which onTouchEvent then
 * hit-tests. A down inside the region followed by an up starts a background thread that shows a
 * progress dialog, launches FichaPuntoActivity through the activity and removes the dialog. Two
 * static fields shared by every instance let only the first tapped polygon in a round of up events
 * start the screen.
 */
package com.jallelia.geopueblos.maps;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.jallelia.geopueblos.activities.FichaPuntoActivity;
import com.jallelia.geopueblos.activities.base.BaseMapActivity;
import com.jallelia.geopueblos.beans.Capas.CoordenadasPoligonoBean;
import com.jallelia.geopueblos.beans.Capas.PoligonoBean;
import com.jallelia.geopueblos.constantes.Constantes;

import java.util.ArrayList;

public class PoligonOverlay extends Overlay {
	
	/**
	 * Counts up events seen by all instances; once it equals the map's overlay count, the round
	 * ends and both statics reset.
	 */
	private static int index = 0;
	/**
	 * Set by the first polygon that takes a tap, so later polygons receiving the same up event
	 * skip launching.
	 */
	private static boolean hitHanded = false;
	private int mState;
	private int STATE_TAP = 1;
	private int STATE_STOP = 2;
	/**
	 * Rebuilt on each draw, so hit tests match the current pan and zoom.
	 */
	Region region = null;
	int nCodContenidoCapaUsuario;
	BaseMapActivity context;
	private Paint paintFill;
	private Paint paintBorder;
	private ArrayList<CoordenadasPoligonoBean> vertices;
	String urlIconMarker;
	
	public PoligonOverlay(BaseMapActivity context, PoligonoBean mPoligonos, int nCodContenidoCapaUsuario,String urlIconMarker){
      super();
	  this.nCodContenidoCapaUsuario = nCodContenidoCapaUsuario;
	  this.context = context;
      this.vertices = mPoligonos.getCoordenadas().getColeccionDatos();
      this.paintFill = getPaintFill(mPoligonos.getsColorArea(),mPoligonos.getsNivelOpacidad()); 
      this.paintBorder = getPaintBorder (mPoligonos.getsColorBorde());
      this.urlIconMarker = urlIconMarker;
	}
	
	/**
	 * Alpha is set after setColor because setColor also replaces the alpha with the color's own;
	 * with a null opacity the color's alpha is kept. The final setAntiAlias(true) wins, so the
	 * fill is antialiased.
	 */
	private Paint getPaintFill(int fillColor, Integer alpha) {
        Paint p = new Paint();
        p.setColor(fillColor);
        if (alpha != null) {p.setAlpha(alpha);}
        p.setAntiAlias(false);
        p.setStyle(Paint.Style.FILL);
        p .setAntiAlias(true);
        return p;
}

	/**
	 * Two-pixel outline without antialiasing.
	 */
	private Paint getPaintBorder (int borderColor) {
        Paint p = new Paint();
        p.setColor(borderColor);
        p.setAntiAlias(false);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        return p;
}
     
	public void draw(Canvas canvas, MapView mapView, boolean shadow)  {
     Path path = getPath(mapView);
     RectF rectF = new RectF();
     path.computeBounds(rectF, true);
     region = new Region();
     // The clip region comes from the path bounds with edges truncated to whole pixels; the
     // resulting region is what onTouchEvent tests.
     region.setPath(path, new Region((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom));
     canvas.drawPath(path, paintFill); 
     if (paintBorder != paintFill) canvas.drawPath(path, paintBorder); 
     super.draw(canvas, mapView, shadow);
}

     /**
      * Projects each vertex to screen pixels with the current projection; an empty vertex list
      * yields an empty path, so nothing is drawn and no touch hits.
      */
     private Path getPath(MapView mapView) {
         Projection proj = mapView.getProjection ();
         Path path = new Path();
         if (vertices.size() > 0) {
             for (int j = 0; j < vertices.size(); j++) { 
             	// GeoPoint takes microdegrees, so degrees are scaled by one million and truncated,
             	// e.g. 40.4168 becomes 40416800.
             	int mLatitud = (int) (vertices.get(j).getsLatitud() * 1E6);               
                int mLongitud = (int) (vertices.get(j).getsLongitud() * 1E6);
                GeoPoint currVtx = new GeoPoint(mLatitud, mLongitud); 
                Point currentScreenPoint = new Point();
                currentScreenPoint = proj.toPixels(currVtx, null);                
                 if (j == 0)
                     path.moveTo(currentScreenPoint.x, currentScreenPoint.y);
                 else
                     path.lineTo(currentScreenPoint.x, currentScreenPoint.y); 
             } 
            // With even-odd filling, areas where a self-crossing outline overlaps itself are left
            // unfilled and fall outside the region.
            path.setFillType (Path.FillType.EVEN_ODD);
            path.close(); 
            return path;             
         } else {
             return path;
         } 
     }
	
     @Override
 	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
 		int x = (int) e.getX();
 		int y = (int) e.getY();
 		
 		switch(e.getAction()) {
 			case MotionEvent.ACTION_DOWN: 				
 				// Before the first draw there is no region yet, so the touch is not a tap on it.
 				if (region != null && region.contains(x, y)) {
 					mState = STATE_TAP;
 				}
 				break;
 			
 			
 			case MotionEvent.ACTION_UP:
 				// Every up event advances the shared counter, whether or not this polygon was
 				// tapped.
 				index++;
 				
 				if (mState == STATE_TAP){
 					mState = STATE_STOP;
 										
 					if(!hitHanded){
 						hitHanded = true;//Tomamos evento
 						
 						// The activity launch runs off the touch thread; moveToFicha posts its
 						// dialog changes back with runOnUiThread.
 						new Thread(new Runnable(){
 							public void run(){ 
 								moveToFicha(); 								
 							}							
 						}).start();
 					}						
 				}
 				
 				if (index == mapView.getOverlays().size()) {
 					hitHanded = false;
 					index = 0;
 				}				
 				break;				
 		}
 		
 		return super.onTouchEvent(e, mapView);
 	}	
     
     /**
      * Order matters: the dialog is requested before the activity starts and removed after
      * startNewActivity returns.
      */
     private void moveToFicha(){  	
    	  //Poner circulo progress
      	   context.runOnUiThread(new Runnable(){
   		    	public void run(){
   		    		context.showDialog(Constantes.PROGRESS_DIALOG_ID);
   		    	}
   		    });					
      	   
    	   Intent mNewIntent = new Intent (context, FichaPuntoActivity.class);
    	   Bundle mBundle = new Bundle();    
    	   mBundle.putString(Constantes.PARAM_EXTRA_URLICONO_CAPA, urlIconMarker); 
    	   mBundle.putInt(Constantes.PARAM_EXTRA_PLACEMARK_MAPA_ID, nCodContenidoCapaUsuario);
    	   mNewIntent.putExtras(mBundle); 
    	   context.startNewActivity(mNewIntent);
    	   
    		//Quitar circulo progress
    	   context.runOnUiThread(new Runnable(){
  		    	public void run(){
  		    		context.removeDialog(Constantes.PROGRESS_DIALOG_ID);
  		    	}
  		    });			
       }
}
