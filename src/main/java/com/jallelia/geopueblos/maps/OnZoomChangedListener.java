package com.jallelia.geopueblos.maps;

import android.view.View;

/**
 * Callback given the view and its new zoom level.
 */
public abstract class OnZoomChangedListener {
	public abstract void onZoomChanged(View view, int zoomLevel);
}
