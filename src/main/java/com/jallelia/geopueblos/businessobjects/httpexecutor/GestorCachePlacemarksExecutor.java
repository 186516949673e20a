/*
 * Returns the placemarks of one layer from a local cache (an XML file, a stored creation date and
 * database rows), refreshing it from the server when asked. ExecuteRequest first checks that the
 * cached file and date exist. It then either reads the database straight away or sends the cached
 * date to the server and parses the reply with a reduced handler. An empty result leads to a
 * second parse of the same reply with the full layer handler and a rewrite of the cache file; a
 * non-empty one is treated as rating data to merge into the database before reading it back. The
 * private helpers rely on the adapter field that ExecuteRequest sets, so they work only after it
 * has run.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.database.Cursor;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.CapaLocalidadBean;
import com.jallelia.geopueblos.beans.HashMapBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapaUsuarioReducidoSaxHandler;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapasLocalidadSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.SAXException;

public class GestorCachePlacemarksExecutor extends AbstractResponseEjecutor {
	/**
	 * Holds the full layer XML only when the last ExecuteRequest downloaded and parsed new
	 * content. Each call resets it to null first, so getXmlCache returns null after a local read,
	 * a rating merge or a failure.
	 */
	String xmlResponse = null;
	DatosCapaLocalidadAdapterDB mDatosLocal;
	
	public String getXmlCache() {
		return xmlResponse;
	}
	
	@SuppressWarnings("unused")
	public CapaLocalidadBean ExecuteRequest(int codigoCapa, Enumeraciones.TipoCapa tipoCapa, Integer offset, int maxResults, GeoPoint geoGPS, boolean comprobarCacheSN) throws AplicacionRequestException{
		xmlResponse = null;
		// Fetched again on each call; getPlacemarksLocal, gestionarValoraciones and
		// updateBBDDLocal all read this field.
		mDatosLocal = GeoPueblosApplication.getDatosCapalocalidad();
		
		CapaLocalidadBean mResult = null;	
		Date fechaCreacion;
		
		ArrayList<NameValuePair> mUrlParams;
		String mFechaFormateada;
		String mXmlResult;
		
		if (tipoCapa == null)
			throw new IllegalArgumentException();	
		
		try {
			File xmlCacheFile = Util.getXmlFileCacheCapa(codigoCapa);
			
			// Both the cache file and a stored date are needed to get a result. A missing date
			// leaves mResult null with no server call. A missing file wipes the date, icon and
			// placemark rows of the layer and returns null.
			if (xmlCacheFile != null && xmlCacheFile.exists()) {
				// Obtenemos la fecha de Modificacion
				Date mFechaCreacion = Util.getFechaCreacionPlacemark(codigoCapa);
				
				if (mFechaCreacion != null) {
					if (comprobarCacheSN) {
						// Es posible que haya habido algun cambio en el contenido, le preguntaremos al servidor por cambios
						mFechaFormateada = Util.ObtenerFechaDesdeDate(mFechaCreacion);
						mUrlParams = new ArrayList<NameValuePair>();
						
						// The request carries the layer type value, the layer code, the cached
						// date as formatted by Util.ObtenerFechaDesdeDate, and the GetDatosCapa
						// operation.
						mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_CCAPP, String.valueOf(tipoCapa.Value())));
						mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1, String.valueOf(codigoCapa)));
						mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_FECHA, String.valueOf(mFechaFormateada)));
						mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION, Enumeraciones.Operaciones.GetDatosCapa.Value()));
						this.setParams(mUrlParams);
						this.setUrl(Constantes.URL_PETICION);
						
						// parseResult uses whichever handler was set last, so the reduced handler
						// must be in place before the first parse and must be replaced before the
						// second.
						this.setCapaUsuarioReducidoSaxHandler();
						
						mXmlResult = this.ExecuteString();
						HashMapBean<Integer, PlacemarkBean> mResultado = (HashMapBean<Integer, PlacemarkBean>)this.parseResult(mXmlResult);
						
						if (mResultado != null) {
							if (mResultado.getColeccionDatos().size() == 0) {
								// La capa ha sufrido cambios, necesitamos el contenido actualizado
								setCapasLocalidadSaxHandler(offset, maxResults, geoGPS, codigoCapa, true);
								// The same response string is parsed a second time, now with
								// updateDB true, instead of sending another request.
								mResult = (CapaLocalidadBean)this.parseResult(mXmlResult);
								xmlResponse = mXmlResult;
								fechaCreacion = null;
								
								// The largest creation date found in the parsed layer becomes the
								// date saved with the cache file; when the bean has none, null is
								// saved.
								if (mResult.getfFechaCreacionMax() != null)
									fechaCreacion = mResult.getfFechaCreacionMax();
								
								// Fichero fisico de Placemarks
								Util.saveXmlCacheCapa(codigoCapa, xmlResponse, fechaCreacion);								
							}
							else
								// Se gestionará las valoraciones
								mResult = gestionarValoraciones(mResultado, codigoCapa, tipoCapa, offset, maxResults, geoGPS);
						}	
					}
					else
						mResult = getPlacemarksLocal(offset, maxResults, geoGPS, codigoCapa);
				}
			}
			else {
				// No existe el XMl de este tipo de capa por lo que borramos todo y devolvemos nulo
				Util.borrarFechaCreacionPlacemark(codigoCapa);
				mDatosLocal.removeIconCapa(codigoCapa);
				mDatosLocal.removePlacemarksCapa(codigoCapa);
				mResult = null;
			}
		}
		catch (AplicacionRequestException ex) {
			// A not-modified code and a lost connection both fall back to the local database; any
			// other code is logged and rethrown. Exception types other than
			// AplicacionRequestException are not caught here.
			if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.NoModificado.Value()))
				mResult = getPlacemarksLocal(offset, maxResults, geoGPS, codigoCapa);
			else if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.ErrorConexionInternet.Value()))
				// No hay conexion con el servidor
				mResult = getPlacemarksLocal(offset, maxResults, geoGPS, codigoCapa);
			else {
				Log.e(Constantes.TAG_TRAZA_LOG, (ex.getMessage() != null && !ex.getMessage().equals("")) ? ex.getMessage() : "", ex);
				throw ex;
			}
		}
		
		return mResult;
	}	
		
	/**
	 * Cargamos localmente los placemarks
	 */
	private CapaLocalidadBean getPlacemarksLocal(Integer offset, int maxResults, GeoPoint geoGPS, int codigoCapa) {
		CapaLocalidadBean result = null;
		try {
			result = new CapaLocalidadBean();
			String cIcon = mDatosLocal.getIconCapa(codigoCapa);			
			Cursor cursorDatos;
			
			// A non-null offset selects the paged query: offset 20 with maxResults 10 calls
			// getPlacemarks(code, gps, 20, 10). A null offset ignores maxResults and uses the
			// overload that takes only the layer code and position.
			if (offset != null)
				cursorDatos = mDatosLocal.getPlacemarks(codigoCapa, geoGPS, offset.intValue(), maxResults);
			else
				cursorDatos = mDatosLocal.getPlacemarks(codigoCapa, geoGPS);
			
			result.setDatos(cursorDatos);
			result.setIcon(cIcon);
		} catch(Exception e) {
			// Any failure while reading drops the layer's whole local cache (file, date, icon,
			// rows) and returns null, so the next call finds no file and goes down the cleanup
			// branch.
			Util.borrarFicheroPlacemark(codigoCapa);
			
			// Borrado de componentes locales
			Util.borrarFechaCreacionPlacemark(codigoCapa);
			mDatosLocal.removeIconCapa(codigoCapa);
			mDatosLocal.removePlacemarksCapa(codigoCapa);
			
			// No podemos tener ninguún tag en cache para comunicar que tenemos problemas con la información obtenida del servidor
			result = null;		
		}
		return result;
	}
	
	/**
	 * SAX Parser Handler para Modo Capas Reducido
	 */
	private void setCapaUsuarioReducidoSaxHandler() {
		CapaUsuarioReducidoSaxHandler saxHandler = new CapaUsuarioReducidoSaxHandler();		
		setSaxHandler(saxHandler);
	}
	
	/**
	 * SAX Parser Handler para Capas Localidad
	 */
	private void setCapasLocalidadSaxHandler(Integer offset, int maxResults, GeoPoint geoGPS, int codigoCapa, boolean updateDB) {
		CapasLocalidadSaxHandler saxHandler = new CapasLocalidadSaxHandler();
		
		saxHandler.setIdCapa(codigoCapa);
		saxHandler.setOffset(offset);
		saxHandler.setMaxResults(maxResults);
		saxHandler.setGeoGPS(geoGPS);
		saxHandler.setUpdateDB(updateDB);
		
		setSaxHandler(saxHandler);
	}
	
	/**
	 * After a successful rating update the layer is read from the local store; a failed update
	 * clears the local data and returns null.
	 */
	private CapaLocalidadBean gestionarValoraciones(HashMapBean<Integer, PlacemarkBean> datos, int codigoCapa, Enumeraciones.TipoCapa tipoCapa, Integer offset, int maxResults, GeoPoint geoGPS) {
		CapaLocalidadBean result = null;
		
		try {
			// Actualizamos la información de la BBDD
			updateBBDDLocal(datos, codigoCapa);
			// Rows are read back only after the merge succeeds, so the result includes the new
			// ratings. The catch covers failures from both steps.
			result = getPlacemarksLocal(offset, maxResults, geoGPS, codigoCapa);
		} catch (Exception e) {
			result = null;
			
			// Borrado de componentes locales
			Util.borrarFicheroPlacemark(codigoCapa);
			Util.borrarFechaCreacionPlacemark(codigoCapa);
			mDatosLocal.removeIconCapa(codigoCapa);
			mDatosLocal.removePlacemarksCapa(codigoCapa);
		}		
		
		return result;
	}
	
	@SuppressWarnings("unused")
	private void updateBBDDLocal(HashMapBean<Integer, PlacemarkBean> placemarksValorados, int codigoCapa) throws ParserConfigurationException, SAXException, IOException {
		Cursor mCurPlacemarks = null;

		try {
			mCurPlacemarks = mDatosLocal.getPlacemarksCapa(codigoCapa);
			
			// moveToFirst is false for a layer with no rows, so the do-while body runs only when
			// at least one row exists.
			boolean hasResults = mCurPlacemarks.moveToFirst();
			
			if (hasResults)	{
				do {
					PlacemarkBean mPlacemarkLocal = Util.getPlacemark(mCurPlacemarks);
					
					// Ratings are matched by placemark id. Local rows with no server entry stay
					// unchanged, and server entries with no local row are ignored.
					PlacemarkBean mNewPlacemark = placemarksValorados.getColeccionDatos().get(mPlacemarkLocal.getIdPlacemark());
					if (mNewPlacemark != null) {
						mPlacemarkLocal.setMedia(mNewPlacemark.getMedia());
						mPlacemarkLocal.setVotos(mNewPlacemark.getVotos());
						mPlacemarkLocal.setValoracion(mNewPlacemark.getValoracion());
						
						mDatosLocal.updatePlacemark(codigoCapa, mPlacemarkLocal);
					}
				} while (mCurPlacemarks.moveToNext());
			}
		} finally {
			// The cursor is closed even when Util.getPlacemark or the update throws; those
			// exceptions then reach gestionarValoraciones.
			if (mCurPlacemarks != null)
				mCurPlacemarks.close();
		}
	}
}
