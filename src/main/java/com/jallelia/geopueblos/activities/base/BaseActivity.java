package com.jallelia.geopueblos.activities.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.jallelia.geopueblos.utilidades.Util;

/**
 * Activity base de las pantallas de la aplicación: crea los dialogs comunes
 * (1 progreso, 2 móvil no posicionado) y libera las vistas al destruirse.
 */
public class BaseActivity extends Activity {

	/**
	 * Handler del hilo principal, creado junto a la activity
	 */
	protected final Handler handler = new Handler();

	@Override
	protected Dialog onCreateDialog(int id) {
		// The shared dialog ids are built by Util, so every screen that calls showDialog gets the
		// same dialogs.
		return Util.onCreateDialog(this, id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy(), with this screen's main-thread handler; the other two base
		// classes do the same.
		Util.onDestroy(this, handler);
	}
}
