package com.jallelia.geopueblos;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Parte del dispositivo: en un dispositivo la aplicación (targetSdkVersion 30) aún puede usar
 * los GpsStatus.Listener que registra GPSManager; Robolectric los rechaza en el SDK 35.
 * Registrado en robolectric.properties.
 */
@Implements(LocationManager.class)
public class ShadowLocationManagerGpsStatus extends ShadowLocationManager {

	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return true;
	}

	@Implementation
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
	}
}
