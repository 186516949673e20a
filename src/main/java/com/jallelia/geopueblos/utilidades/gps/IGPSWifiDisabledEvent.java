/*
 * Callback fired when both network and GPS providers are disabled.
 */
package com.jallelia.geopueblos.utilidades.gps;

interface IGPSWifiDisabledEvent{
    void gpsWifiDisabledEvent();
}
