/*
 * Launches the app under Robolectric the way a device would and records what it shows, without
 * asserting anything. It mounts the SD card, resolves the launcher activity from the package
 * manager and drives it through its lifecycle. It then idles the main looper until the map has at
 * least one overlay. Next it lays out the whole window at 480x800, draws it into a bitmap and
 * writes it as PNG. Finally it prints the current layer id, type and overlay count.
 */
package com.jallelia.geopueblos;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.google.android.maps.MapView;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.PreferenciasUsuarioBean;

/**
 * Arranque de la aplicación bajo Robolectric (no es una prueba): hace la parte del dispositivo,
 * abre la activity lanzadora del manifest, espera a que cargue la capa, guarda la pantalla en
 * target/screen.png e imprime lo que contiene el mapa.
 * mvn -q test -Dtest=StartGeoPueblos
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGeoPueblos {

	@BeforeClass
	public static void arrancarServicioWeb() {
		// Runs once before the test so the local web service is up before the app's constants are
		// loaded.
		EntornoPruebas.arrancarServicioWeb();
	}

	@Test
	public void arrancar() throws Exception {
		EntornoPruebas.montarSD();
		Context contexto = RuntimeEnvironment.getApplication();
		Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
		Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();

		final MapView mapa = (MapView) actividad.findViewById(R.id.mapView);
		EntornoPruebas.esperar(() -> !mapa.getOverlays().isEmpty());

		View raiz = actividad.getWindow().getDecorView();
		raiz.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		raiz.layout(0, 0, 480, 800);
		Bitmap pantalla = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		raiz.draw(new Canvas(pantalla));
		File fichero = new File("target/screen.png");
		try (FileOutputStream salida = new FileOutputStream(fichero)) {
			// Quality 100 is ignored for PNG, which is lossless.
			pantalla.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}

		PreferenciasUsuarioBean pref = GeoPueblosApplication.getPreference();
		System.out.println("Capa " + pref.getIdCapa() + " (" + pref.getTipoCapaActual() + "): " + mapa.getOverlays().size()
				+ " overlays en el mapa; pantalla en " + fichero.getAbsolutePath());
	}
}
