/*
 * Tests MapaGeoPueblosActivity under Robolectric against the service that EntornoPruebas starts.
 * It covers loading the default layer on first launch and asking for and storing a group. It
 * covers applying a manager result, including a repeat of the same layer, centring on the user's
 * position, releasing GPS status listeners on pause, and the retry dialog when the first request
 * fails offline. Every test builds its own map, and the SD card is mounted before each one.
 */
package com.jallelia.geopueblos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.jallelia.geopueblos.EntornoPruebas;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.ShadowLocationManagerGpsStatus;
import com.jallelia.geopueblos.beans.PreferenciasUsuarioBean;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoCapa;
import com.jallelia.geopueblos.maps.MapaCapasLocalidadOverlay;
import com.jallelia.geopueblos.maps.PoligonOverlay;
import com.jallelia.geopueblos.utilidades.Util;

@RunWith(RobolectricTestRunner.class)
public class MapaGeoPueblosActivityTest {

	@BeforeClass
	public static void arrancarServicioWeb() {
		// Started once per class; every test needs the layer data it serves.
		EntornoPruebas.arrancarServicioWeb();
	}

	@Before
	public void montarSD() {
		EntornoPruebas.montarSD();
	}

	private MapaGeoPueblosActivity abrirMapa() {
		MapaGeoPueblosActivity mapa = Robolectric.buildActivity(MapaGeoPueblosActivity.class).setup().get();
		// Returns only once the default layer's pins are on the map.
		esperarCapa(mapa, MapaCapasLocalidadOverlay.class);
		return mapa;
	}

	/** Espera a que el mapa tenga overlays de la capa, todos de la clase dada */
	private static void esperarCapa(MapaGeoPueblosActivity mapa, Class<? extends Overlay> clase) {
		// The isEmpty guard is needed because allMatch is true on an empty stream. Without it, the
		// wait would end before anything was drawn, and it would also end while overlays of
		// another class remain.
		EntornoPruebas.esperar(() -> !mapa.mapView.getOverlays().isEmpty()
				&& mapa.mapView.getOverlays().stream().allMatch(clase::isInstance));
	}

	/** Abre el gestor de capas desde su botón (con un grupo rural ya elegido) y devuelve el intent */
	private static Intent abrirGestor(MapaGeoPueblosActivity mapa) {
		mapa.findViewById(R.id.btnGestorCapas).performClick();
		Intent gestor = shadowOf(mapa).getNextStartedActivityForResult().intent;
		// The button must have started the manager, not the group chooser, so a group has to be
		// chosen beforehand.
		assertEquals(GestorCapasActivity.class.getName(), gestor.getComponent().getClassName());
		return gestor;
	}

	@Test
	public void primerArranqueCargaLaCapaPorDefectoYGuardaElGrupoElegido() {
		MapaGeoPueblosActivity mapa = abrirMapa();

		PreferenciasUsuarioBean pref = GeoPueblosApplication.getPreference();
		// With no stored preferences, the map falls back to layer 44 of type TurismoRural.
		assertEquals(Integer.valueOf(44), pref.getIdCapa());
		assertEquals(TipoCapa.TurismoRural, pref.getTipoCapaActual());
		// los cuatro alojamientos de la capa 44 del servicio
		assertEquals(4, mapa.mapView.getOverlays().size());

		// sin grupo rural, el gestor de capas lo pide primero en una lista
		mapa.findViewById(R.id.btnGestorCapas).performClick();
		ListView grupos = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvOpciones);
		// The chooser offers seven groups; row 0 is the group stored afterwards as 1.
		assertEquals(7, grupos.getAdapter().getCount());
		grupos.performItemClick(grupos.getChildAt(0), 0, 0);

		Intent gestor = shadowOf(mapa).getNextStartedActivityForResult().intent;
		// The manager receives group 1, layer 44, type code 9 and branch 3 as int extras under
		// these keys.
		assertEquals(1, gestor.getIntExtra("grpcapasel", 0));
		assertEquals(44, gestor.getIntExtra("capasel", 0));
		assertEquals(9, gestor.getIntExtra("tipcapasel", 0));
		assertEquals(3, gestor.getIntExtra("RmSel", 0));

		// lo que lee la aplicación al volver a arrancar (cifrado con Crypto)
		PreferenciasUsuarioBean leidas = Util.getPreferences();
		// Read back through Util.getPreferences instead of the in-memory bean, so this checks what
		// was persisted.
		assertEquals(Integer.valueOf(1), leidas.getIdGrupoRural());
		assertEquals(Integer.valueOf(44), leidas.getIdCapa());
		assertEquals(Integer.valueOf(3), leidas.getIdRama());
		assertEquals(TipoCapa.TurismoRural, leidas.getTipoCapaActual());
	}

	@Test
	public void resultadoDelGestorCambiaGuardaYPintaLaCapa() {
		MapaGeoPueblosActivity mapa = abrirMapa();
		// A stored group makes the button go straight to the manager.
		GeoPueblosApplication.getPreference().setIdGrupoRural(1);

		// capa de polígonos: espacios protegidos
		Intent gestor = abrirGestor(mapa);
		// Builds the result the manager would return: layer 70, type 7 and branch 1, under the
		// keys the map reads.
		Intent elegida = new Intent().putExtra("capasel", 70).putExtra("tipcapasel", 7).putExtra("RmSel", 1);
		shadowOf(mapa).receiveResult(gestor, Activity.RESULT_OK, elegida);
		esperarCapa(mapa, PoligonOverlay.class);

		// la capa de polígonos otra vez: ya está en caché y el servicio responde 304
		mapa.mapView.getOverlays().clear();
		gestor = abrirGestor(mapa);
		shadowOf(mapa).receiveResult(gestor, Activity.RESULT_OK, elegida);
		esperarCapa(mapa, PoligonOverlay.class);
	}

	@Test
	public void miPosicionAvisaSinGpsYCentraConPosicion() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Location permissions are granted and the network provider is enabled, so the map can ask
		// for updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		MapaGeoPueblosActivity mapa = abrirMapa();
		mapa.findViewById(R.id.btnMiPosicion).performClick();
		// With no fix yet, the button shows a dialog instead of moving the map.
		Dialog aviso = ShadowDialog.getLatestDialog();
		assertTrue(aviso.isShowing());
		aviso.dismiss();

		Location posicion = new Location(LocationManager.NETWORK_PROVIDER);
		posicion.setLatitude(40.2410);
		posicion.setLongitude(-4.1950);
		posicion.setAccuracy(10);
		posicion.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(posicion);
		// Waits until the app has stored the simulated fix before clicking again.
		EntornoPruebas.esperar(() -> Util.getGeoPointGPS() != null);

		mapa.findViewById(R.id.btnMiPosicion).performClick();
		// E6 values are degrees times one million: 40.2410 gives 40241000 and -4.1950 gives
		// -4195000, within 10 to allow for rounding.
		assertEquals(40241000, mapa.mapView.getMapCenter().getLatitudeE6(), 10);
		assertEquals(-4195000, mapa.mapView.getMapCenter().getLongitudeE6(), 10);
	}

	/** Con el GPS como proveedor, al salir del mapa deja también de escuchar el estado del GPS */
	@Test
	public void alSalirConElGpsDejaDeEscucharSuEstado() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Shadow.extract returns the project's shadow of LocationManager, whose escuchas list
		// holds the registered GPS status listeners.
		ShadowLocationManagerGpsStatus gps = Shadow.extract(lm);
		ActivityController<MapaGeoPueblosActivity> mapa = Robolectric.buildActivity(MapaGeoPueblosActivity.class).setup();
		// With only GPS enabled, setup registers exactly one status listener.
		assertEquals(1, gps.escuchas.size());

		// Pausing alone is enough to unregister it.
		mapa.pause();
		assertTrue(gps.escuchas.isEmpty());
	}

	@Test
	public void peticionFallidaOfreceReintentarYMantieneElMapa() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = cm.getActiveNetworkInfo();
		// With no active network the first layer request fails.
		shadowOf(cm).setActiveNetworkInfo(null);

		MapaGeoPueblosActivity mapa = Robolectric.buildActivity(MapaGeoPueblosActivity.class).setup().get();
		EntornoPruebas.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog reintentar = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mapa.getString(R.string.ReintentarConexion), ((TextView) reintentar.findViewById(android.R.id.message)).getText().toString());
		// Nothing is drawn while the request has failed.
		assertTrue(mapa.mapView.getOverlays().isEmpty());

		shadowOf(cm).setActiveNetworkInfo(red);
		// The network is restored first, so the retry loads the default layer; the map stays open
		// throughout.
		reintentar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperarCapa(mapa, MapaCapasLocalidadOverlay.class);
		assertFalse(mapa.isFinishing());
	}
}
