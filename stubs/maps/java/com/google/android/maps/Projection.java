// Plain stand-in for the Google Maps Android API v1 interface Projection, written for this project
// so its code can run (no real map rendering). Converts between GeoPoints and MapView-local pixels.
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

    /** Fills out (or a new Point when out is null) with the pixel position of in, and returns it. */
    Point toPixels(GeoPoint in, Point out);

    /** The GeoPoint at MapView-local pixel (x, y). */
    GeoPoint fromPixels(int x, int y);
}
