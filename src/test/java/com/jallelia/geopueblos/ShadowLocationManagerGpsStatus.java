package com.jallelia.geopueblos;

import java.util.HashSet;
import java.util.Set;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Parte del dispositivo: en un dispositivo la aplicación (targetSdkVersion 30) aún puede usar
 * los GpsStatus.Listener que registra GPSManager; Robolectric los rechaza en el SDK 35.
 * Registrado en robolectric.properties. Guarda los que siguen registrados.
 */
@Implements(LocationManager.class)
public class ShadowLocationManagerGpsStatus extends ShadowLocationManager {

	/**
	 * A HashSet, so registering the same listener twice keeps one entry and a single remove clears
	 * it.
	 */
	public final Set<GpsStatus.Listener> escuchas = new HashSet<GpsStatus.Listener>();

	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		escuchas.add(listener);
		// Returns true to report the listener as accepted.
		return true;
	}

	@Implementation
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		escuchas.remove(listener);
	}
}
