package com.jallelia.geopueblos.utilidades.gps;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.activities.R;

/**
 * Keeps one location listener on a single provider at a time, preferring network over GPS, and
 * retries on a handler when none is enabled.
 */
class GPSManager {

    
    //Time in milis to change providers (ie. from no fix GPS)
    private final long TIME_MILIS_TO_SEEK_SOME_PROVIDER = 5000; //5 seconds
    /**
     * Longer wait used after a GPS no-fix fallback when network is also off, so GPS is not
     * restarted at once.
     */
    private final long TIME_MILIS_TO_SEEK_NO_FIX_PROVIDER = 1000 * 60  * 1; //1 minute 

    //Minimum meters to affirm that a location is not the same as another
    private final long LOCATION_SEARCH_ACCURACY_IN_METERS = 100; //100 meters
	
    //Location older o newer that this time in millis to be integrated
    private final long TIME_MILIS_LOCATION_NEWER_OR_OLDER_DELTA_THRESHOLD = 1000 * 60 * 2; //2 minutes
   
    /**
     * Set to true only after requestLocationUpdates succeeds; every removeUpdates path clears it.
     */
    private boolean locationUpdates = false;

    private Object objGPSEnabledLock = new Object();
    private Object objCoordenatesLock = new Object();
    private Object objGPSWifiDisabledLock = new Object();

    // The minimum distance to change Updates in meters
    private final int minDistanciaMetrosGPS;
	
    // The minimum time between updates in milliseconds
    private final int timeBetweenLocationEvents;
	
  //No more fix time in milis,
    // avoid that GPS starts again inmediatly 
    private final long TIME_OUT_MILIS;
    
    private long mLastLocationMillis;
    /**
     * Created on the constructing thread, so retry tasks run on that thread's looper; construct on
     * a thread with a looper.
     */
    private Handler mSeekLocationHandler = new Handler();
    
	LocationManager lm = null;
	Location bestLocation = null;
	private IGPSNoFixChangeEvent gpsFixChange = null;
	private IGPSChangeLocationEvent newLocationEvent = null;
	private IGPSWifiDisabledEvent gpsWifiDisabledEvent = null;
	/**
	 * Reports whether a listener is registered, not whether a fix has arrived.
	 */
	public boolean hasLocationUpdates() {
        return locationUpdates;
    }
	
	/**
	 * Null until a first location or last known location is stored; the empty placeholder
	 * (time 0) counts as none.
	 */
	public Double getLatitud(){
	    Double latitud = null;
        
        if (bestLocation != null && bestLocation.getTime() != 0){
            latitud = bestLocation.getLatitude();
        }
        
        return latitud;
	}

	public Double getLongitud(){
        Double longitud = null;
        
        if (bestLocation != null && bestLocation.getTime() != 0){
            longitud = bestLocation.getLongitude();
        }
        
        return longitud;
    }

	   	
	public GPSManager() {
	    this(null);
	}
	
	public GPSManager(IGPSChangeLocationEvent newLocationEvent) {
        this(newLocationEvent, null);
    }

	public GPSManager(IGPSChangeLocationEvent newLocationEvent, IGPSNoFixChangeEvent gpsFixChange){
        this(newLocationEvent, gpsFixChange, null);
    }

	public GPSManager(IGPSChangeLocationEvent newLocationEvent, IGPSNoFixChangeEvent gpsFixChange, IGPSWifiDisabledEvent wifiDisabledeEvent){
        super();
        minDistanciaMetrosGPS = GeoPueblosApplication.getContext().getResources().getInteger(R.integer.minDistanciaMetrosGPS);
        timeBetweenLocationEvents = GeoPueblosApplication.getContext().getResources().getInteger(R.integer.minTimeMilisGPS);
        
        // No-fix timeout is twice the update interval, e.g. 10000 ms between events gives 20000 ms
        // without a fix.
        TIME_OUT_MILIS = timeBetweenLocationEvents * 2;

        //Listener
        this.newLocationEvent = newLocationEvent;
        this.gpsFixChange = gpsFixChange;
        this.gpsWifiDisabledEvent = wifiDisabledeEvent;
        
        lm = (LocationManager) GeoPueblosApplication.getContext().getSystemService(Context.LOCATION_SERVICE);              
    }
	
	/**
	 * Detiene las actualizaciones de geolocalización
	 */
	public void stopLocationUpdates() {
        // Cancels a pending retry first, otherwise it would re-register updates after stopping.
        mSeekLocationHandler.removeCallbacks(updateProvidersTimeTask);
        if (lm != null){
            lm.removeUpdates(mLocationListener);
            // Without GPS status events no no-fix fallback can register updates again.
            lm.removeGpsStatusListener(gpsListener);
        }
        
        locationUpdates = false;
    }
	
	/**
	 * Watches GPS status only while GPS is the active provider, to detect a lost fix.
	 */
	GpsStatus.Listener gpsListener = new GpsStatus.Listener() { 

        public void onGpsStatusChanged(int event) { 
            switch (event) { 
            case GpsStatus.GPS_EVENT_STARTED:      // GPS acaba de arrancar
                // No break here on purpose: a fresh start resets the clock and then runs the same
                // timeout check, which then passes.
                mLastLocationMillis = SystemClock.elapsedRealtime();
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
            
                //Halt receiving location updates if have waited long enough
                //without receiving a location update
                boolean bHaPasasdoLongTimeWithoutFix = ((SystemClock.elapsedRealtime() - mLastLocationMillis) > TIME_OUT_MILIS);
                if (bHaPasasdoLongTimeWithoutFix){;
                    onNoFixGPSEvent();
                    // Drops GPS and falls back to network updates only.
                    startLocationNoFixGPSUpdates();
                }
                
                break; 
            } 
        } 
	};
		
	/**
	 * Arranca las actualizaciones de geolocalización
	 * */
	public void startLocationUpdates() {
	    
	    // Clears any pending retry and old registration so repeated calls never register the
	    // listener twice.
	    mSeekLocationHandler.removeCallbacks(updateProvidersTimeTask);
	    if (lm != null){
            lm.removeUpdates(mLocationListener);
            locationUpdates = false;

            lm.removeGpsStatusListener(gpsListener);
            
            //Conseguir el mejor proveedor
            String enabledProvider = null;
            // Network is checked first, so GPS is used only when network is disabled.
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                enabledProvider = LocationManager.NETWORK_PROVIDER;
            
            }else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                enabledProvider = LocationManager.GPS_PROVIDER;
            }
                        
            //Si hay al menos un proveedor se pueden conseguir actualizaciones de localización
            if (enabledProvider != null){
                //Por si acaso se toma la ultima localización conocida
                if (bestLocation == null){
                    // Seeds bestLocation from the last known fix so getters have a value before
                    // the first update.
                    bestLocation = getCurrentLocation(enabledProvider);
                }
                
                //Añadir actualizaciones 
                lm.requestLocationUpdates(enabledProvider, timeBetweenLocationEvents, minDistanciaMetrosGPS, mLocationListener);                
                locationUpdates = true;
                
                if (enabledProvider.equals(LocationManager.GPS_PROVIDER)){
                    // Status listener is needed only for GPS, whose fix can be lost while the
                    // provider stays enabled.
                    lm.addGpsStatusListener(gpsListener);                    
                }
                
            }else{
                //No hay aún proveedor
                mSeekLocationHandler.postDelayed(updateProvidersTimeTask, TIME_MILIS_TO_SEEK_SOME_PROVIDER);
            }
        }
	}
	
	/**
     * Evento que indica que el GPS no tiene conexión
     * */
    private void onNoFixGPSEvent() {
        synchronized (objGPSEnabledLock) {
            if (gpsFixChange != null){
                gpsFixChange.newFixEvent();
            }
        }
    }
    
    
    /**
     * Evento que se lanza cuando hay una nueva localización
     * */
    private void onLocationEvent(Location location) {

        synchronized (objCoordenatesLock) {
            if (newLocationEvent != null){
                newLocationEvent.newLocationEvent(location);
            }
        }
    }

    /**
     * Evento que se lanza cuando el GPS y el WIFI estan desactivados
     * */
    private void onGPSWifiDisabledEvent() {

        synchronized (objGPSWifiDisabledLock) {
            if (gpsWifiDisabledEvent != null){
                gpsWifiDisabledEvent.gpsWifiDisabledEvent();
            }
        }
    }
    
  
	/**
	 * Retry task; re-runs provider selection from scratch.
	 */
	Runnable updateProvidersTimeTask = new Runnable()
    {
        public void run()
        {
            //Arrancar localizaciones
            startLocationUpdates();
        }
    };
    
    /**
     * Borrar todos los updates y esperar a obtener al menos Network Updates
     * */
    private void startLocationNoFixGPSUpdates() {
        
        // Removes any queued retry so the fallback does not race a later startLocationUpdates.
        mSeekLocationHandler.removeCallbacks(updateProvidersTimeTask);
        locationUpdates = false;
        
        if (lm != null){
            //Eliminar todos los updates anteriores
            lm.removeUpdates(mLocationListener);
            locationUpdates = false;
            //No mas GPS Status Listener
            lm.removeGpsStatusListener(gpsListener);
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                //Si Network esta habilitado añade los updates utilizandolo
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, timeBetweenLocationEvents, minDistanciaMetrosGPS, mLocationListener);
                locationUpdates = true;
            }else{
                //Si no lo esta esperar y volver a probar
                mSeekLocationHandler.postDelayed(updateProvidersTimeTask, TIME_MILIS_TO_SEEK_NO_FIX_PROVIDER);
            }
        }
    } 
    
    
    /**
     * Start updates on the other provider (enabled proveider)
     * @param: Provider who erased previous updates as GPS_PROVIDER o NETWORK_PROVIDER
     * */
    private void startLocationDisabledProviderUpdates(String currentProvider) {
        
        mSeekLocationHandler.removeCallbacks(updateProvidersTimeTask);
        
        locationUpdates = false;
        if (lm != null){
            //Eliminar todos los updates anteriores
            lm.removeUpdates(mLocationListener);
            locationUpdates = false;
            //No mas GPS Status Listener
            lm.removeGpsStatusListener(gpsListener);
            
            //Recuperar datos
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                String mAlternativeProvider = null;
                if (currentProvider.equals(LocationManager.GPS_PROVIDER)){
                    mAlternativeProvider = LocationManager.NETWORK_PROVIDER;
                }else if (currentProvider.equals(LocationManager.NETWORK_PROVIDER)){
                    mAlternativeProvider = LocationManager.GPS_PROVIDER;
                }
                
                //Si el proveedor alternativo está habilitado añadir los updates
                if (lm.isProviderEnabled(mAlternativeProvider)){
                    //Añadir actualizaciones 
                    lm.requestLocationUpdates(mAlternativeProvider, timeBetweenLocationEvents, minDistanciaMetrosGPS, mLocationListener);                
                    locationUpdates = true;
                    if (mAlternativeProvider.equals(LocationManager.GPS_PROVIDER)){
                        lm.addGpsStatusListener(gpsListener);                    
                    }
                    
                }else{
                    //No hay aun proveedor 
                    mSeekLocationHandler.postDelayed(updateProvidersTimeTask, TIME_MILIS_TO_SEEK_SOME_PROVIDER);
                }
            
            }else{
                //No hay aún proveedor 
                mSeekLocationHandler.postDelayed(updateProvidersTimeTask, TIME_MILIS_TO_SEEK_SOME_PROVIDER);
            }
        }
    } 
    
    
    LocationListener mLocationListener = new LocationListener() {
        
        // Ensures the all-disabled event fires once per outage; reset when any provider is enabled
        // again.
        boolean bGPSWifiDisabledEventLanzado = false;
        
        public void onProviderEnabled(String provider) {
            //Restart updates
            startLocationUpdates();
            bGPSWifiDisabledEventLanzado = false;
        }
        
        public void onStatusChanged(String provider, int status,
                Bundle extras) {
            switch (status){
            case LocationProvider.OUT_OF_SERVICE:
                //Otro proveedor updates
                startLocationDisabledProviderUpdates(provider);
                break;
            }
        }
        
        public void onProviderDisabled(String provider) {
            
            //Ver si los dos proveedores se han desactivado
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                startLocationDisabledProviderUpdates(provider);
                
            }else{
                //Lanza el evento solo la primera vez
                if (!bGPSWifiDisabledEventLanzado){
                    onGPSWifiDisabledEvent();
                    bGPSWifiDisabledEventLanzado = true;
                }
                
                //Desactivación de todos los proveedores
                lm.removeUpdates(this);
                locationUpdates = false;
               
                //Volver a probar los proveedores
                mSeekLocationHandler.removeCallbacks(updateProvidersTimeTask);
                mSeekLocationHandler.postDelayed(updateProvidersTimeTask, TIME_MILIS_TO_SEEK_SOME_PROVIDER);
            }
        }
        
        public void onLocationChanged(Location location) {
            //Cuando devuelva el fix marcar el tiempo
            mLastLocationMillis = SystemClock.elapsedRealtime();
            
            //Obtener la mejor localización
            if (isBetterLocation(location, bestLocation)){
                bestLocation = location;
                onLocationEvent(location);
            }            
        }
    };
    
    /**
     * Returns the preferred provider's last known fix, falls back to the other provider, then
     * passive; never null when lm is set, since an empty passive Location is built as the last
     * resort.
     */
    private Location getCurrentLocation(String currentProvider){
        Location retLocation = null;
        
        if (lm != null)
        {
            //Primero intentar en uno luego en el otro y en su defecto en el pasivo
            Location culocationGPS = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location culocationNetwork = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        
            if (culocationGPS == null && culocationNetwork == null) {
                retLocation = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (retLocation == null){
                    // Empty Location has time 0, so any real fix counts as significantly newer and
                    // replaces it.
                    retLocation = new Location(LocationManager.PASSIVE_PROVIDER);
                }
            }else if (currentProvider.equals(LocationManager.GPS_PROVIDER)){
                if (culocationGPS != null){
                    retLocation = culocationGPS;
                }else {
                    retLocation = culocationNetwork;
                }
            }else if (currentProvider.equals(LocationManager.NETWORK_PROVIDER)){
                if (culocationNetwork != null){
                    retLocation = culocationNetwork;                    
                }else {
                    retLocation = culocationGPS;
                }
            }
        }
        
        return retLocation;
    }
    
    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        boolean isBetter = false;
        
        if (currentBestLocation == null) {// A new location is always better than no location
            isBetter = true;
        }
        else {
            
            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            // Two-minute window: a fix 130000 ms newer wins outright, one 130000 ms older always
            // loses.
            boolean isSignificantlyNewer = timeDelta > TIME_MILIS_LOCATION_NEWER_OR_OLDER_DELTA_THRESHOLD;
            boolean isSignificantlyOlder = timeDelta < -TIME_MILIS_LOCATION_NEWER_OR_OLDER_DELTA_THRESHOLD;
            boolean isNewer = timeDelta > 0;
            
            // If it's been more than two minutes since the current location, use the new location
            if (isSignificantlyNewer) {
                isBetter = true;
                
                // If the new location is more than two minutes older, it must be worse
            }
            else 
                if (isSignificantlyOlder) {
                    isBetter = false;
                }
                else {
                    
                    // Check whether the new location fix is more or less accurate
                    int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                    boolean isLessAccurate = accuracyDelta > 0;
                    boolean isMoreAccurate = accuracyDelta < 0;
                    // Up to 100 meters worse is tolerated only for a newer fix from the same
                    // provider.
                    boolean isSignificantlyLessAccurate = accuracyDelta > LOCATION_SEARCH_ACCURACY_IN_METERS;
                    
                    // Check whether both location fixes come from the same provider
                    boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
                    
                    // Determine if a new location fix is better
                    // -It's more accurate
                    // -It's newer and it's not less accurate 
                    // -It's newer and it's not that much less accurate but comes
                    // from same provider
                    isBetter = isMoreAccurate || (isNewer && !isLessAccurate) || (isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
                }
        }
        return isBetter;
    }
    
    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
		
}
