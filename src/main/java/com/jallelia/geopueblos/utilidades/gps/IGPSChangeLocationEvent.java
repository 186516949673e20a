/*
 * Callback receiving locations GPSManager accepts as better than its current best.
 */
package com.jallelia.geopueblos.utilidades.gps;

import android.location.Location;

interface IGPSChangeLocationEvent {
    void newLocationEvent(Location location);
}
