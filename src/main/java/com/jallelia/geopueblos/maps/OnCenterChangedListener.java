package com.jallelia.geopueblos.maps;

import android.view.View;

import com.google.android.maps.GeoPoint;

/**
 * Callback given the view and its new centre.
 */
public abstract class OnCenterChangedListener {
	public abstract void onCenterChanged(View view, GeoPoint center);
}
