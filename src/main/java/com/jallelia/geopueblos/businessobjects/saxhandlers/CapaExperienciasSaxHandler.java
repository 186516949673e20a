/*
 * Parses a layer XML document of "placemark" entries into a CapaExperiencias, keeping only the one
 * whose nID was requested. Each placemark start creates a PlacemarkExperienciasBean, and foto,
 * video and criterio children are started through inherited CapaGenerica methods and attached to
 * it. characters collects text into the inherited textBuffer. endElement sends text either to the
 * active child block or to the placemark's own fields. When a placemark closes with the wanted
 * nID, it is added to the result and a SAXTerminatorException ends the parse.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaExperiencias;
import com.jallelia.geopueblos.beans.Capas.PlacemarkExperienciasBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapaExperienciasSaxHandler extends CapaGenerica {

	
    // Used to parse the XML data.
	CapaExperiencias navigationDataSet = null;
    /**
     * Placemark being filled; replaced at each start and set to null when it closes without
     * matching.
     */
    private PlacemarkExperienciasBean oPlacemark = null;
	/**
	 * True between a placemark's tags, so children go to oPlacemark rather than the layer.
	 */
	private boolean in_placemark = false;
	PlacemarkBean    placemark = null;
	
    /**
     * Requested placemark id, compared when each placemark closes.
     */
    private int nID = 0;
    private int idCapa = 0;

	public CapaExperienciasSaxHandler(int _idCapa, int _nID) {
		super();
		this.idCapa = _idCapa;
		this.nID = _nID;
	}
	
    public CapaExperiencias getParsedData() {
        return this.navigationDataSet;
    }

    @Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new CapaExperiencias();
		DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
		// Fetches the stored placemark for this layer and id through the application's local-data
		// adapter into placemark.
		this.placemark = datos.getPlacemarkCapa(idCapa, nID);
    }

    @Override
	public void endDocument() throws SAXException {
        // Nothing to do
    }
    
	@Override
	public void startElement(String namespaceURI, String localName, String qName,	Attributes atts) throws SAXException {
    	if (localName.equals("placemark")) {
        	
        	in_placemark = true;
        	oPlacemark = new PlacemarkExperienciasBean();
		} else if (in_placemark) {
			
			// The inherited mFotoTmp, mVideoTmp or mCriterioTmp read right after each start call
			// is what gets added to this placemark.
			if (localName.equals("foto")) {
    			startElementFoto(namespaceURI, localName, qName,	atts);
	    		oPlacemark.getFotos().getColeccionDatos().add(mFotoTmp);
    		} else if (localName.equals("video")) {
    			startElementVideo(namespaceURI, localName, qName,	atts);
	    		oPlacemark.getVideos().getColeccionDatos().add(mVideoTmp);
    		} else if (localName.equals("criterio")) {
    			startElementCriterio(namespaceURI, localName, qName,	atts);
	    		oPlacemark.getCriterios().getColeccionDatos().add(mCriterioTmp);
    		} 
		}
	}
	
    @Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
    	if (localName.equals("cNombreCapa")) {  
    		String value = this.textBuffer.toString();
	        this.textBuffer.setLength(0);
	        // The layer name is only kept if it closes before the matching placemark stops the
	        // parse.
	        this.navigationDataSet.setcNombreCapa(getStringValue(value));
	        
    	} else if (localName.equals("placemark")) { 
    		in_placemark = false;
    		// Example: with nID 9 requested, a placemark closing with 1 is dropped; one closing
    		// with 9 is added and ends the parse.
    		if (oPlacemark.getnID().compareTo(nID) == 0) {
    			this.navigationDataSet.getPlacemarks().getColeccionDatos().add(oPlacemark);	
    			throw new SAXTerminatorException();
    		} else {
    			oPlacemark = null;
    		}
    		
    	} else if (in_placemark) {
    		
    		// Fotos //
	    	if (in_foto) {
	    		this.endElementFoto(namespaceURI, localName, qName);
	    		
	    	// Videos //
	    	} else if (in_video) {
	    		this.endElementVideo(namespaceURI, localName, qName);
	    	
	    	// Criterios //
	    	} else if (in_criterio) {
	    		this.endElementCriterio(namespaceURI, localName, qName);
	    	
	    	// Distintivos //
	    	} else if (in_distintivo) {
	    		this.endElementDistintivo(namespaceURI, localName, qName);
	
	    	} else if (localName.equals("nID")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        // getIntegerValue turns the nID text into the value compared with the requested
		        // id.
		        oPlacemark.setnID(getIntegerValue(value));
		        
	    	} else if (localName.equals("sNombre")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setsNombre(getStringValue(value));
		        
	    	} else if (localName.equals("IDMunicipio")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setIDMunicipio(getStringValue(value));
		        
	    	} else if (localName.equals("sLatitud")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        // Latitude and longitude text are converted with getDoubleValue into the map
		        // coordinates.
		        oPlacemark.setLatitudGMaps(getDoubleValue(value));
		        
	    	} else if (localName.equals("sLongitud")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setLongitudGMaps(getDoubleValue(value));
		        
	    	} else if (localName.equals("sDenominacion")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setsDenominacion(getStringValue(value));
		        
	    	} else if (localName.equals("sHabitats")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setsHabitats(getStringValue(value));
		        
	    	} else if (localName.equals("sLocalizacion")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setsLocalizacion(getStringValue(value));
		        
	    	} else if (localName.equals("sTelefono")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setsTelefono(getStringValue(value));
		        
	    	} else if (localName.equals("sEmail")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setsEmail(getStringValue(value));
		        
	    	} else if (localName.equals("sURLProveedor")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        // The provider URL element fills the bean's sURLWeb field.
		        oPlacemark.setsURLWeb(getStringValue(value));
		        
	    		
			} else {
		        // Unknown tags inside a placemark drop their text so it cannot prefix the next
		        // field.
		        this.textBuffer.setLength(0);
	    	}
		} else {
	        // Outside a placemark, tags other than cNombreCapa just clear the buffer.
	        this.textBuffer.setLength(0);
    	}
	}
    
    @Override
	public void characters(char ch[], int start, int length) {
        // Text may arrive in several chunks per element, so it is appended and read at the end
        // tag.
        String value = new String(ch, start, length);
        this.textBuffer.append(value);
	}
}
