/*
 * Parses a locality layer's XML. When updateDB is set, it replaces the layer's stored placemarks
 * and icon in the local database with the parsed ones. The result bean does not hold the parsed
 * placemarks; at endDocument it receives a cursor queried from the database for idCapa, which can
 * be paginated. Callers set idCapa, updateDB, offset, maxResults and geoGPS before parsing,
 * because startDocument and endDocument read them. Photo and video children of a placemark are
 * handed to the inherited foto and video helpers.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import android.database.Cursor;

import com.google.android.maps.GeoPoint;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.CapaLocalidadBean;
import com.jallelia.geopueblos.beans.Capas.FotoVideoBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapasLocalidadSaxHandler extends CapaGenerica {

	DatosCapaLocalidadAdapterDB datos;
	boolean updateDB=false;
	// Si es null, los placemarks se consultan sin paginar
	Integer offset=null;
	/**
	 * Page size, used only when offset is non-null.
	 */
	int maxResults=0;
	/**
	 * Passed unchanged to both placemark queries in endDocument.
	 */
	GeoPoint geoGPS=null;
	private CapaLocalidadBean oCapaBean=null;
	private String cIcon=null;
	/**
	 * Assigned in endDocument and handed to the result bean.
	 */
	Cursor cursorDatos=null;
	private boolean in_placemark=false;
	private int idCapa=0;
	private PlacemarkBean oPlacemark=null;
	
	public boolean isUpdateDB() {
		return updateDB;
	}

	public void setUpdateDB(boolean updateDB) {
		this.updateDB = updateDB;
	}
	
	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public void setGeoGPS(GeoPoint geoGPS) {
		this.geoGPS = geoGPS;
	}

	public String getcIcon() {
		return cIcon;
	}

	public void setIdCapa(int id) {
		idCapa=id;
	}

	@Override
	public CapaLocalidadBean getParsedData() {
		return this.oCapaBean;
	}

	@Override
	public void startDocument() throws SAXException {
		this.oCapaBean = new CapaLocalidadBean();
		datos=GeoPueblosApplication.getDatosCapalocalidad();
		// Clearing the layer before parsing makes the inserts during the parse replace the old
		// rows instead of adding to them; with updateDB false, the database stays as it is.
		if (updateDB){
			datos.removePlacemarksCapa(idCapa);
			datos.removeIconCapa(idCapa);
		}
		
	}


	@Override
	public void endDocument() throws SAXException {

		if (offset!=null){
			// For example, offset 20 with maxResults 10 asks for one page, while a null offset
			// returns every placemark of the layer.
			this.cursorDatos =datos.getPlacemarks(idCapa,geoGPS, offset,maxResults);
		}else{
			this.cursorDatos =datos.getPlacemarks(idCapa,geoGPS);
		}
		// The result reflects the database, so with updateDB false it shows the placemarks stored
		// earlier rather than those in this document.
		oCapaBean.setDatos(cursorDatos);
		
	}

	@Override
	public void startElement(String ns, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("placemark")) {			
			in_placemark = true;			
			oPlacemark=new PlacemarkBean();						
		}else if (in_placemark){
			// Only the first foto or video child of a placemark is passed to the start helpers;
			// once fotovideo is set, later ones are not started here.
			if (oPlacemark.getFotovideo()==null){
				if (localName.equals("foto")) {
					startElementFoto(ns, localName, qName, atts);
					// Attaches the inherited mFotoTmp to the placemark once the helper has run.
					oPlacemark.setFotovideo(this.mFotoTmp);
				}else if (localName.equals("video")) {
					startElementVideo(ns, localName, qName, atts);
					oPlacemark.setFotovideo(this.mFotoTmp);
				}
			}
		}

	}

	@Override
	public void endElement(String ns, String localName, String qName) throws SAXException {
		// Every closing tag inside a placemark goes to the placemark handler, so nFechaServer or
		// cIcon there is not taken as a layer field.
		if (in_placemark){
			endElementPlacemark(ns, localName, qName);
		}else if (localName.equals("nFechaServer")) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			Date fFechaCreacionMax= getDateValue(value);
			oCapaBean.setfFechaCreacionMax(fFechaCreacionMax);	
		} else if (localName.equals("cIcon")) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);			
			cIcon=getStringValue(value);
			oCapaBean.setIcon(cIcon);	
			// Stores the layer icon, which was deleted in startDocument when updateDB is set.
			if (updateDB){
				datos.insertIconCapa(idCapa, cIcon);
			}
		}else{
			this.textBuffer.setLength(0);
			
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		String value = new String(ch, start, length);
		this.textBuffer.append(value);
	}

	
	private void endElementPlacemark(String ns, String localName, String qName) throws SAXException {
		
		if (localName.equals("placemark")) {
			in_placemark = false;
			// A placemark missing latitude or longitude is not inserted, and it is held nowhere
			// else, so it is dropped.
			if (oPlacemark.getLatitudGMaps()!=null && oPlacemark.getLongitudGMaps()!=null){
				if (updateDB){
					//Solo añadimos si tiene Latitud y longitud
					datos.insertPlacemark(idCapa,oPlacemark);
				}
			}
			oPlacemark=null;
		} else if (in_placemark) {
			// While inside foto or video, every closing tag goes to the inherited helpers, so URL
			// elements there are not handled by the branches below.
			if (in_foto){
				endElementFoto(ns, localName, qName);
			}else if (in_video){
				endElementVideo(ns, localName, qName);
			}			
			else if (localName.equals("cUrlFoto")) {
    			String value = this.textBuffer.toString();
    			this.textBuffer.setLength(0);
    			// Empty text is skipped, so an empty cUrlFoto does not create a FotoVideoBean.
    			if (value!=null && !value.equals("")){
	    			FotoVideoBean mFotoVideo = oPlacemark.getFotovideo();
	    			if (mFotoVideo==null){
	    				mFotoVideo=new FotoVideoBean();
	    				oPlacemark.setFotovideo(mFotoVideo);
	    			}
	    			mFotoVideo.setUrl(getStringValue(value));
	    			mFotoVideo.setVideo(false);
    			}
    		} else if (localName.equals("cUrlFotoT")) {
    			String value = this.textBuffer.toString();
    			this.textBuffer.setLength(0);
    			if (value!=null && !value.equals("")){
    				FotoVideoBean mFotoVideo = oPlacemark.getFotovideo();
    				if (mFotoVideo==null){
    					mFotoVideo=new FotoVideoBean();
    					oPlacemark.setFotovideo(mFotoVideo);
    				}
    				mFotoVideo.setUrlthumbnail(getStringValue(value));
    			}
    		}else if (localName.equals("cUrlVideo")) {
    			String value = this.textBuffer.toString();
    			this.textBuffer.setLength(0);
    			if (value!=null && !value.equals("")){
    				FotoVideoBean mFotoVideo = oPlacemark.getFotovideo();
    				if (mFotoVideo==null){
    					mFotoVideo=new FotoVideoBean();
    					oPlacemark.setFotovideo(mFotoVideo);
    				}
    				mFotoVideo.setUrl(getStringValue(value));
    				// cUrlFoto and cUrlVideo write to the same bean, so the later of the two
    				// decides both the URL and the video flag.
    				mFotoVideo.setVideo(true);
    			}
			} else if (localName.equals("nOrden")) {
							
    			String value = this.textBuffer.toString();
    			this.textBuffer.setLength(0);
    			oPlacemark.setOrden(getIntegerValue(value));
	        } else if (localName.equals("nID")) {
				String value = this.textBuffer.toString();
	            this.textBuffer.setLength(0);
	            oPlacemark.setIdPlacemark(getIntegerValue(value));
	        }  else if (localName.equals("sNombre")) {
				String value = this.textBuffer.toString();
	            this.textBuffer.setLength(0);
	            oPlacemark.setsNombre(getStringValue(value));
	        } else if (localName.equals("sLatitud")) {
				String value = this.textBuffer.toString();
	            this.textBuffer.setLength(0);
	            oPlacemark.setLatitudGMaps(getDoubleValue(value));
	            
	        } else if (localName.equals("sLongitud")) {
				String value = this.textBuffer.toString();
				this.textBuffer.setLength(0);
				if (value!=null){
					oPlacemark.setLongitudGMaps(getDoubleValue(value));
				}
	        }else if (localName.equals("cMap")) {
				String value = this.textBuffer.toString();
				this.textBuffer.setLength(0);		
				if (value!=null){
		            oPlacemark.setcMap(getStringValue(value));
				}
	        }else if (localName.equals("fFechaCreacion")) 
	        {
	                String value = this.textBuffer.toString();
	                this.textBuffer.setLength(0);
	                oPlacemark.setFechaCreacion(getDateValue(value));
	        }
			
			else {
				// Unknown placemark fields clear the buffer so their text does not leak into the
				// next field.
				this.textBuffer.setLength(0);
			} 
		} else {
			// Clears text from elements outside any placemark.
			this.textBuffer.setLength(0);
		}
        
	}
	
	
	

}
