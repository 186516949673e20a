package com.jallelia.geopueblos.activities.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;

import com.google.android.maps.MapActivity;
import com.jallelia.geopueblos.utilidades.Util;

/**
 * MapActivity base de las pantallas con mapa: crea los dialogs comunes y abre
 * nuevas pantallas desde cualquier hilo (los overlays lo hacen desde hilos de trabajo).
 */
public abstract class BaseMapActivity extends MapActivity {

	/**
	 * Handler del hilo principal, creado junto a la activity
	 */
	protected final Handler handler = new Handler();

	@Override
	protected Dialog onCreateDialog(int id) {
		return Util.onCreateDialog(this, id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.onDestroy(this, handler);
	}

	@Override
	protected boolean isRouteDisplayed() {
		// By default map screens show no route; MapaRutaActivity returns true.
		return false;
	}

	/**
	 * Abre la activity con el dialog de progreso; se puede llamar desde cualquier hilo
	 */
	public void startNewActivity(Intent intent) {
		// The handler belongs to the main thread, which is what lets overlays call this from
		// worker threads.
		Util.startNewActivity(this, handler, intent);
	}
}
