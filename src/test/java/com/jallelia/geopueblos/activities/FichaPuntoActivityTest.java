/*
 * Tests the point detail screen under Robolectric against the local web service started by
 * EntornoPruebas. The screen is reached from a map pin, from a map area, or directly by passing a
 * point id in the "pepmid" extra. abrirMapa stores a layer id and type in the shared preferences,
 * opens the main map and waits until it has overlays, which also leaves that layer cached for the
 * detail screen to read. medir lays activities out at 480x800 so projections, hit tests and child
 * views work. siguiente collects activities started from worker threads. Assertions read the
 * header labels, the sections in llContenidoFicha, the thumbnail gallery and the link spans of the
 * contact section.
 */
package com.jallelia.geopueblos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.jallelia.geopueblos.CustomControls.FichaTituloLinks;
import com.jallelia.geopueblos.EntornoPruebas;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.GalleryThumbnailFichaAdapter;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoCapa;
import com.jallelia.geopueblos.utilidades.Util;

/** La ficha de un punto, abierta desde el mapa principal contra el servicio web sustituto. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FichaPuntoActivityTest {

	@BeforeClass
	public static void arrancarServicioWeb() {
		EntornoPruebas.arrancarServicioWeb();
	}

	@Test
	public void delPinYSuBurbujaALaFichaConMiniaturasYEnlaces() {
		EntornoPruebas.montarSD();
		// Layer 44 of type TurismoRural holds the pin whose detail is checked below.
		MapaGeoPueblosActivity mapa = abrirMapa(44, TipoCapa.TurismoRural);
		Location fijo = new Location(LocationManager.GPS_PROVIDER);
		fijo.setLatitude(39.8628);
		fijo.setLongitude(-4.0273);
		fijo.setAccuracy(10);
		fijo.setTime(System.currentTimeMillis());
		// A simulated GPS fix gives the header its distance; with this fix about 0.38 km from the
		// pin, the header ends in "0.38 Km".
		shadowOf((LocationManager) mapa.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fijo);
		EntornoPruebas.esperar(() -> Util.getGeoPointGPS() != null);

		// The pin sits at 39.8655, -4.0301 in microdegrees; its screen position comes from the
		// map's own projection.
		Point pin = mapa.mapView.getProjection().toPixels(new GeoPoint(39865500, -4030100), null);
		// The touch lands 5 pixels above the projected point.
		tocar(mapa.mapView, pin.x, pin.y - 5);
		// The first touch shows the balloon; clicking its frmMain frame starts the detail screen.
		mapa.mapView.findViewById(R.id.frmMain).performClick();
		FichaPuntoActivity ficha = abrirFicha(siguiente(mapa));

		assertEquals("Casa rural El Olivo|Alojamientos rurales|Toledo|0.38 Km", cabecera(ficha));
		assertEquals("[Descripción: Casa de labranza restaurada a orillas del Tajo, con vistas a la ciudad., A destacar: Piscina y huerto ecológico, "
				+ "Calificación: 3 espigas, Sello, Contacto]", secciones(ficha).toString());

		// miniaturas: el vídeo primero, marcado, y las dos fotos, todas descargadas
		Gallery galeria = (Gallery) ficha.findViewById(R.id.galThumbnails);
		GalleryThumbnailFichaAdapter miniaturas = (GalleryThumbnailFichaAdapter) galeria.getAdapter();
		// Waits for the bitmaps of items 2 and 0, the last photo and the video, before counting
		// gallery children.
		EntornoPruebas.esperar(() -> miniaturas.getItem(2).getThumbnailBitmap() != null && miniaturas.getItem(0).getThumbnailBitmap() != null);
		assertEquals(3, galeria.getChildCount());
		assertEquals(View.VISIBLE, galeria.getChildAt(0).findViewById(R.id.miniaturaVideo).getVisibility());
		assertEquals(View.GONE, galeria.getChildAt(1).findViewById(R.id.miniaturaVideo).getVisibility());

		// Clicking the video thumbnail starts a viewer on its URL; clicking a photo opens a zoom
		// dialog instead.
		galeria.performItemClick(galeria.getChildAt(0), 0, 0);
		assertEquals("http://videos.example/elolivo.mp4", siguiente(ficha).getDataString());
		galeria.performItemClick(galeria.getChildAt(1), 1, 1);
		EntornoPruebas.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.imgZoomFoto) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		ImageView zoom = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imgZoomFoto);
		// The zoom image's tag holds the photo URL, and a non-null drawable means the photo
		// loaded.
		assertTrue(zoom.getTag().toString().endsWith("/img/foto.png") && zoom.getDrawable() != null);

		// los enlaces de contacto, en su orden: web, teléfono, Twitter, Facebook y correo (con el selector)
		List<String> abiertos = new ArrayList<String>();
		// Each link is fired through the first ClickableSpan of its text, as a tap would do.
		for (TextView enlace : enlaces(ficha)) {
			((Spanned) enlace.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(enlace);
			// An email link is wrapped in a chooser whose EXTRA_INTENT holds the send intent, so
			// it is recorded by address and subject instead of by data URI.
			Intent intent = siguiente(ficha), correo = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			abiertos.add(correo == null ? intent.getAction() + " " + intent.getDataString()
					: correo.getAction() + " " + correo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + " " + correo.getStringExtra(Intent.EXTRA_SUBJECT));
		}
		String ver = Intent.ACTION_VIEW + " ";
		assertEquals("[" + ver + "http://www.elolivo.example, " + ver + "tel:925 000 001, " + ver + "http://twitter.com/elolivo_example, " + ver
				+ "http://www.facebook.com/elolivo.example, " + Intent.ACTION_SEND + " info@elolivo.example Consulta sobre la ficha]", abiertos.toString());
	}

	@Test
	public void delAreaTocadaALaFichaDeSuEspecie() {
		EntornoPruebas.montarSD();
		MapaGeoPueblosActivity mapa = abrirMapa(80, TipoCapa.EspeciesProtegidas);
		tocar(mapa.mapView, 10, 10); // antes de pintarse las áreas: no abre nada
		// Drawing the map once is what lets later touches reach the areas, as the earlier touch
		// shows.
		mapa.mapView.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		// dentro del segundo área de la capa (lince ibérico)
		Point area = mapa.mapView.getProjection().toPixels(new GeoPoint(38890000, -4340000), null);
		tocar(mapa.mapView, area.x, area.y);
		FichaPuntoActivity ficha = abrirFicha(siguiente(mapa));

		assertEquals("Lince ibérico|Especies protegidas|Abenójar|-", cabecera(ficha));
		assertEquals("[Descripción: Felino del monte mediterráneo., Nombre: Lince ibérico, Nombre científico: Lynx pardinus, "
				+ "Grado de amenaza: Vulnerable]", secciones(ficha).toString());
	}

	/** Cada tipo de capa por su ejecutor y su manejador SAX, con la capa en caché tras cargarla el mapa */
	@Test
	public void fichaDeCadaTipoDeCapa() {
		EntornoPruebas.montarSD();
		// Each row holds the layer id, layer type, point id for "pepmid", expected header,
		// expected thumbnail count and expected sections.
		Object[][] casos = {
				{ 12, TipoCapa.Usuario, 1202, "Plaza Mayor de Chinchón|Mis lugares|Plaza Mayor, Chinchón|-", 1,
						"[Nombre: Plaza Mayor de Chinchón, Descripción: Plaza porticada con balcones de madera.]" },
				{ 47, TipoCapa.EstructuraModelo, 4701, "Oficina comarcal|Estructura del modelo|Toledo|-", 1,
						"[Descripción: Atención al público de lunes a viernes., Grupo de Desarrollo Rural]" },
				{ 46, TipoCapa.ExperienciasEjemplares, 4602, "Quesería artesana|Experiencias ejemplares|Valdepeñas|-", 0,
						"[Denominación: Queso manchego de pastor, Hábitats y especies favorecidos: Pastizales y viñedo, "
								+ "Localización: Camino de la Aguzadera, Criterios: Empleo femenino, Contacto]" },
				{ 13, TipoCapa.ArbolesSingulares, 1303, "Pino de la Laguna|Árboles singulares|Uña|-", 0,
						"[Nombre científico: Pinus nigra, Altura: 30 m, Edad: 300 años]" },
				{ 13, TipoCapa.ArbolesSingulares, 1304, "Sabina del Collado|Árboles singulares|Uña|-", 0, "[Altura: 9 m]" },
				{ 48, TipoCapa.DesarrolloRural, 4803, "Restauración del molino harinero|Desarrollo rural|San Clemente|-", 0,
						"[Descripción: Recuperación de un molino del siglo XVIII., Beneficios ambientales: Recuperación de la ribera, "
								+ "Localización: Ribera del Rus]" },
				{ 45, TipoCapa.Rutas, 4502, "Ruta de los Molinos|Rutas|Consuegra|-", 0, "[Descripción: Subida al cerro Calderico por los molinos., "
						+ "Distancia: 5 km, Duración: 1 h 30 min, Agua potable: Sí, en la salida, Dificultad: Media]" },
				{ 70, TipoCapa.EspaciosProtegidos, 7001, "Parque Nacional de Cabañeros|Espacios protegidos|Horcajo de los Montes|-", 1,
						"[Descripción: Bosque mediterráneo y rañas., Figuras de protección: Parque Nacional, Ecosistemas: Raña y sierra, "
								+ "Fauna: Ciervo, buitre negro y águila imperial, Actividades: Senderismo y observación de aves, "
								+ "Actividades humanas: Ganadería extensiva, Otros: Centro de visitantes en Horcajo de los Montes, Distintivos]" } };
		for (Object[] caso : casos) {
			// A fresh map is opened for each case so its layer is loaded and cached before the
			// detail is built.
			MapaGeoPueblosActivity mapa = abrirMapa((Integer) caso[0], (TipoCapa) caso[1]);
			// The detail screen is started directly with the point id, skipping the map touch.
			FichaPuntoActivity ficha = abrirFicha(new Intent(mapa, FichaPuntoActivity.class).putExtra("pepmid", (Integer) caso[2]));
			assertEquals(caso[3], cabecera(ficha));
			Gallery galeria = (Gallery) ficha.findViewById(R.id.galThumbnails);
			// A gallery without an adapter counts as zero thumbnails.
			assertEquals(caso[4], galeria.getAdapter() == null ? 0 : galeria.getAdapter().getCount());
			assertEquals(caso[5], secciones(ficha).toString());
		}
	}

	/** Sin el fichero de la capa en caché (con la SD montada, y sin SD) la ficha avisa y se cierra */
	@Test
	public void sinCacheDeLaCapaAvisaYCierra() {
		EntornoPruebas.montarSD();
		// No map is opened here, so point 4401 is requested with no layer file cached; removing
		// the SD card afterwards gives the SD message instead.
		fichaQueAvisaYCierra(R.string.DatosFichaNoAccesibles);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		fichaQueAvisaYCierra(R.string.DatosSDNoAccesibles);
	}

	// ---------------------------------------------------------------------------------------------

	private static void fichaQueAvisaYCierra(int mensaje) {
		// Clears the recorded dialogs so the wait below sees only this screen's alert, not one
		// left from the previous call.
		ShadowAlertDialog.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FichaPuntoActivity.class).putExtra("pepmid", 4401);
		FichaPuntoActivity ficha = Robolectric.buildActivity(FichaPuntoActivity.class, intent).setup().get();
		EntornoPruebas.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ficha.getString(mensaje), shadowOf(aviso).getMessage().toString());
		aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting the alert finishes the screen, and the wait covers the case where that happens
		// through posted work.
		EntornoPruebas.esperar(ficha::isFinishing);
	}

	/** Pone la capa en las preferencias, abre el mapa principal y espera a que la pinte. */
	private static MapaGeoPueblosActivity abrirMapa(int idCapa, TipoCapa tipo) {
		// The preference object is shared app state, so the layer set here is the one the map
		// loads next.
		GeoPueblosApplication.getPreference().setIdCapa(idCapa);
		GeoPueblosApplication.getPreference().setTipoCapaActual(tipo);
		MapaGeoPueblosActivity mapa = Robolectric.buildActivity(MapaGeoPueblosActivity.class).setup().get();
		// At least one overlay means the layer has arrived.
		EntornoPruebas.esperar(() -> !mapa.mapView.getOverlays().isEmpty());
		medir(mapa);
		return mapa;
	}

	private static FichaPuntoActivity abrirFicha(Intent intent) {
		FichaPuntoActivity ficha = Robolectric.buildActivity(FichaPuntoActivity.class, intent).setup().get();
		// The scroll view becoming visible is the sign that the detail data is in place.
		EntornoPruebas.esperar(() -> ficha.findViewById(R.id.scrollMain).getVisibility() == View.VISIBLE);
		medir(ficha);
		return ficha;
	}

	private static void medir(Activity actividad) {
		View raiz = actividad.getWindow().getDecorView();
		// Forcing a 480x800 layout gives views real sizes and positions, which projection, hit
		// tests and getChildAt all depend on.
		raiz.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		raiz.layout(0, 0, 480, 800);
	}

	/** Un toque (DOWN y UP) en (x, y) del MapView */
	private static void tocar(MapView mapView, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// DOWN and UP share the down time and are 50 ms apart, so together they read as one quick
		// tap.
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the main-thread work the tap posted, then lays out again so any view it showed has
		// a size.
		EntornoPruebas.esperar(() -> true);
		medir((Activity) mapView.getContext());
	}

	/** La siguiente activity que abre la dada (desde un hilo de trabajo, por eso se espera) */
	private static Intent siguiente(Activity actividad) {
		// peek is used so the wait does not consume the intent; get then removes it, so the next
		// call sees the following one.
		EntornoPruebas.esperar(() -> shadowOf(actividad).peekNextStartedActivity() != null);
		return shadowOf(actividad).getNextStartedActivity();
	}

	/** Título, capa, municipio y distancia */
	private static String cabecera(FichaPuntoActivity ficha) {
		View v = ficha.getWindow().getDecorView();
		// Joins the four labels with "|" so one assertion compares the whole header.
		return texto(v, R.id.lblTituloSup) + "|" + texto(v, R.id.lblTituloInf) + "|" + texto(v, R.id.lblMunicipio) + "|" + texto(v, R.id.lblDistancia);
	}

	private static String texto(View vista, int id) {
		return ((TextView) vista.findViewById(id)).getText().toString();
	}

	/** "título: texto" de las secciones de texto y el título de las demás (distintivos, enlaces, creado por) */
	private static List<String> secciones(FichaPuntoActivity ficha) {
		ViewGroup contenido = (ViewGroup) ficha.findViewById(R.id.llContenidoFicha);
		List<String> secciones = new ArrayList<String>();
		for (int i = 0; i < contenido.getChildCount(); i++) {
			View seccion = contenido.getChildAt(i);
			// Sections without a title view are partner blocks read from txtPartner; sections with
			// a title but no description contribute only the title.
			if (seccion.findViewById(R.id.txtTitulo) == null)
				secciones.add(texto(seccion, R.id.txtPartner));
			else if (seccion.findViewById(R.id.txtDescripcion) == null)
				secciones.add(texto(seccion, R.id.txtTitulo));
			else
				secciones.add(texto(seccion, R.id.txtTitulo) + ": " + texto(seccion, R.id.txtDescripcion));
		}
		return secciones;
	}

	/** Los textos con enlace de las secciones de enlaces */
	private static List<TextView> enlaces(FichaPuntoActivity ficha) {
		List<TextView> enlaces = new ArrayList<TextView>();
		ViewGroup contenido = (ViewGroup) ficha.findViewById(R.id.llContenidoFicha);
		for (int i = 0; i < contenido.getChildCount(); i++) {
			// Only FichaTituloLinks sections hold links, and in each row the second child is the
			// text view carrying the span.
			if (contenido.getChildAt(i) instanceof FichaTituloLinks) {
				ViewGroup filas = (ViewGroup) contenido.getChildAt(i).findViewById(R.id.llLinks);
				for (int j = 0; j < filas.getChildCount(); j++)
					enlaces.add((TextView) ((ViewGroup) filas.getChildAt(j)).getChildAt(1));
			}
		}
		return enlaces;
	}
}
