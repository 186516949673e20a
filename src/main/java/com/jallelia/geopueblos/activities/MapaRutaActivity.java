package com.jallelia.geopueblos.activities;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import android.os.Bundle;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.jallelia.geopueblos.Interfaces.IDisposable;
import com.jallelia.geopueblos.activities.base.BaseMapActivity;
import com.jallelia.geopueblos.beans.MyMapsBean;
import com.jallelia.geopueblos.beans.MyMapsLineStyle;
import com.jallelia.geopueblos.beans.MyMapsPlacemarkBean;
import com.jallelia.geopueblos.beans.MyMapsStyle;
import com.jallelia.geopueblos.businessobjects.httpexecutor.MyMapExecutor;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.maps.IconKMLOverlay;
import com.jallelia.geopueblos.maps.PoligonKMLOverlay;
import com.jallelia.geopueblos.maps.RouteKMLOverlay;
import com.jallelia.geopueblos.maps.SimpleImagenOverlay;
import com.jallelia.geopueblos.utilidades.Util;

/**
 * Mapa de una ruta: descarga su KML (extra cmap) y pinta sus líneas, polígonos e iconos,
 * centrado en la ruta. Sin KML se centra en el punto de la ruta (extras latgeo/longeo, E6).
 */
public class MapaRutaActivity extends BaseMapActivity {

	/**
	 * Zoom al que se muestra el punto de una ruta sin KML
	 */
	private static final int ZOOM_PUNTO = 13;

	MapView mapView;

	private String urlKml;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa_ruta);

		mapView = (MapView) findViewById(R.id.mapView);

		Bundle mExtras = getIntent().getExtras();
		// These extras are E6 ints, not degrees; a missing key reads as 0.
		GeoPoint mPunto = new GeoPoint(mExtras.getInt(Constantes.PARAM_EXTRA_COORD_LAT), mExtras.getInt(Constantes.PARAM_EXTRA_COORD_LON));
		urlKml = mExtras.getString(Constantes.PARAM_EXTRA_CMAP_CAPA);

		// The map first shows the route point, and centrarRuta replaces this view when the KML
		// yields points.
		mapView.getController().setZoom(ZOOM_PUNTO);
		mapView.getController().setCenter(mPunto);

		// A null or empty address only draws the marker at the point.
		if (urlKml != null && !urlKml.equals(""))
			cargarRuta(false);
		else
			mapView.getOverlays().add(new SimpleImagenOverlay(getResources().getDrawable(R.drawable.marker_on), mPunto));
	}

	/**
	 * Descarga y parsea el KML de la ruta en un hilo de trabajo y la pinta en el mapa
	 */
	private void cargarRuta(final boolean segundoIntento) {
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(Constantes.PROGRESS_DIALOG_ID);
			}
		});

		new Thread(new Runnable() {
			public void run() {
				try {
					// The download and parsing run on a worker thread; the overlays are only added
					// to the map on the UI thread.
					MyMapsBean mRuta = new MyMapExecutor().ExecuteRequest(urlKml);
					final ArrayList<Overlay> mOverlays = new ArrayList<Overlay>();
					final ArrayList<GeoPoint> mPuntosRuta = new ArrayList<GeoPoint>();

					for (MyMapsPlacemarkBean mLinea : mRuta.getLinePlacemarks()) {
						ArrayList<GeoPoint> mPuntos = getPuntos(mLinea.getCoordinates());
						MyMapsStyle mEstilo = getEstilo(mRuta, mLinea);
						// Sin estilo de línea se pinta con el del Paint por defecto, para que la ruta se vea
						MyMapsLineStyle mEstiloLinea = (mEstilo != null && mEstilo.getLineStyle() != null) ? mEstilo.getLineStyle() : new MyMapsLineStyle();

						// One overlay per segment, so a line with n points gives n - 1 overlays; a
						// single-point line draws nothing but still counts for centering.
						for (int i = 1; i < mPuntos.size(); i++)
							mOverlays.add(new RouteKMLOverlay(mPuntos.get(i - 1), mPuntos.get(i), mEstiloLinea));
						mPuntosRuta.addAll(mPuntos);
					}

					for (MyMapsPlacemarkBean mPoligono : mRuta.getPolygonPlacemarks()) {
						ArrayList<GeoPoint> mPuntos = getPuntos(mPoligono.getCoordinates());
						MyMapsStyle mEstilo = getEstilo(mRuta, mPoligono);

						// The line and fill styles may be null here when the placemark has no
						// style.
						mOverlays.add(new PoligonKMLOverlay(mPuntos, mEstilo != null ? mEstilo.getLineStyle() : null, mEstilo != null ? mEstilo.getPolyStyle() : null));
						mPuntosRuta.addAll(mPuntos);
					}

					for (MyMapsPlacemarkBean mIcono : mRuta.getIconPlacemarks()) {
						ArrayList<GeoPoint> mPuntos = getPuntos(mIcono.getCoordinates());
						MyMapsStyle mEstilo = getEstilo(mRuta, mIcono);

						// An icon uses only its first coordinate, and an icon with no coordinates
						// is skipped.
						if (!mPuntos.isEmpty()) {
							mOverlays.add(new IconKMLOverlay(MapaRutaActivity.this, mPuntos.get(0), mEstilo != null ? mEstilo.getIconStyle() : null));
							mPuntosRuta.add(mPuntos.get(0));
						}
					}

					runOnUiThread(new Runnable() {
						public void run() {
							mapView.getOverlays().addAll(mOverlays);
							// If nothing has points, the map stays on the point from the extras.
							if (!mPuntosRuta.isEmpty())
								centrarRuta(mPuntosRuta);
						}
					});
				} catch (AplicacionRequestException ex) {
					// Error de conexión o de respuesta: se ofrece reintentar
					if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.ErrorConexionInternet.Value())
							|| ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.ErrorParseoRespuestaXML.Value())) {
						Util.makeRequest(MapaRutaActivity.this, segundoIntento, new Thread(new Runnable() {
							public void run() {
								cargarRuta(true);
							}
						}));
					}
				} catch (UnsupportedEncodingException ex) {
					// In this case the map keeps the initial point and no overlays are added.
					Log.e(Constantes.TAG_TRAZA_LOG, "Url del kml no válida: " + urlKml, ex);
				} finally {
					runOnUiThread(new Runnable() {
						public void run() {
							removeDialog(Constantes.PROGRESS_DIALOG_ID);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Centra el mapa en el centro de la ruta y ajusta el zoom para que se vean todos sus puntos
	 */
	private void centrarRuta(ArrayList<GeoPoint> puntos) {
		GeoPoint mCentro = Util.medirRuta(puntos);
		int mLatSpan = 0;
		int mLonSpan = 0;

		// El centro es el del rectángulo de la ruta, así que su tamaño es el doble de la mayor distancia al centro
		for (GeoPoint mPunto : puntos) {
			// Example: latitudes from 40000000 to 40100000 around center 40050000 give a largest
			// distance of 50000 and a span of 100000. A longitude distance is at most 180000000,
			// so doubling it still fits in an int.
			mLatSpan = Math.max(mLatSpan, 2 * Math.abs(mPunto.getLatitudeE6() - mCentro.getLatitudeE6()));
			mLonSpan = Math.max(mLonSpan, 2 * Math.abs(mPunto.getLongitudeE6() - mCentro.getLongitudeE6()));
		}

		// The center is set first; zoomToSpan only adjusts the zoom level.
		mapView.getController().setCenter(mCentro);
		mapView.getController().zoomToSpan(mLatSpan, mLonSpan);
	}

	/**
	 * Estilo de un placemark: su styleUrl es "#id"; null si no tiene o no está en el KML
	 */
	private MyMapsStyle getEstilo(MyMapsBean ruta, MyMapsPlacemarkBean placemark) {
		String mStyleUrl = placemark.getStyleUrl();

		if (mStyleUrl == null)
			return null;
		// "#id" points to a style in the same KML, so the '#' is stripped; a value without it is
		// used as it stands.
		return ruta.getStyle(mStyleUrl.startsWith("#") ? mStyleUrl.substring(1) : mStyleUrl);
	}

	/**
	 * Pasa el texto de coordinates del KML (tuplas "lon,lat[,alt]" separadas por espacios,
	 * la longitud primero) a GeoPoints
	 */
	private ArrayList<GeoPoint> getPuntos(String coordenadas) {
		ArrayList<GeoPoint> mPuntos = new ArrayList<GeoPoint>();

		if (coordenadas != null) {
			// Trimming first keeps leading whitespace from producing an empty first token.
			for (String mTupla : coordenadas.trim().split("\\s+")) {
				String[] mValores = mTupla.split(",");

				if (mValores.length >= 2)
					mPuntos.add(new GeoPoint((int) Math.round(Double.parseDouble(mValores[1]) * 1E6), (int) Math.round(Double.parseDouble(mValores[0]) * 1E6)));
			}
		}
		return mPuntos;
	}

	@Override
	protected void onDestroy() {
		// Los iconos dejan de descargarse al cerrar la pantalla
		for (Overlay mOverlay : mapView.getOverlays()) {
			if (mOverlay instanceof IDisposable)
				((IDisposable) mOverlay).Dispose();
		}
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// This screen draws a route, so it overrides the false set in BaseMapActivity.
		return true;
	}
}
