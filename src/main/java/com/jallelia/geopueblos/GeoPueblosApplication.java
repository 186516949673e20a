package com.jallelia.geopueblos;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jallelia.geopueblos.adapters.db.DatosCacheAdapterDB;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.PreferenciasUsuarioBean;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.utilidades.Util;
import com.jallelia.geopueblos.utilidades.gps.GpsManagerImpl;

/**
 * La aplicación se hereda de nuestra clase Aplicación para poder mantener
 * información entra las clases.
 * 
 */
public class GeoPueblosApplication extends Application  {
	
	/**
	 * Objeto que mantiene la conexión al "Servicio de Localización" de Android
	 */
	private static GpsManagerImpl mGpsMainHandler       = null;

	/**
	 * Instancia en la que se almacena la clase de la aplicación
	 */
	private static GeoPueblosApplication singleton       = null;
	
	/**
	 * Set in onCreate to the Application itself, so it outlives any Activity; stays null until
	 * onCreate has run.
	 */
	private static Context mContext = null;

	/**
	 * AdapterDB de la cache
	 */
	private static DatosCacheAdapterDB datosCacheAdapter = null;	
	
	/**
	 * AdapterDB de las localidades por capa
	 */
	private static DatosCapaLocalidadAdapterDB datosCapalocalidad = null;
	
	/**
	 * Devuelve AdapterDB
	 * 
	 * @return
	 */
	public static DatosCapaLocalidadAdapterDB getDatosCapalocalidad() {
		return datosCapalocalidad;
	}
	/**
	 * Devuelve AdapterDB
	 * 
	 * @return
	 */
	public static DatosCacheAdapterDB getDatosCacheAdapter() {
		return datosCacheAdapter;
	}

	/**
	 * Preferencias del usuario
	 */
	private static PreferenciasUsuarioBean preference   = null;
	
	/**
	 * Método para obtener las preferencias del usuario
	 * @return
	 */
	public static PreferenciasUsuarioBean getPreference(){
		return preference;
	}
	
	/**
	 * Devuelve el gestor del GPS
	 * @return
	 */
	public static GpsManagerImpl getGpsManager(){
		return mGpsMainHandler;
	}
	
	/**
	 * Nos devuelve la aplicación
	 * 
	 * @return the single instance of this Application
	 */
	public static GeoPueblosApplication getInstance(){
		return singleton;
	}
	
	/**
	 * Nos devuelve un contexto global
	 * @return
	 */
	public static Context getContext(){
		return mContext;
	}
	
	@Override
	final public void onCreate() {
		super.onCreate();
		// The static fields are assigned before anything else so later steps and callers can reach
		// them through the getters.
		singleton = this;
		mContext = this;
		// The adapters are opened here once and stay open for the whole process; onTerminate
		// closes them.
		mGpsMainHandler = new GpsManagerImpl();
		datosCacheAdapter = new DatosCacheAdapterDB(this);
		datosCacheAdapter.open();
		datosCapalocalidad = new DatosCapaLocalidadAdapterDB(this);
		datosCapalocalidad.open();
		// recuperamos de las preferencias del usuario
		preference = Util.getPreferences();		
		// A null layer id means no preferences were ever saved, so defaults are written once and
		// kept for later starts.
		if (preference.getIdCapa() == null){
			// inicializamos las capas al inicio con los valores por defecto
			preference.setIdCapa(Constantes.COD_CAPA_DEFECTO);
			preference.setTipoCapaActual(Constantes.TIPO_CAPA_DEFECTO);
			
			preference.setIdRama(Constantes.COD_RAMA_CAPA_DEFECTO); // rama por defecto
			// Saved immediately so the defaults are there on the next start even if the user
			// changes nothing.
			Util.savePreferences(preference);
		}
		
	}

	/**
	 * Stop all tracking and stop the application.
	 */
	@Override
	final public void onTerminate() {
	  // Location updates are stopped before the handler is dropped; without this the listener
	  // would stay registered.
	  if((mGpsMainHandler != null) && mGpsMainHandler.hasLocationUpdates()) {
	    mGpsMainHandler.stopLocationUpdates();
	  }
	  mGpsMainHandler = null;
	  super.onTerminate();
	  // The adapters are closed after super.onTerminate; onTerminate is not called on devices,
	  // only in emulated processes.
	  datosCacheAdapter.close();
	  datosCapalocalidad.close();
	}

	@Override
	final public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	final public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	
}
