/*
 * Returns the polygon data of one layer, kept as a cached XML file plus a stored date and
 * placemark rows, and optionally refreshed from the server. ExecuteRequest sends the cached date
 * to the server and parses the reply with a reduced handler. When that parse yields no entries,
 * the reply is parsed again with the polygon handler in update mode. Polygon data always comes
 * from parsing XML: either the new reply, or the cached file with the update flag off. Rating
 * replies are merged into the database rows before the cached XML is parsed again. Every helper
 * uses the adapter field that ExecuteRequest sets.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.database.Cursor;
import android.util.Log;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.CapaPoligonoBean;
import com.jallelia.geopueblos.beans.HashMapBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapaUsuarioReducidoSaxHandler;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapasPoligonosSaxHandler;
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

public class GestorCachePoligonosExecutor extends AbstractResponseEjecutor {
	/**
	 * Set only when a fresh reply held at least one polygon entry and was written to the cache;
	 * otherwise it is null after each call.
	 */
	String xmlResponse = null;
	DatosCapaLocalidadAdapterDB mDatosLocal;
	
	public String getXmlCache() {
		return xmlResponse;
	}
	@SuppressWarnings("unused")
	public CapaPoligonoBean ExecuteRequest(int codigoCapa, Enumeraciones.TipoCapa tipoCapa, boolean comprobarCacheSN) throws AplicacionRequestException{
		xmlResponse = null;
		mDatosLocal = GeoPueblosApplication.getDatosCapalocalidad();
		CapaPoligonoBean mResult = null;
		
		ArrayList<NameValuePair> mUrlParams;
		String mFechaFormateada;
		
		if (tipoCapa == null)
			throw new IllegalArgumentException();	
		
		try {
			File xmlCacheFile = Util.getXmlFileCacheCapa(codigoCapa);
			
			// A missing date returns null without asking the server. A missing file clears the
			// date, icon and rows and returns null.
			if (xmlCacheFile != null && xmlCacheFile.exists()) {				
				// Obtenemos la fecha de Modificacion
				Date mFechaCreacion = Util.getFechaCreacionPlacemark(codigoCapa);
				
				if (mFechaCreacion != null) {
					if (comprobarCacheSN) {
						// Es posible que haya habido algun cambio en el contenido, le preguntaremos al servidor por cambios				
						mFechaFormateada = Util.ObtenerFechaDesdeDate(mFechaCreacion);						
						mUrlParams = new ArrayList<NameValuePair>();
						
						mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_CCAPP, String.valueOf(tipoCapa.Value())));
						mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1, String.valueOf(codigoCapa)));
						mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_FECHA, String.valueOf(mFechaFormateada)));
						mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION, Enumeraciones.Operaciones.GetDatosCapa.Value()));
						this.setParams(mUrlParams);
						this.setUrl(Constantes.URL_PETICION);
						
						// The reduced handler must be set before the first parseResult; the
						// polygon handler replaces it before the second parse of the same string.
						this.setCapaUsuarioReducidoSaxHandler();
						String mXmlResult = this.ExecuteString();
						HashMapBean<Integer, PlacemarkBean> mResultado = (HashMapBean<Integer, PlacemarkBean>)this.parseResult(mXmlResult);
					
						if (mResultado != null) {
							if (mResultado.getColeccionDatos().size() == 0) {
								// La capaUsuario ha sufrido cambion, necesitamos el contenido actualizado
								setCapasPoligonoSaxHandler(codigoCapa, true);
								CapaPoligonoBean mCapaPoligono = (CapaPoligonoBean)this.parseResult(mXmlResult);
								
								// A full parse with no entries does not overwrite the cache; the
								// existing file is parsed instead, through getPoligonoLocal.
								if (mCapaPoligono.getDatos().getColeccionDatos().size() > 0) {
									xmlResponse = mXmlResult;
									mResult = mCapaPoligono;
									
									// Fichero fisico de Placemarks
									Date fechaCreacion = null;									
									// The creation date is read from the tag of the data
									// collection and cast to Date; a null tag saves null with the
									// file.
									if (mResult.getDatos().getTag() != null)
										fechaCreacion = (Date)mResult.getDatos().getTag();
		
									Util.saveXmlCacheCapa(codigoCapa, xmlResponse, fechaCreacion);
								}
								else 
									mResult = getPoligonoLocal(codigoCapa);
							}
							else {
								// Se gestionara las valoraciones
								mResult = gestionarValoraciones(mResultado, codigoCapa);
							}
						}									
					}
					else
						mResult = getPoligonoLocal(codigoCapa);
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
			// A not-modified code and a lost connection both fall back to the cached file; any
			// other code is logged and rethrown.
			if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.NoModificado.Value()))
				mResult = getPoligonoLocal(codigoCapa);
			else if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.ErrorConexionInternet.Value()))
				// No hay conexion con el servidor
				mResult = getPoligonoLocal(codigoCapa);
			else {
				Log.e(Constantes.TAG_TRAZA_LOG, (ex.getMessage() != null && !ex.getMessage().equals("")) ? ex.getMessage() : "", ex);
				throw ex;
			}			
		}
		
		return mResult;
	}	
		
	/**
	 * SAX Parser Handler para Modo Capas Reducido
	 */
	private void setCapaUsuarioReducidoSaxHandler() {
		CapaUsuarioReducidoSaxHandler saxHandler = new CapaUsuarioReducidoSaxHandler();		
		setSaxHandler(saxHandler);
	}
	
	/**
	 * SAX Parser Handler para Capas Poligono
	 */
	private void setCapasPoligonoSaxHandler(int codigoCapa, boolean updateDB) {
		CapasPoligonosSaxHandler saxHandler = new CapasPoligonosSaxHandler();
		saxHandler.setIdCapa(codigoCapa);
		saxHandler.setUpdateDB(updateDB);
		
		setSaxHandler(saxHandler);
	}
	
	/**
	 * Reads polygons by parsing the cached file with updateDB false, so the database is not
	 * rewritten. It returns null when the file is missing, and a parse error wipes the layer's
	 * local cache before returning null.
	 */
	private CapaPoligonoBean getPoligonoLocal(int codigoCapa) {
		CapaPoligonoBean result = null;
		File xmlCacheFile = Util.getXmlFileCacheCapa(codigoCapa);
		
		if (xmlCacheFile != null && xmlCacheFile.exists()) {
			try {
				setCapasPoligonoSaxHandler(codigoCapa, false);
				result = (CapaPoligonoBean)parseResult(xmlCacheFile);
			} catch(AplicacionRequestException e) {
				result = null;
				// Borrado de componentes locales
				Util.borrarFicheroPlacemark(codigoCapa);
				Util.borrarFechaCreacionPlacemark(codigoCapa);
				mDatosLocal.removeIconCapa(codigoCapa);
				mDatosLocal.removePlacemarksCapa(codigoCapa);
			}
		}
		return result;
	}
		
	private CapaPoligonoBean gestionarValoraciones(HashMapBean<Integer, PlacemarkBean> datos, int codigoCapa) {	
		CapaPoligonoBean result = null;
		// A null cached XML string returns null without touching the database.
		String xml = Util.getXmlCacheCapa(codigoCapa);
		
		if (xml != null) {
			try {
				// Actualizamos la información de la BBDD
				updateBBDDLocal(datos, codigoCapa);				
				
				// Gestionamos la carga del xml
				setCapasPoligonoSaxHandler(codigoCapa, false);
				// The ratings are written to the database before the cached XML is parsed. Any
				// exception from either step clears the layer's whole local cache.
				result = (CapaPoligonoBean)parseResult(xml);
				
			} catch (Exception e) {
				result = null;
				
				// Borrado de componentes locales
				Util.borrarFicheroPlacemark(codigoCapa);
				Util.borrarFechaCreacionPlacemark(codigoCapa);
				mDatosLocal.removeIconCapa(codigoCapa);
				mDatosLocal.removePlacemarksCapa(codigoCapa);
			}
		}		
		return result;
	}
	
	private void updateBBDDLocal(HashMapBean<Integer, PlacemarkBean> datosValorados, int codigoCapa) throws ParserConfigurationException, SAXException, IOException {
		Cursor mCurPlacemarks = null;

		try {
			mCurPlacemarks = mDatosLocal.getPlacemarksCapa(codigoCapa);
			
			// An empty cursor makes moveToFirst false and skips the loop; the finally block closes
			// the cursor either way.
			boolean hasResults = mCurPlacemarks.moveToFirst();
			
			if (hasResults)	{
				do {
					PlacemarkBean mPlacemarkLocal = Util.getPlacemark(mCurPlacemarks);
					
					// Entries are matched by placemark id, and only media and votos are copied
					// from the matching server entry.
					PlacemarkBean mNewPlacemark = datosValorados.getColeccionDatos().get(mPlacemarkLocal.getIdPlacemark());
					if (mNewPlacemark != null) {
						mPlacemarkLocal.setMedia(mNewPlacemark.getMedia());
						mPlacemarkLocal.setVotos(mNewPlacemark.getVotos());
						
						mDatosLocal.updatePlacemark(codigoCapa, mPlacemarkLocal);
					}
				} while (mCurPlacemarks.moveToNext());
			}
		} finally {
			if (mCurPlacemarks != null)
				mCurPlacemarks.close();
		}
	}
}
