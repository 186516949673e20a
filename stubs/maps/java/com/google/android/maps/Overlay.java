// Plain stand-in for the Google Maps Android API v1 class Overlay, written for this project so its
// code can run (no real map rendering). Base class for things drawn over a MapView.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** Called by MapView; returns true if the overlay wants to be redrawn again soon. */
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        draw(canvas, mapView, shadow);
        return false;
    }

    public boolean onTouchEvent(MotionEvent e, MapView mapView) {
        return false;
    }

    public boolean onTap(GeoPoint p, MapView mapView) {
        return false;
    }

    /** Draws the drawable with its bounds offset by (x, y). */
    protected static void drawAt(Canvas canvas, Drawable drawable, int x, int y, boolean shadow) {
        // Shadow is ignored here. The real drawAt draws a shadow when it is true.
        canvas.save();
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();
    }
}
