/*
 * Callback fired after GPS status events arrive with no recent fix.
 */
package com.jallelia.geopueblos.utilidades.gps;

interface IGPSNoFixChangeEvent {
    void newFixEvent();
}
