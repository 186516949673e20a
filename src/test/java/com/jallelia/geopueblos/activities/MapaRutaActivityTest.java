/*
 * Tests MapaRutaActivity, the screen that draws one route from a KML file. It is opened from a
 * route pin's bubble on the main map and checked for its drawn lines, zone and start icon. It is
 * also checked for line colour, centring and the highest zoom that fits the route. Further tests
 * feed KML text through a local HttpServer, whose response body is whatever the static kml field
 * holds. They cover mixed coordinate formats, an intent with no KML that centres on its point, and
 * failed or unparsable downloads that offer a retry. Native graphics mode lets the drawn pixels be
 * read.
 */
package com.jallelia.geopueblos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.jallelia.geopueblos.EntornoPruebas;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.beans.MyMapsIconStyle;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoCapa;
import com.jallelia.geopueblos.maps.IconKMLOverlay;
import com.jallelia.geopueblos.maps.MapaCapasLocalidadOverlay;
import com.jallelia.geopueblos.maps.PoligonKMLOverlay;
import com.jallelia.geopueblos.maps.RouteKMLOverlay;
import com.sun.net.httpserver.HttpServer;

/**
 * El mapa de una ruta: desde la burbuja de una ruta del mapa principal, y las reglas en que se apoya
 * (coordenadas KML, polígonos e iconos, sin KML y descarga fallida).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapaRutaActivityTest {

	/** Sirve el KML de kml en cualquier dirección, para las reglas */
	private static HttpServer servidorKml;
	/**
	 * Volatile because the server's handler thread reads it while the test thread sets it.
	 */
	private static volatile String kml;

	@BeforeClass
	public static void arrancar() throws Exception {
		EntornoPruebas.arrancarServicioWeb();
		// Port 0 lets the system pick a free port, which urlKml reads back.
		servidorKml = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidorKml.createContext("/", ex -> {
			// Every path gets the current kml text with status 200 and its exact UTF-8 byte
			// length.
			byte[] mCuerpo = kml.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, mCuerpo.length);
			ex.getResponseBody().write(mCuerpo);
			ex.close();
		});
		servidorKml.start();
	}

	@AfterClass
	public static void parar() {
		// Stops with no delay for pending exchanges.
		servidorKml.stop(0);
	}

	@Before
	public void montarSD() {
		EntornoPruebas.montarSD();
	}

	@Test
	public void laBurbujaDeUnaRutaAbreElMapaConLaRutaPintadaYCentrada() throws Exception {
		// Layer 45 of type Rutas makes the main map show route pins; two overlays are expected.
		GeoPueblosApplication.getPreference().setIdCapa(45);
		GeoPueblosApplication.getPreference().setTipoCapaActual(TipoCapa.Rutas);
		MapaGeoPueblosActivity mPrincipal = Robolectric.buildActivity(MapaGeoPueblosActivity.class).setup().get();
		MapView mMapa = (MapView) mPrincipal.findViewById(R.id.mapView);
		EntornoPruebas.esperar(() -> mMapa.getOverlays().size() == 2);

		// Toque en el pin de la ruta 4501 (39.8540, -4.0300) y clic en su burbuja
		mMapa.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Measuring and laying out at 480x800 gives the map a size, so the projection and touch
		// events have a screen to work in.
		mMapa.layout(0, 0, 480, 800);
		GeoPoint mPin = null;
		for (Overlay mOverlay : mMapa.getOverlays()) {
			// Picks the pin at latitude 39854000, which is 39.854 degrees times one million. It
			// assumes every overlay is a MapaCapasLocalidadOverlay.
			if (((MapaCapasLocalidadOverlay) mOverlay).getGeoPoint().getLatitudeE6() == 39854000)
				mPin = ((MapaCapasLocalidadOverlay) mOverlay).getGeoPoint();
		}
		Point mPixel = mMapa.getProjection().toPixels(mPin, null);
		mMapa.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, mPixel.x, mPixel.y - 10, 0));
		mMapa.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mPixel.x, mPixel.y - 10, 0));
		// Child 0 is the bubble the tap added to the map; clicking it starts the route screen.
		mMapa.getChildAt(0).performClick();
		Intent[] mIntent = new Intent[1];
		// The one-element array lets the lambda keep the started intent.
		EntornoPruebas.esperar(() -> (mIntent[0] = shadowOf(mPrincipal).getNextStartedActivity()) != null);
		assertEquals(MapaRutaActivity.class.getName(), mIntent[0].getComponent().getClassName());

		MapaRutaActivity mRuta = Robolectric.buildActivity(MapaRutaActivity.class, mIntent[0]).setup().get();
		MapView mMapaRuta = (MapView) mRuta.findViewById(R.id.mapView);
		EntornoPruebas.esperar(() -> !mMapaRuta.getOverlays().isEmpty());

		// ruta4501.kml: una línea de 4 puntos, una zona y un icono de inicio
		assertEquals(3, contar(mMapaRuta, RouteKMLOverlay.class));
		assertEquals(1, contar(mMapaRuta, PoligonKMLOverlay.class));
		assertEquals(1, contar(mMapaRuta, IconKMLOverlay.class));
		// El enlace del icono de inicio, con una escala delante en su estilo
		Field mEstilo = IconKMLOverlay.class.getDeclaredField("iconStyle");
		mEstilo.setAccessible(true);
		Overlay mInicio = mMapaRuta.getOverlays().stream().filter(o -> o instanceof IconKMLOverlay).findFirst().get();
		assertEquals(Constantes.URL_DOMINIO + "/img/inicio.png", ((MyMapsIconStyle) mEstilo.get(mInicio)).getUrlIcon());
		// La línea en el color de su estilo: ff0000ff es rojo opaco en KML (aabbggrr)
		Bitmap mPantalla = Bitmap.createBitmap(mMapaRuta.getWidth(), mMapaRuta.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the whole map into a bitmap. It then samples the midpoint of two line points,
		// which lies on the segment between them.
		mMapaRuta.draw(new Canvas(mPantalla));
		Point mA = mMapaRuta.getProjection().toPixels(new GeoPoint(39859000, -4020000), null);
		Point mB = mMapaRuta.getProjection().toPixels(new GeoPoint(39856000, -4025000), null);
		int mColor = mPantalla.getPixel((mA.x + mB.x) / 2, (mA.y + mB.y) / 2);
		// Loose thresholds allow for antialiasing; the pixel's hex value is the failure message.
		assertTrue(Integer.toHexString(mColor), Color.red(mColor) > 200 && Color.green(mColor) < 80 && Color.blue(mColor) < 80);

		// The centre is the middle of the corner box: latitude (39859000 + 39853000) / 2 =
		// 39856000 and longitude (-4020000 + -4033000) / 2 = -4026500.
		assertCentradoYVisible(mMapaRuta, new GeoPoint(39856000, -4026500), new GeoPoint(39859000, -4020000), new GeoPoint(39853000, -4033000));
	}

	@Test
	public void coordenadasConYSinAltitudPoligonoEIcono() throws Exception {
		// The line's points have no altitude and are split by newlines, a tab and spaces. The
		// polygon's and the point's coordinates carry altitude.
		kml = "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
				+ "<Style id=\"l\"><LineStyle><color>ff0000ff</color><width>3</width></LineStyle></Style>"
				+ "<Placemark><styleUrl>#l</styleUrl><LineString><coordinates>\n -3.70,40.40\n\t-3.60,40.50 -3.50,40.45 \n</coordinates></LineString></Placemark>"
				+ "<Placemark><Polygon><outerBoundaryIs><LinearRing><coordinates>-3.80,40.30,0 -3.75,40.30,0 -3.75,40.35,0 -3.80,40.30,0"
				+ "</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>"
				+ "<Placemark><Point><coordinates>-3.55,40.60,712.5</coordinates></Point></Placemark></Document></kml>";
		ActivityController<MapaRutaActivity> mControlador = abrirRuta(urlKml("/ruta.kml"));
		MapView mMapa = (MapView) mControlador.get().findViewById(R.id.mapView);
		EntornoPruebas.esperar(() -> !mMapa.getOverlays().isEmpty());

		// Three line points give two RouteKMLOverlays, as four gave three in the route test.
		assertEquals(2, contar(mMapa, RouteKMLOverlay.class));
		assertEquals(1, contar(mMapa, PoligonKMLOverlay.class));
		assertEquals(1, contar(mMapa, IconKMLOverlay.class));
		// The points span latitudes 40.30 to 40.60 and longitudes -3.80 to -3.50, so the centre is
		// 40.45, -3.65.
		assertCentradoYVisible(mMapa, new GeoPoint(40450000, -3650000), new GeoPoint(40600000, -3500000), new GeoPoint(40300000, -3800000));

		// Al cerrar la pantalla el icono deja de descargarse
		Overlay mIcono = mMapa.getOverlays().stream().filter(o -> o instanceof IconKMLOverlay).findFirst().get();
		mControlador.pause().stop().destroy();
		Field mParado = IconKMLOverlay.class.getDeclaredField("stoppingThread");
		mParado.setAccessible(true);
		// After the screen is destroyed, the icon's private stoppingThread flag is set.
		assertTrue(mParado.getBoolean(mIcono));
	}

	@Test
	public void sinKmlSeCentraEnElPunto() {
		// A null cmap means no KML is fetched.
		MapView mMapa = (MapView) abrirRuta(null).get().findViewById(R.id.mapView);
		EntornoPruebas.esperar(() -> true);

		// The map centres on the latgeo and longeo extras, with no overlays and no dialog.
		assertEquals(39854000, mMapa.getMapCenter().getLatitudeE6());
		assertEquals(-4030000, mMapa.getMapCenter().getLongitudeE6());
		assertEquals(0, contar(mMapa, RouteKMLOverlay.class));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unaDescargaOUnKmlFallidosOfrecenReintentar() {
		// Sin el fichero (404) y con una respuesta que no es XML
		kml = "no es un kml";
		// The first URL has no file on the service; the second is served by the local server with
		// text that is not XML.
		for (String mUrl : new String[] { Constantes.URL_DOMINIO + "/kml/noexiste.kml", urlKml("/roto.kml") }) {
			MapaRutaActivity mRuta = abrirRuta(mUrl).get();
			AlertDialog mDialogo = esperarAviso(mRuta.getString(R.string.ReintentarConexion));

			// Reintentar: vuelve a fallar y se avisa de que no hay conexión
			mDialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The retry fails again, and this time the message is NoConexion.
			esperarAviso(mRuta.getString(R.string.NoConexion)).dismiss();
		}
	}

	private static AlertDialog esperarAviso(String mensaje) {
		// The message and the showing state are both checked, because the latest dialog may still
		// be one from the previous loop pass.
		EntornoPruebas.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& mensaje.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String urlKml(String ruta) {
		return "http://127.0.0.1:" + servidorKml.getAddress().getPort() + ruta;
	}

	private ActivityController<MapaRutaActivity> abrirRuta(String cmap) {
		Intent mIntent = new Intent(RuntimeEnvironment.getApplication(), MapaRutaActivity.class);
		// Route 4501 at the same point as its pin on the main map.
		mIntent.putExtra("pepmid", 4501);
		mIntent.putExtra("latgeo", 39854000);
		mIntent.putExtra("longeo", -4030000);
		mIntent.putExtra("cmap", cmap);
		return Robolectric.buildActivity(MapaRutaActivity.class, mIntent).setup();
	}

	private static long contar(MapView mapa, Class<?> clase) {
		return mapa.getOverlays().stream().filter(clase::isInstance).count();
	}

	/** Centrado en centro (±1 µº), con las esquinas de la ruta dentro del mapa y el mayor zoom en que caben */
	private static void assertCentradoYVisible(MapView mapa, GeoPoint centro, GeoPoint... esquinas) {
		assertEquals(centro.getLatitudeE6(), mapa.getMapCenter().getLatitudeE6(), 1);
		assertEquals(centro.getLongitudeE6(), mapa.getMapCenter().getLongitudeE6(), 1);
		assertEquals(esquinas.length, dentro(mapa, esquinas));
		// Zooming in one more level must push at least one corner off screen, which shows the
		// fitted zoom was the highest. It also changes the map's zoom.
		mapa.getController().setZoom(mapa.getZoomLevel() + 1);
		assertTrue(dentro(mapa, esquinas) < esquinas.length);
	}

	private static int dentro(MapView mapa, GeoPoint... puntos) {
		int mDentro = 0;
		for (GeoPoint mPunto : puntos) {
			Point mPixel = mapa.getProjection().toPixels(mPunto, null);
			// Points on the map's edges count as inside.
			if (mPixel.x >= 0 && mPixel.x <= mapa.getWidth() && mPixel.y >= 0 && mPixel.y <= mapa.getHeight())
				mDentro++;
		}
		return mDentro;
	}
}
