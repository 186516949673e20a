// Plain stand-in for the Google Maps Android API v1 class MapController, written for this project
// so its code can run (no real map rendering). Moves and zooms its MapView; changes are immediate.
package com.google.android.maps;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.setCenter(point);
    }

    /** Jumps to the point; there is no animation. */
    public void animateTo(GeoPoint point) {
        mapView.setCenter(point);
    }

    /** Sets the zoom, clamped to 1..getMaxZoomLevel(), and returns the level actually set. */
    public int setZoom(int zoomLevel) {
        return mapView.setZoom(zoomLevel);
    }

    /**
     * Picks the largest zoom at which the spans fit in the view (480x800 if it has no size yet),
     * measured around the current centre. A zero span gives the maximum zoom; a span too large
     * for any level gives zoom 1.
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int width = mapView.getWidth() > 0 ? mapView.getWidth() : 480;
        int height = mapView.getHeight() > 0 ? mapView.getHeight() : 800;
        double latSpan = Math.abs((long) latSpanE6) / 1E6;
        double lonSpan = Math.abs((long) lonSpanE6) / 1E6;
        double centerLat = mapView.getMapCenter().getLatitudeE6() / 1E6;

        // Spans as a fraction of the world's width at zoom 0.
        double lonFraction = lonSpan / 360.0;
        double latFraction = Math.abs(MapView.latitudeToWorld(centerLat + latSpan / 2)
                - MapView.latitudeToWorld(centerLat - latSpan / 2));

        int zoom = mapView.getMaxZoomLevel();
        while (zoom > 1) {
            double worldPixels = MapView.worldSize(zoom);
            if (lonFraction * worldPixels <= width && latFraction * worldPixels <= height) {
                break;
            }
            zoom--;
        }
        mapView.setZoom(zoom);
    }
}
