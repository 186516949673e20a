/*
 * Exercises the layer manager (GestorCapasActivity) opened from the map's manager button, with the
 * map and the manager built under Robolectric and the layer tree fetched from the service that
 * EntornoPruebas starts. Each test clicks the button and takes the started-for-result intent. It
 * builds the manager from that intent and, for a branch, builds the DetalleGestorCapasActivity
 * popup from the manager's own request. Results are then handed back by hand with receiveResult,
 * first from popup to manager and then from manager to map. Afterwards the tests check the map's
 * overlays, the stored preferences, the checked and bold rows, a Parcel round trip and the retry
 * dialog shown when there is no network.
 */
package com.jallelia.geopueblos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.jallelia.geopueblos.EntornoPruebas;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.beans.HashMapBean;
import com.jallelia.geopueblos.beans.ItemMenuCapaBean;
import com.jallelia.geopueblos.beans.PreferenciasUsuarioBean;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoCapa;
import com.jallelia.geopueblos.maps.MapaCapasLocalidadOverlay;
import com.jallelia.geopueblos.maps.PoligonOverlay;
import com.jallelia.geopueblos.utilidades.Util;

/**
 * El gestor de capas desde el botón del mapa: grupo Promancha (1), cuyo árbol en el servicio
 * sustituto es [rama 3 Turismo rural: 44 45 13], [rama 1 Espacios naturales: 70 80], 12, 47.
 */
@RunWith(RobolectricTestRunner.class)
public class GestorCapasActivityTest {

	/**
	 * Map activity rebuilt before every test; volverAlMapa delivers the manager's result to it,
	 * and pulsarGestor clicks its button.
	 */
	Activity mapa;
	MapView mapView;

	/**
	 * The service is started once for the whole class, because every test builds the map and loads
	 * its layer from it.
	 */
	@BeforeClass
	public static void arrancarServicioWeb() {
		EntornoPruebas.arrancarServicioWeb();
	}

	@Before
	public void abrirMapa() {
		EntornoPruebas.montarSD();
		mapa = Robolectric.buildActivity(MapaGeoPueblosActivity.class).setup().get();
		mapView = (MapView) mapa.findViewById(R.id.mapView);
		// Each test starts only after the default layer has been drawn. Without this wait, the
		// snapshot taken in volverSinCambiosDevuelveCanceladoYElMapaConservaSuCapa could be an
		// empty list.
		EntornoPruebas.esperar(() -> !mapView.getOverlays().isEmpty());
	}

	/** Pulsa el botón del gestor (con el grupo ya en las preferencias) y devuelve la petición del mapa */
	private IntentForResult pulsarGestor() {
		mapa.findViewById(R.id.btnGestorCapas).performClick();
		IntentForResult peticion = shadowOf(mapa).getNextStartedActivityForResult();
		// 10 is the request code the map uses to start the manager. Asserting it fails the test if
		// the button started some other request instead.
		assertEquals(10, peticion.requestCode);
		return peticion;
	}

	/**
	 * Builds any list screen from the intent it was started with. It then waits for the adapter,
	 * which is set only once the tree has been fetched, so rows read earlier would not exist.
	 */
	private <T extends ListActivity> T abrirLista(Class<T> clase, Intent intent) {
		T actividad = Robolectric.buildActivity(clase, intent).setup().get();
		EntornoPruebas.esperar(() -> actividad.getListAdapter() != null);
		return actividad;
	}

	private static void pulsarFila(ListActivity actividad, int pos) {
		ListView lista = actividad.getListView();
		// The clicked view is built from the adapter rather than taken from the ListView, so the
		// click needs no layout pass; position and id are both pos.
		lista.performItemClick(lista.getAdapter().getView(pos, null, lista), pos, pos);
	}

	private static View fila(ListActivity actividad, int pos) {
		// Builds a fresh row from the adapter, so it shows the checked and bold state at the
		// moment of the call.
		return actividad.getListAdapter().getView(pos, null, actividad.getListView());
	}

	/** Abre la rama de la fila pos y devuelve la petición del popup */
	private static IntentForResult abrirRama(GestorCapasActivity gestor, int pos) {
		pulsarFila(gestor, pos);
		// The one-element array lets the lambda store the intent, since a lambda can only capture
		// effectively final locals. The assignment inside the condition keeps the request as soon
		// as it appears.
		IntentForResult[] peticion = new IntentForResult[1];
		EntornoPruebas.esperar(() -> (peticion[0] = shadowOf(gestor).getNextStartedActivityForResult()) != null);
		// 9 is the request code the manager uses for the branch popup.
		assertEquals(9, peticion[0].requestCode);
		return peticion[0];
	}

	/** Devuelve al mapa el resultado con que se cerró el gestor */
	private void volverAlMapa(IntentForResult peticion, Activity gestor) {
		// Waits until the manager is finishing, so its result code and intent are final. They are
		// then forwarded with the same intent the map started, because Robolectric does not route
		// the result back on its own.
		EntornoPruebas.esperar(gestor::isFinishing);
		shadowOf(mapa).receiveResult(peticion.intent, shadowOf(gestor).getResultCode(), shadowOf(gestor).getResultIntent());
	}

	@Test
	public void unaCapaElegidaDentroDeUnaRamaQuedaEnElMapaYEnLasPreferencias() {
		// Sin grupo en las preferencias el mapa lo pide antes: Promancha
		mapa.findViewById(R.id.btnGestorCapas).performClick();
		// The group chooser is the latest dialog shown. Row 0 is the group later stored as 1.
		ListView grupos = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvOpciones);
		grupos.performItemClick(null, 0, 0);
		IntentForResult peticion = shadowOf(mapa).getNextStartedActivityForResult();
		assertEquals(10, peticion.requestCode);

		GestorCapasActivity gestor = abrirLista(GestorCapasActivity.class, peticion.intent);
		// Row 1 of the tree is branch 1; its popup shows the branch name in the header bar.
		IntentForResult peticionRama = abrirRama(gestor, 1);
		DetalleGestorCapasActivity detalle = abrirLista(DetalleGestorCapasActivity.class, peticionRama.intent);
		assertEquals("Espacios naturales", ((TextView) detalle.findViewById(R.id.lblHeaderBarra)).getText().toString());

		pulsarFila(detalle, 0); // Espacios protegidos (70)
		EntornoPruebas.esperar(detalle::isFinishing);
		// The popup's result goes back to the manager under the branch request. The manager then
		// closes itself, and volverAlMapa waits for that.
		shadowOf(gestor).receiveResult(peticionRama.intent, shadowOf(detalle).getResultCode(), shadowOf(detalle).getResultIntent());
		volverAlMapa(peticion, gestor);

		// Layer 70 is drawn as three polygon overlays, which replace the default layer's pins.
		EntornoPruebas.esperar(() -> mapView.getOverlays().size() == 3);
		for (Overlay overlay : mapView.getOverlays())
			assertTrue(overlay instanceof PoligonOverlay);
		PreferenciasUsuarioBean guardadas = Util.getPreferences();
		// The values are read back through Util.getPreferences: group 1, layer 70 with its type,
		// and branch 1, since the layer came from inside a branch.
		assertEquals(Integer.valueOf(1), guardadas.getIdGrupoRural());
		assertEquals(Integer.valueOf(70), guardadas.getIdCapa());
		assertEquals(TipoCapa.EspaciosProtegidos, guardadas.getTipoCapaActual());
		assertEquals(Integer.valueOf(1), guardadas.getIdRama());
	}

	@Test
	public void unaCapaSueltaSeDevuelveAlVolverYQuedaMarcadaAlReabrir() {
		// With a group already stored, the button opens the manager directly instead of showing
		// the chooser dialog.
		GeoPueblosApplication.getPreference().setIdGrupoRural(1);
		IntentForResult peticion = pulsarGestor();
		GestorCapasActivity gestor = abrirLista(GestorCapasActivity.class, peticion.intent);

		// Las ramas llevan su marca; la capa suelta se llama como su única capa
		assertEquals(View.VISIBLE, fila(gestor, 0).findViewById(R.id.txtRama).getVisibility());
		assertEquals("Mis lugares", ((TextView) fila(gestor, 2).findViewById(R.id.txtNombreCapa)).getText().toString());
		assertEquals(View.GONE, fila(gestor, 2).findViewById(R.id.txtRama).getVisibility());

		pulsarFila(gestor, 2);
		// Choosing a loose layer does not close the manager; the choice is only returned when the
		// user backs out, and then with RESULT_OK.
		assertFalse(gestor.isFinishing());
		gestor.onBackPressed();
		volverAlMapa(peticion, gestor);
		assertEquals(Activity.RESULT_OK, shadowOf(gestor).getResultCode());

		// Both conditions are waited for together because the layer switch and the preference
		// write finish asynchronously.
		EntornoPruebas.esperar(() -> mapView.getOverlays().size() == 3 && Integer.valueOf(12).equals(Util.getPreferences().getIdCapa()));
		assertEquals(TipoCapa.Usuario, Util.getPreferences().getTipoCapaActual());
		// A loose layer stores no branch.
		assertNull(Util.getPreferences().getIdRama());

		// Al volver a abrir el gestor, sin rama, la capa suelta sale marcada
		GestorCapasActivity otra = abrirLista(GestorCapasActivity.class, pulsarGestor().intent);
		// On reopening, with layer 12 stored and no branch, the loose layer's row 2 comes up
		// checked.
		assertEquals(2, otra.getListView().getCheckedItemPosition());
	}

	@Test
	public void volverSinCambiosDevuelveCanceladoYElMapaConservaSuCapa() {
		GeoPueblosApplication.getPreference().setIdGrupoRural(1);
		// Copies the overlays now, so the later comparison is against the old contents and not
		// against the live list.
		ArrayList<Overlay> antes = new ArrayList<Overlay>(mapView.getOverlays());
		IntentForResult peticion = pulsarGestor();
		GestorCapasActivity gestor = abrirLista(GestorCapasActivity.class, peticion.intent);
		// The default layer 44 sits inside the branch at row 0, so that row is checked.
		assertEquals(0, gestor.getListView().getCheckedItemPosition());

		gestor.onBackPressed();
		volverAlMapa(peticion, gestor);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(gestor).getResultCode());
		EntornoPruebas.esperar(() -> true);
		// The list holds equal overlays in the same order, so the map kept its layer without
		// redrawing it.
		assertEquals(antes, mapView.getOverlays());
		assertTrue(mapView.getOverlays().get(0) instanceof MapaCapasLocalidadOverlay);
		assertEquals(Integer.valueOf(44), GeoPueblosApplication.getPreference().getIdCapa());
	}

	@Test
	public void elPopupDeLaRamaMarcaLaCapaActualYSalirDeElNoCambiaNada() {
		PreferenciasUsuarioBean pref = GeoPueblosApplication.getPreference();
		pref.setIdGrupoRural(1);
		// Layer 13 is inside the branch at row 0, so that branch row is shown in bold.
		pref.setIdCapa(13);
		pref.setTipoCapaActual(TipoCapa.ArbolesSingulares);
		IntentForResult peticion = pulsarGestor();
		GestorCapasActivity gestor = abrirLista(GestorCapasActivity.class, peticion.intent);
		TextView rama = (TextView) fila(gestor, 0).findViewById(R.id.txtNombreCapa);
		assertEquals(Typeface.BOLD, rama.getTypeface().getStyle());

		IntentForResult peticionRama = abrirRama(gestor, 0);
		DetalleGestorCapasActivity detalle = abrirLista(DetalleGestorCapasActivity.class, peticionRama.intent);
		// 13 is third in its branch's list, so position 2 is checked and bold. A null typeface on
		// another row means the default, non-bold style.
		assertEquals(2, detalle.getListView().getCheckedItemPosition());
		assertEquals(Typeface.BOLD, ((TextView) fila(detalle, 2)).getTypeface().getStyle());
		Typeface otra = ((TextView) fila(detalle, 0)).getTypeface();
		assertTrue(otra == null || !otra.isBold());

		// Backing out of the popup changes nothing, so the manager also ends with RESULT_CANCELED.
		detalle.onBackPressed();
		EntornoPruebas.esperar(detalle::isFinishing);
		shadowOf(gestor).receiveResult(peticionRama.intent, shadowOf(detalle).getResultCode(), shadowOf(detalle).getResultIntent());
		volverAlMapa(peticion, gestor);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(gestor).getResultCode());
	}

	/** Un elemento del menú y un mapa de la capa pasan por un Parcel (como en un Bundle o un Intent) */
	@Test
	public void elementoDelMenuYMapaDeLaCapaPasanPorUnParcel() {
		ItemMenuCapaBean item = new ItemMenuCapaBean();
		item.setnNum(3);
		item.setcNombreCapaES("Turismo rural");
		HashMapBean<Integer, String> mapaCapa = new HashMapBean<Integer, String>();
		mapaCapa.getColeccionDatos().put(4401, "Casa rural El Olivo");
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(item, 0);
		parcel.writeParcelable(mapaCapa, 0);
		// Rewinds to the start so the reads begin at the first object; they must follow the order
		// of the writes.
		parcel.setDataPosition(0);

		ItemMenuCapaBean itemLeido = parcel.readParcelable(ItemMenuCapaBean.class.getClassLoader());
		HashMapBean<?, ?> mapaLeido = parcel.readParcelable(HashMapBean.class.getClassLoader());
		assertEquals(Integer.valueOf(3), itemLeido.getnNum());
		assertEquals("Turismo rural", itemLeido.getcNombreCapaES());
		// The map's contents survive the round trip; they are compared through the map's toString
		// form.
		assertEquals("{4401=Casa rural El Olivo}", mapaLeido.getColeccionDatos().toString());
	}

	@Test
	public void siFallaLaPeticionDelArbolSeOfreceReintentar() {
		GeoPueblosApplication.getPreference().setIdGrupoRural(1);
		ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activa = red.getActiveNetworkInfo();
		// The active network is saved and then removed, so the tree request fails.
		shadowOf(red).setActiveNetworkInfo(null);

		// Built directly instead of through abrirLista, because while offline the adapter is never
		// set and that wait would not end.
		GestorCapasActivity gestor = Robolectric.buildActivity(GestorCapasActivity.class, pulsarGestor().intent).setup().get();
		EntornoPruebas.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(gestor.getString(R.string.ReintentarConexion), shadowOf(aviso).getMessage().toString());
		assertNull(gestor.getListAdapter());

		// The network is restored before retrying; otherwise the retry would fail again.
		shadowOf(red).setActiveNetworkInfo(activa);
		aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EntornoPruebas.esperar(() -> gestor.getListAdapter() != null);
		// After the retry the tree's top level gives four rows.
		assertEquals(4, gestor.getListAdapter().getCount());
	}
}
