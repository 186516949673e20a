/*
 * Activity flag for whether location updates may stop when paused.
 */
package com.jallelia.geopueblos.utilidades.gps;

public interface IActivityCanStopLocationOnPause {
    void setLocationUpdatesCanStopOnPause(Boolean value);
    Boolean CanLocationUpdatesStopOnPause();
}
