/*
 * Turns GPSManager into a simple facade: the constructor passes this object as all three
 * listeners, the start, stop and has-updates calls delegate straight to it, and its callbacks
 * become cached coordinates or observer notifications. Latitude and longitude stay null until
 * GPSManager reports a location it judges better than its current best; a last-known location it
 * seeds on start is not reported here.
 */
package com.jallelia.geopueblos.utilidades.gps;

import android.location.Location;

import com.jallelia.geopueblos.constantes.Enumeraciones;

public class GpsManagerImpl implements 
IGPSChangeLocationEvent, 
IGPSNoFixChangeEvent,
IGPSWifiDisabledEvent{
    private GPSManager mGPSManager = null;
    

    public GpsObservable observadores;
    
    Double latitud = null;
    Double longitud = null;
    
    public Double getLatitud() {
        return latitud;
    }
   
    public Double getLongitud() {
        return longitud;
    }

        
    /**
     * GPSManager requests no updates until startLocationUpdates, so observadores exists before any
     * callback can fire.
     */
    public GpsManagerImpl(){
        mGPSManager = new GPSManager(this, this, this);
        
        observadores = new GpsObservable();
    }
    
    public void startLocationUpdates(){
        mGPSManager.startLocationUpdates();
    }
    
    public boolean hasLocationUpdates(){
        return mGPSManager.hasLocationUpdates();
    }
    
    public void stopLocationUpdates(){
        mGPSManager.stopLocationUpdates();
    }
    
    @Override
    public void newLocationEvent(Location newLocation) {
        
        latitud = newLocation.getLatitude();
        longitud = newLocation.getLongitude();
    }

    @Override
    public void newFixEvent() {
        //alert observers
        observadores.notifica(Enumeraciones.TipoEventoGPS.NofixGPS);
    }

    @Override
    public void gpsWifiDisabledEvent() {
        //alert observers
        observadores.notifica(Enumeraciones.TipoEventoGPS.NoGPSWifiEnabled);
    }
   
}
