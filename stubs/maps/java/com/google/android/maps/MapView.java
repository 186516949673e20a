// Plain stand-in for the Google Maps Android API v1 class MapView, written for this project so its
// code can run (no real map rendering). It fills a light solid colour, draws its overlays on top,
// pans with the finger and places child views at GeoPoints. Web-Mercator at integer zoom levels:
// the world is 256 * 2^zoom pixels wide. No tiles, no network.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends ViewGroup {

    private static final int BACKGROUND_COLOR = 0xFFF2EFE9;
    private static final int MIN_ZOOM = 1;
    private static final int MAX_ZOOM = 21;
    private static final double MAX_LATITUDE = 85.05112878;

    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = MIN_ZOOM;
    private final List<Overlay> overlays = Collections.synchronizedList(new OverlayList());
    private final MapController controller = new MapController(this);
    private final Projection projection = new MercatorProjection();

    // Last finger position, used to pan; NaN when there is no drag in progress.
    private float lastX = Float.NaN;
    private float lastY = Float.NaN;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false); // ViewGroups skip onDraw unless told otherwise
    }

    public Projection getProjection() {
        return projection;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    /** Live list of overlays, drawn in order; changing it schedules a redraw. */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public int getMaxZoomLevel() {
        // This stub always returns 21. The real MapView gives the maximum zoom for the point at
        // the centre, so the value can vary there.
        return MAX_ZOOM;
    }

    // ---- state changes, used by MapController and panning ----

    void setCenter(GeoPoint point) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, point.getLatitudeE6() / 1E6));
        double lon = point.getLongitudeE6() / 1E6;
        lon = ((lon + 180.0) % 360.0 + 360.0) % 360.0 - 180.0; // wrap into [-180, 180)
        center = new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
        mapChanged();
    }

    int setZoom(int zoomLevel) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        mapChanged();
        return zoom;
    }

    private void mapChanged() {
        requestLayout(); // children follow their GeoPoints
        invalidate();
    }

    // ---- Web-Mercator helpers; "world" coordinates run from 0 to 1 across the whole map ----

    static double worldSize(int zoomLevel) {
        return 256.0 * Math.pow(2, zoomLevel);
    }

    static double longitudeToWorld(double lon) {
        return (lon + 180.0) / 360.0;
    }

    static double latitudeToWorld(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private class MercatorProjection implements Projection {

        @Override
        public Point toPixels(GeoPoint in, Point out) {
            if (out == null) {
                out = new Point();
            }
            double size = worldSize(zoom);
            double dx = (longitudeToWorld(in.getLongitudeE6() / 1E6)
                    - longitudeToWorld(center.getLongitudeE6() / 1E6)) * size;
            double dy = (latitudeToWorld(in.getLatitudeE6() / 1E6)
                    - latitudeToWorld(center.getLatitudeE6() / 1E6)) * size;
            out.set((int) Math.round(getWidth() / 2 + dx), (int) Math.round(getHeight() / 2 + dy));
            return out;
        }

        @Override
        public GeoPoint fromPixels(int x, int y) {
            double size = worldSize(zoom);
            double worldX = longitudeToWorld(center.getLongitudeE6() / 1E6) + (x - getWidth() / 2) / size;
            double worldY = latitudeToWorld(center.getLatitudeE6() / 1E6) + (y - getHeight() / 2) / size;
            worldY = Math.max(0.0, Math.min(1.0, worldY));
            double lon = worldX * 360.0 - 180.0;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
            return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
        }
    }

    // ---- drawing and touch ----

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        long when = getDrawingTime();
        boolean again = false;
        for (Overlay overlay : overlaySnapshot()) {
            // Each overlay is drawn once, with shadow false. The real MapView first draws every
            // overlay with shadow true and then again with shadow false.
            again |= overlay.draw(canvas, this, false, when);
        }
        if (again) {
            invalidate();
        }
    }

    /**
     * Offers the event to the overlays, last first, until one returns true. If none did, a
     * one-finger drag pans the map by the finger's movement. Children get touches before this
     * through normal ViewGroup dispatch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Overlay[] snapshot = overlaySnapshot();
        boolean consumed = false;
        // Overlays get only onTouchEvent here. Overlay.onTap is never called, unlike the real
        // MapView, which passes taps to it.
        for (int i = snapshot.length - 1; i >= 0 && !consumed; i--) {
            consumed = snapshot[i].onTouchEvent(event, this);
        }

        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            if (!consumed && !Float.isNaN(lastX)) {
                int dx = Math.round(x - lastX);
                int dy = Math.round(y - lastY);
                if (dx != 0 || dy != 0) {
                    setCenter(projection.fromPixels(getWidth() / 2 - dx, getHeight() / 2 - dy));
                }
            }
            lastX = x;
            lastY = y;
        } else if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        } else {
            // Up, cancel or a second finger: stop the drag.
            lastX = Float.NaN;
            lastY = Float.NaN;
        }

        invalidate();
        return true;
    }

    private Overlay[] overlaySnapshot() {
        synchronized (overlays) {
            return overlays.toArray(new Overlay[0]);
        }
    }

    // ---- child views ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** Places each child at toPixels(point) + (x, y), aligned by the Gravity bits of alignment. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Point anchor = new Point();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            projection.toPixels(lp.point, anchor);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = anchor.x + lp.x;
            int top = anchor.y + lp.y;

            // Only centre-horizontal and bottom alignment move the child here, so other Gravity
            // bits leave it at the anchor's top-left. The real MapView honours its other
            // alignments too.
            int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left -= w / 2;
            }
            int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.BOTTOM) {
                top -= h;
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Where a child goes: at point, moved by (x, y) pixels, then aligned by the Gravity bits of alignment.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public static final int CENTER_HORIZONTAL = Gravity.CENTER_HORIZONTAL; // 1
        public static final int BOTTOM = Gravity.BOTTOM;                       // 80
        public static final int BOTTOM_CENTER = BOTTOM | CENTER_HORIZONTAL;    // 81

        public GeoPoint point;
        public int x;
        public int y;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
            super(width, height);
            this.point = point;
            this.x = x;
            this.y = y;
            this.alignment = alignment;
        }
    }

    /** ArrayList-backed list that asks the map to redraw whenever it changes. */
    private class OverlayList extends AbstractList<Overlay> {

        private final ArrayList<Overlay> items = new ArrayList<>();

        @Override
        public Overlay get(int index) {
            return items.get(index);
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public void add(int index, Overlay overlay) {
            items.add(index, overlay);
            modCount++;
            postInvalidate();
        }

        @Override
        public Overlay remove(int index) {
            Overlay old = items.remove(index);
            modCount++;
            postInvalidate();
            return old;
        }
    }
}
