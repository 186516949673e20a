/*
 * Tests the map search flow under Robolectric against the local web service started by
 * EntornoPruebas. It covers opening the search screen from the map and picking region, province
 * and town from chained spinners. It also covers searching by name through the town list,
 * validation highlighting, and the no-results and retry dialogs. Each test that starts from the
 * map builds a fresh MapaGeoPueblosActivity and keeps the intent it started for a result. It later
 * feeds the finishing activity's result back into that map to check where it is centred. Network
 * work runs on worker threads, so every data-dependent step goes through EntornoPruebas.esperar,
 * which idles the main looper until a condition holds.
 */
package com.jallelia.geopueblos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.maps.GeoPoint;
import com.jallelia.geopueblos.EntornoPruebas;
import com.jallelia.geopueblos.beans.NameValueBean;

@RunWith(RobolectricTestRunner.class)
public class BuscadorCapasActivityTest {

	/**
	 * Kept by abrirBuscador so comprobarMapaCentradoEn can deliver the result to the same map with
	 * the same request intent.
	 */
	private MapaGeoPueblosActivity mapa;
	private Intent intentBuscador;

	@BeforeClass
	public static void arrancarServicioWeb() {
		EntornoPruebas.arrancarServicioWeb();
		// las listas avisan de la fila elegida una vez, al colocarse, como en el móvil
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void restaurarListas() {
		// Cleared so the real spinner selection setting does not carry over into test classes run
		// later in the same JVM.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Before
	public void montarSD() {
		// Robolectric leaves the SD card removed in each test, so it is mounted again before every
		// one.
		EntornoPruebas.montarSD();
	}

	/** Abre el mapa, espera su capa y pulsa su botón de búsqueda */
	private BuscadorCapasActivity abrirBuscador() {
		mapa = Robolectric.buildActivity(MapaGeoPueblosActivity.class).setup().get();
		EntornoPruebas.esperar(() -> !mapa.mapView.getOverlays().isEmpty());
		mapa.findViewById(R.id.btnBuscador).performClick();
		// This same intent is later passed to receiveResult, which uses it to route the result to
		// the map's onActivityResult.
		intentBuscador = shadowOf(mapa).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(BuscadorCapasActivity.class, intentBuscador).setup().get();
	}

	/** Elige en la lista la fila de ese nombre; con una provincia, espera a sus municipios (del servicio) */
	private static void elegir(Activity act, int idSpinner, String nombre, int municipios) {
		Spinner spinner = (Spinner) act.findViewById(idSpinner);
		// Every row is scanned and the last match wins; the assertion after the loop fails if no
		// row has that name.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (((NameValueBean) spinner.getAdapter().getItem(i)).getName().equals(nombre))
				spinner.setSelection(i);
		}
		assertEquals(nombre, ((NameValueBean) spinner.getSelectedItem()).getName());
		Spinner localidades = (Spinner) act.findViewById(R.id.spinLocalidades);
		// Selection callbacks are posted, so the wait also requires the spinner's pending layout
		// to have run. municipios is the row count the towns spinner must reach, for example 0
		// after choosing a region and 6 after choosing Toledo.
		EntornoPruebas.esperar(() -> !spinner.isLayoutRequested() && localidades.getCount() == municipios);
	}

	/** Devuelve al mapa el resultado de la activity, como Android, y comprueba dónde queda centrado */
	private void comprobarMapaCentradoEn(Activity act, double lat, double lon) {
		assertTrue(act.isFinishing());
		shadowOf(mapa).receiveResult(intentBuscador, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		GeoPoint centro = mapa.mapView.getMapCenter();
		// Compared in microdegrees with a tolerance of 10; 40.2396 becomes 40239600.
		assertEquals((int) (lat * 1E6), centro.getLatitudeE6(), 10);
		assertEquals((int) (lon * 1E6), centro.getLongitudeE6(), 10);
	}

	@Test
	public void irCentraElMapaEnElMunicipioElegido() {
		BuscadorCapasActivity buscador = abrirBuscador();
		// The region leaves the towns list empty (0), then the province fills it with six rows
		// from the service, and choosing a town keeps those six.
		elegir(buscador, R.id.spinCCAAs, "Castilla-La Mancha", 0);
		elegir(buscador, R.id.spinProvincias, "Toledo", 6);
		elegir(buscador, R.id.spinLocalidades, "Méntrida", 6);
		buscador.findViewById(R.id.btnIr).performClick();
		comprobarMapaCentradoEn(buscador, 40.2396, -4.1933);
	}

	@Test
	public void buscarPorNombreYPulsarUnaFilaCentraElMapa() {
		BuscadorCapasActivity buscador = abrirBuscador();
		((EditText) buscador.findViewById(R.id.txtBuscar)).setText("de");
		buscador.findViewById(R.id.btnBuscar).performClick();
		assertTrue(buscador.isFinishing());
		Intent intentListado = shadowOf(buscador).getNextStartedActivity();
		// Only the forward-result bit is checked, masked out of any other flags on the intent.
		assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, intentListado.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);

		ListadoLocalidadesActivity listado = Robolectric.buildActivity(ListadoLocalidadesActivity.class, intentListado).setup().get();
		ListView lista = listado.getListView();
		// Three laid-out children means all results for "de" are on screen; row 1 is the one
		// checked and clicked.
		EntornoPruebas.esperar(() -> lista.getAdapter() != null && lista.getChildCount() == 3);
		assertEquals("Talavera de la Reina", ((TextView) lista.getChildAt(1)).getText().toString());
		lista.performItemClick(lista.getChildAt(1), 1, 1);
		// con FLAG_ACTIVITY_FORWARD_RESULT el resultado del listado es el que recibe el mapa
		comprobarMapaCentradoEn(listado, 39.9635, -4.8308);
	}

	@Test
	public void camposVaciosResaltanSuMarcoYNoSeSale() {
		BuscadorCapasActivity buscador = abrirBuscador();
		// With nothing chosen, Ir fails validation and the towns frame gets a background as its
		// highlight.
		buscador.findViewById(R.id.btnIr).performClick();
		assertNotNull(buscador.findViewById(R.id.frmLocalidades).getBackground());

		((EditText) buscador.findViewById(R.id.txtBuscar)).setText("  ");
		buscador.findViewById(R.id.btnBuscar).performClick();
		// Buscar with only spaces moves the highlight: the search frame gets a background and the
		// towns frame loses its own, so each press clears earlier marks.
		assertNotNull(buscador.findViewById(R.id.frmBuscar).getBackground());
		assertNull(buscador.findViewById(R.id.frmLocalidades).getBackground());
		assertFalse(buscador.isFinishing());

		// con la provincia elegida, la fila "Seleccione localidad" (valor "0") no vale para "Ir"
		elegir(buscador, R.id.spinCCAAs, "Castilla-La Mancha", 0);
		elegir(buscador, R.id.spinProvincias, "Toledo", 6);
		buscador.findViewById(R.id.btnIr).performClick();
		assertNotNull(buscador.findViewById(R.id.frmLocalidades).getBackground());
		assertFalse(buscador.isFinishing());
	}

	@Test
	public void filasSeleccioneDesactivanLaListaSiguiente() {
		// BuscadorActivity tiene las mismas tres listas sin acciones
		BuscadorActivity buscador = Robolectric.buildActivity(BuscadorActivity.class).setup().get();
		// An always-true condition just idles the main looper once so the initial posted work
		// runs.
		EntornoPruebas.esperar(() -> true);
		Spinner provincias = (Spinner) buscador.findViewById(R.id.spinProvincias);
		Spinner localidades = (Spinner) buscador.findViewById(R.id.spinLocalidades);
		assertFalse(provincias.isEnabled());
		assertFalse(localidades.isEnabled());

		elegir(buscador, R.id.spinCCAAs, "Castilla-La Mancha", 0);
		assertTrue(provincias.isEnabled());
		assertEquals(6, provincias.getCount());
		elegir(buscador, R.id.spinProvincias, "Toledo", 6);
		assertTrue(localidades.isEnabled());
		assertEquals(6, localidades.getCount());

		// Going back to the "Seleccione provincia" row empties and disables the towns list.
		elegir(buscador, R.id.spinProvincias, "Seleccione provincia", 0);
		assertFalse(localidades.isEnabled());
		assertEquals(0, localidades.getCount());

		elegir(buscador, R.id.spinProvincias, "Toledo", 6);
		// Resetting the region clears both lists below it, even after a province had been chosen.
		elegir(buscador, R.id.spinCCAAs, "Seleccione comunidad autónoma", 0);
		assertFalse(provincias.isEnabled());
		assertEquals(0, provincias.getCount());
		assertFalse(localidades.isEnabled());
		assertNull(localidades.getSelectedItem());
	}

	@Test
	public void sinResultadosAvisaYCierraElListado() {
		ListadoLocalidadesActivity listado = abrirListado("zzz");
		// The "zzz" search finds nothing, so the test waits for the dialog instead of list rows.
		EntornoPruebas.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(listado.getString(R.string.NoHayResultados), ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
		aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		EntornoPruebas.esperar(() -> listado.isFinishing());
		// Accepting the notice finishes the list with RESULT_CANCELED, so the map would not move.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(listado).getResultCode());
	}

	@Test
	public void peticionFallidaOfreceReintentar() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is saved so it can be put back for the retry.
		NetworkInfo red = cm.getActiveNetworkInfo();
		// With no active network the request fails and the retry dialog appears.
		shadowOf(cm).setActiveNetworkInfo(null);
		ListadoLocalidadesActivity listado = abrirListado("toledo");
		EntornoPruebas.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog reintentar = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(listado.getString(R.string.ReintentarConexion), ((TextView) reintentar.findViewById(android.R.id.message)).getText().toString());

		shadowOf(cm).setActiveNetworkInfo(red);
		reintentar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		EntornoPruebas.esperar(() -> listado.getListAdapter() != null);
		// Once the network is back, the retry loads the single match for "toledo" and the list
		// stays open.
		assertEquals(1, listado.getListAdapter().getCount());
		assertFalse(listado.isFinishing());
	}

	private static ListadoLocalidadesActivity abrirListado(String texto) {
		// The search text goes in the "locnmlk" extra; no map is opened, so these tests check only
		// the list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListadoLocalidadesActivity.class).putExtra("locnmlk", texto);
		return Robolectric.buildActivity(ListadoLocalidadesActivity.class, intent).setup().get();
	}
}
