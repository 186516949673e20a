/*
 * Shows a draggable marker at a GeoPoint on a MapView, first playing a short drop animation. The
 * first draw call inflates a layout into the map and runs a one-shot frame animation there instead
 * of drawing the static marker. When the animation finishes, the layout is removed and later draws
 * paint the marker drawable with its bottom centre on the point. Touch handling picks up presses
 * on the marker, moves the point with the finger once it has travelled far enough, and on release
 * animates the map to the new point, which getGeoPoint returns.
 */
package com.jallelia.geopueblos.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.jallelia.geopueblos.CustomControls.CustomAnimationDrawable;
import com.jallelia.geopueblos.Interfaces.IOverlayPoint;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.utilidades.Util;

public class PuntoOverlay extends Overlay implements IOverlayPoint{
		
	private GeoPoint geoPoint = null;
	private Drawable marker;
	private int mState;
	private int STATE_MOVING = 0;
	private int STATE_STOP = 1;
	private int firstCoordX, firstCoordY,
				fingerDist;
	Context context;
	/**
	 * Makes only the first draw start the animation.
	 */
	private boolean isFirst = true;
	LinearLayout animatedLayout;
	/**
	 * While true, draw skips the static marker so it does not overlap the animated one.
	 */
	private Boolean isRunningAnimation = false; 
	
	public PuntoOverlay(Context context, GeoPoint geoPoint, MapView mapview) {
		 
		this.marker = context.getResources().getDrawable(R.drawable.marker_on);
		this.marker.setBounds(0, 0, marker.getIntrinsicWidth(),marker.getIntrinsicHeight());
		this.geoPoint = geoPoint;
		this.context = context;
				
}

public void draw(Canvas canvas, MapView mapView, boolean shadow)  {
	  
		if (isFirst)
		{
			showAnimatedMarker(geoPoint, mapView);
			isFirst = false;
		}
	    else
		{		
			if(!isRunningAnimation){
					  Projection proj = mapView.getProjection();
					  Point myPoint = new Point();
					  proj.toPixels(geoPoint, myPoint);
					  Rect markerRect = marker.getBounds();
						
					  // Offsets by half the width and the full height so the marker's bottom
					  // centre sits on the point.
					  this.drawAt(canvas, marker, myPoint.x - (markerRect.width()/2), myPoint.y - markerRect.height(), false);
	    		}	
		}	
	  super.draw(canvas, mapView, false);
}

	@Override
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		Projection proj = mapView.getProjection();
		
		//Posición del Marker
		RectF hitTestRecr = new RectF();
		// Hit box is the marker's drawn area relative to its anchor: from minus half the width to
		// plus half, and from minus the height to zero, then shifted to the point's screen
		// position.
		hitTestRecr.set(-marker.getBounds().width()/2, -marker.getBounds().height(), marker.getBounds().width()/2, 0);
		final Point screenCoords = new Point();
		proj.toPixels(geoPoint, screenCoords);
		hitTestRecr.offset(screenCoords.x, screenCoords.y);
		
		switch(e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				// Any press removes the animation layout, in case it is still shown.
				mapView.removeView(animatedLayout);
				
				if (hitTestRecr.contains(x, y)){
					firstCoordX = x;
					firstCoordY = y;
					mState = STATE_MOVING;					
				} else
					mState = STATE_STOP;				
				break;
			case MotionEvent.ACTION_UP:
				if (mState == STATE_MOVING) {
					mState = STATE_STOP;
					// Returning true consumes the release so the map does not also act on it.
					mapView.getController().animateTo(geoPoint);
					return true;
				}
				break;
		}  
		
		// Reached for move events and for the down that started the drag; on that down the
		// distance is zero, so the map still gets it.
		if (mState == STATE_MOVING) {
			double dist = Math.sqrt(Math.pow(x - firstCoordX, 2.0) 
    				+ Math.pow(y - firstCoordY, 2.0));
			// Pixel distance is scaled by 160 divided by Util.GetDensity(); e.g. 30 px at a value
			// of 240 gives 20, which is not above the threshold, so the point does not move yet.
			double dis = 160 * dist / Util.GetDensity();
	    	if (dis > 20) { 
	    		// Once past the threshold, the point follows the finger on every move and the
	    		// event is consumed so the map does not pan.
	    		geoPoint = proj.fromPixels(x, y - fingerDist);
				return true;
			}
		}
		return super.onTouchEvent(e, mapView);
	}
	
	public GeoPoint getGeoPoint() {
		return geoPoint;
	}
	
	public void showAnimatedMarker(GeoPoint gpCenter, final MapView mapView) 
	{			
		isRunningAnimation = true;
		
		// Anchored at the point with bottom and horizontal-centre gravity, matching where draw
		// places the static marker.
		MapView.LayoutParams screenLP = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				gpCenter, 0, 0, android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM);

		animatedLayout = (LinearLayout) View.inflate(context, R.layout.markerlayout, null);
		mapView.addView(animatedLayout, screenLP);

		CustomAnimationDrawable animatedmarker = new CustomAnimationDrawable();
		animatedmarker.addFrame(context.getResources().getDrawable(R.drawable.anim_pin_01), 100);
		animatedmarker.addFrame(context.getResources().getDrawable(R.drawable.anim_pin_02), 100);
		animatedmarker.addFrame(context.getResources().getDrawable(R.drawable.anim_pin_03), 100);
		animatedmarker.addFrame(context.getResources().getDrawable(R.drawable.anim_pin_04), 100);
		animatedmarker.addFrame(context.getResources().getDrawable(R.drawable.anim_pin_05), 100);
		// Five frames of 100 ms each, played once: about half a second.
		animatedmarker.setOneShot(true);

		ImageView mMarker = (ImageView) animatedLayout.findViewById(R.id.marker);
		mMarker.setBackgroundDrawable(animatedmarker);
		
		animatedmarker.start();
		
		animatedmarker.setOnFinishCallback(new Runnable()
		{			
			// Clears the flag so draw paints the static marker, and drops the layout from the map.
			public void run() {
				isRunningAnimation = false;
				mapView.removeView(animatedLayout);
			}
		});
	}
	
	
}
