/*
 * Shows the main map and draws on it the layer stored in the user preferences. A polygon layer
 * becomes one overlay per polygon; any other layer becomes one marker overlay per placemark that
 * has a point. cargarCapa fetches the data on a worker thread and builds the overlays on the UI
 * thread, replacing the old ones through limpiarOverlays. The layer manager's result updates the
 * preferences and reloads the layer; the search result only moves the map. Location updates run
 * between onResume and onPause, and update() reports a missing position with the same dialog as
 * the "my position" button.
 */
package com.jallelia.geopueblos.activities;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.Interfaces.IDisposable;
import com.jallelia.geopueblos.Interfaces.IUpdateMap;
import com.jallelia.geopueblos.activities.base.BaseMapActivity;
import com.jallelia.geopueblos.beans.CapaLocalidadBean;
import com.jallelia.geopueblos.beans.CapaPoligonoBean;
import com.jallelia.geopueblos.beans.DatosCapaPoligonoBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.beans.PreferenciasUsuarioBean;
import com.jallelia.geopueblos.beans.Capas.PoligonoBean;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapasLocalidadExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapasPoligonosExecutor;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.constantes.Enumeraciones.GruposRurales;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoCapa;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.maps.MapaCapasLocalidadOverlay;
import com.jallelia.geopueblos.maps.PoligonOverlay;
import com.jallelia.geopueblos.utilidades.Download;
import com.jallelia.geopueblos.utilidades.Util;
import com.jallelia.geopueblos.utilidades.gps.IActivityCanStopLocationOnPause;

/**
 * Pantalla principal: el mapa con la capa actual de las preferencias, y los botones
 * del gestor de capas, del buscador y de "mi posición".
 */
public class MapaGeoPueblosActivity extends BaseMapActivity implements IUpdateMap, Observer, IActivityCanStopLocationOnPause {

	/**
	 * Centro del mapa para las capas de polígonos
	 */
	public static GeoPoint CENTER = Constantes.centroInicial;

	/**
	 * Zoom al que se muestra un municipio encontrado en el buscador
	 */
	private static final int ZOOM_LOCALIDAD = 13;

	/**
	 * Set in onCreate; every later method assumes it is non-null.
	 */
	MapView mapView;

	/**
	 * Starts as true and changes only through setLocationUpdatesCanStopOnPause.
	 */
	private Boolean locationUpdatesCanStopOnPause = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa_geopueblos);

		mapView = (MapView) findViewById(R.id.mapView);
		// CENTER is static, so any change to it affects every later onCreate.
		mapView.getController().setZoom(7);
		mapView.getController().setCenter(CENTER);

		findViewById(R.id.btnGestorCapas).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				abrirGestorCapas();
			}
		});

		findViewById(R.id.btnBuscador).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The chosen municipality comes back in onActivityResult under
				// BUSCADOR_CAPAS_ACTIVITY.
				startActivityForResult(new Intent(MapaGeoPueblosActivity.this, BuscadorCapasActivity.class), Constantes.BUSCADOR_CAPAS_ACTIVITY);
			}
		});

		findViewById(R.id.btnMiPosicion).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null point means there is no position yet, and the user is warned instead.
				GeoPoint mGPS = Util.getGeoPointGPS();

				if (mGPS == null)
					showDialog(Constantes.MOVIL_NO_POSICIONADO_DIALOG_ID);
				else
					mapView.getController().animateTo(mGPS);
			}
		});

		cargarCapa(false);
	}

	/**
	 * Descarga (o lee de la caché) la capa actual de las preferencias en un hilo de trabajo
	 * y la pinta en el mapa.
	 */
	private void cargarCapa(final boolean segundoIntento) {
		// The first load comes from onCreate on the UI thread, but a retry comes from a worker
		// thread, so the dialog is always posted.
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(Constantes.PROGRESS_DIALOG_ID);
			}
		});

		new Thread(new Runnable() {
			public void run() {
				// The preferences are read when the thread runs, so a reload after
				// onActivityResult picks up the values just saved.
				PreferenciasUsuarioBean mPref = GeoPueblosApplication.getPreference();
				final int idCapa = mPref.getIdCapa();
				final TipoCapa tipoCapa = mPref.getTipoCapaActual();

				try {
					if (Util.IsCapaPoligono(tipoCapa)) {
						final CapaPoligonoBean mCapa = new CapasPoligonosExecutor().ExecuteRequest(idCapa, tipoCapa, true);

						runOnUiThread(new Runnable() {
							public void run() {
								// The old overlays are cleared only once new data exists, so a
								// failed request leaves the previous layer on the map.
								limpiarOverlays();

								// One overlay is added per polygon, tagged with the ID of its data
								// item. For example, two data items with 3 and 1 polygons give 4
								// overlays.
								for (DatosCapaPoligonoBean mDato : mCapa.getDatos().getColeccionDatos()) {
									for (PoligonoBean mPoligono : mDato.getPoligonos().getColeccionDatos()) {
										mapView.getOverlays().add(new PoligonOverlay(MapaGeoPueblosActivity.this, mPoligono, mDato.getnID(), mCapa.getIcon()));
									}
								}
								Util.centrarPlacemarksMapa(mapView, tipoCapa);
							}
						});
					} else {
						// The GPS point may be null when there is no position.
						final CapaLocalidadBean mCapa = new CapasLocalidadExecutor().ExecuteRequest(idCapa, tipoCapa, Util.getGeoPointGPS(), true);
						final ArrayList<PlacemarkBean> mPlacemarks = new ArrayList<PlacemarkBean>();
						Cursor mCursor = mCapa.getDatos();

						if (mCursor != null) {
							// The do-while reads the current row before calling moveToNext, so the
							// cursor must already be on its first row. A count of zero skips the
							// loop.
							if (mCursor.getCount() > 0) {
								do {
									mPlacemarks.add(Util.getPlacemark(mCursor));
								} while (mCursor.moveToNext());
							}
							// The rows are copied into mPlacemarks first, so the UI runnable never
							// touches the closed cursor.
							mCursor.close();
						}

						// The icon is downloaded here on the worker thread. The fallback
						// miniatura_null covers both a missing URL and a null download result.
						Drawable mIcono = (mCapa.getIcon() != null) ? Download.downloadImageDrawable(mCapa.getIcon()) : null;
						final Drawable mIconoCapa = (mIcono != null) ? mIcono : getResources().getDrawable(R.drawable.miniatura_null);

						runOnUiThread(new Runnable() {
							public void run() {
								limpiarOverlays();

								for (PlacemarkBean mPlacemark : mPlacemarks) {
									// A placemark that yields no point gets no overlay.
									GeoPoint mPunto = Util.getGeoPointPlacemark(mPlacemark);

									if (mPunto != null) {
										mapView.getOverlays().add(new MapaCapasLocalidadOverlay(MapaGeoPueblosActivity.this, mCapa.getIcon(), mIconoCapa,
												mPlacemark.getIdPlacemark(), idCapa, mPunto, mapView, tipoCapa, Util.getGeoPointGPS()));
									}
								}
								Util.centrarPlacemarksMapa(mapView, tipoCapa);
							}
						});
					}
				} catch (AplicacionRequestException ex) {
					// Error de conexión o de respuesta: se ofrece reintentar sin cerrar el mapa
					if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.ErrorConexionInternet.Value())
							|| ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.ErrorParseoRespuestaXML.Value())) {
						// Other error codes get no retry, and the map keeps what it already shows.
						Util.makeRequest(MapaGeoPueblosActivity.this, segundoIntento, new Thread(new Runnable() {
							public void run() {
								cargarCapa(true);
							}
						}), false);
					}
				} finally {
					// Runs after success, after any error, and after the retry has been handed
					// off.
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
	 * Libera y quita los overlays de la capa anterior
	 */
	private void limpiarOverlays() {
		// Each disposable overlay is released before the list is cleared, and invalidate redraws
		// the empty map.
		for (Overlay mOverlay : mapView.getOverlays()) {
			if (mOverlay instanceof IDisposable)
				((IDisposable) mOverlay).Dispose();
		}
		mapView.getOverlays().clear();
		mapView.invalidate();
	}

	/**
	 * Abre el gestor de capas del grupo rural de las preferencias; si aún no hay
	 * ninguno, primero se elige en una lista.
	 */
	private void abrirGestorCapas() {
		// Final so the dialog's listener can update and save the same preference object.
		final PreferenciasUsuarioBean mPref = GeoPueblosApplication.getPreference();

		if (mPref.getIdGrupoRural() != null) {
			Intent mIntent = new Intent(this, GestorCapasActivity.class);
			mIntent.putExtra(Constantes.PARAM_EXTRA_GRUPO_SELECCIONADO, mPref.getIdGrupoRural().intValue());
			// The branch extra is left out when there is none, and onActivityResult then restores
			// it as null through containsKey.
			if (mPref.getIdRama() != null)
				mIntent.putExtra(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA, mPref.getIdRama().intValue());
			// intValue requires a non-null layer ID once a rural group is set.
			mIntent.putExtra(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA, mPref.getIdCapa().intValue());
			mIntent.putExtra(Constantes.PARAM_EXTRA_TIPO_CAPA_SELECCIONADA, mPref.getTipoCapaActual().Value());
			startActivityForResult(mIntent, Constantes.GESTOR_CAPA_ACTIVITY);
		} else {
			// The labels follow the enum order, so a list position maps straight to
			// GruposRurales.values()[position].
			String[] mGrupos = new String[GruposRurales.values().length];
			for (int i = 0; i < mGrupos.length; i++)
				mGrupos[i] = Util.getTextoGrupoRural(GruposRurales.values()[i]);

			final Dialog mDialog = Util.getDialogPopUp(this, getResources().getStringArray(R.array.array_grupos_rurales)[0], mGrupos);
			((ListView) mDialog.findViewById(R.id.lvOpciones)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mDialog.dismiss();
					// After saving, the recursive call takes the first branch, because the group
					// is no longer null.
					mPref.setIdGrupoRural(Integer.valueOf(GruposRurales.values()[position].Value()));
					Util.savePreferences(mPref);
					abrirGestorCapas();
				}
			});
			mDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled screen, or a result with no extras, changes nothing.
		if (resultCode != RESULT_OK || data == null || data.getExtras() == null)
			return;

		Bundle mExtras = data.getExtras();

		if (requestCode == Constantes.GESTOR_CAPA_ACTIVITY) {
			PreferenciasUsuarioBean mPref = GeoPueblosApplication.getPreference();
			mPref.setIdCapa(mExtras.getInt(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA));
			mPref.setTipoCapaActual(TipoCapa.fromValue(mExtras.getInt(Constantes.PARAM_EXTRA_TIPO_CAPA_SELECCIONADA)));
			mPref.setIdRama(mExtras.containsKey(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA) ? Integer.valueOf(mExtras.getInt(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA)) : null);
			Util.savePreferences(mPref);

			cargarCapa(false);
		} else if (requestCode == Constantes.BUSCADOR_CAPAS_ACTIVITY) {
			// Degrees are scaled to microdegrees and truncated toward zero by the int cast, so
			// 40.41689 becomes 40416890.
			updateMap(null, new GeoPoint((int) (mExtras.getDouble(Constantes.PARAM_EXTRA_COORD_LAT) * 1E6), (int) (mExtras.getDouble(Constantes.PARAM_EXTRA_COORD_LON) * 1E6)), ZOOM_LOCALIDAD);
		}
	}

	@Override
	public void updateMap(MapaCapasLocalidadOverlay objOverlay, GeoPoint mGpt, Integer zoom) {
		// A null zoom keeps the current zoom level and only moves the map.
		if (zoom != null)
			mapView.getController().setZoom(zoom);
		mapView.getController().animateTo(mGpt);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Util.startLocationUpdatesActivity(this);
	}

	@Override
	protected void onPause() {
		// Updates are stopped before super.onPause, mirroring their start after super.onResume.
		Util.stopLocationUpdateActivity(this);
		super.onPause();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Sin posición GPS (o sin GPS ni red activados): se avisa como en el botón "mi posición"
		showDialog(Constantes.MOVIL_NO_POSICIONADO_DIALOG_ID);
	}

	@Override
	public void setLocationUpdatesCanStopOnPause(Boolean value) {
		locationUpdatesCanStopOnPause = value;
	}

	@Override
	public Boolean CanLocationUpdatesStopOnPause() {
		return locationUpdatesCanStopOnPause;
	}
}
