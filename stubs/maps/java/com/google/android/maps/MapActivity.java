// Plain stand-in for the Google Maps Android API v1 class MapActivity, written for this project so
// its code can run (no real map rendering). An ordinary Activity that hosts a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
