/*
 * Parses a layer XML document carrying layer and partner details plus a list of "placemark"
 * entries, and keeps the placemark whose nID was requested. Only the placemark start tag is acted
 * on; everything else comes from text gathered by characters and stored at each end tag. Layer
 * fields are recognised wherever they close. Inside a placemark, the cUrlFoto, cUrlFotoT and
 * cUrlVideo tags fill one shared FotoVideoBean. When a placemark closes with the wanted nID, it is
 * added to the result and a SAXTerminatorException ends the parse.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaEstructuraModelo;
import com.jallelia.geopueblos.beans.Capas.FotoVideoBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkEstructuraModeloBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapaEstructuraModeloSaxHandler extends CapaGenerica {

	CapaEstructuraModelo navigationDataSet = null;
    /**
     * Placemark being filled; replaced at each placemark start and set to null when one closes
     * without matching.
     */
    private PlacemarkEstructuraModeloBean oPlacemark = null;
	/**
	 * True inside a placemark, so entry fields are routed to oPlacemark.
	 */
	private boolean in_placemark = false;
	PlacemarkBean    placemark = null;
	
    /**
     * Requested placemark id, compared when each placemark closes.
     */
    private int nID = 0;
    private int idCapa = 0;

	public CapaEstructuraModeloSaxHandler(int _idCapa, int _nID) {
		super();
		this.idCapa = _idCapa;
		this.nID = _nID;
	}
	
    public CapaEstructuraModelo getParsedData() {
        return this.navigationDataSet;
    }

    @Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new CapaEstructuraModelo();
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
    	// No other start tag matters here, so nested elements are not tracked as blocks.
    	if (localName.equals("placemark")) {
        	
        	in_placemark = true;
        	oPlacemark = new PlacemarkEstructuraModeloBean();
        }
	}
	
    @Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
    	// Layer and partner fields are tested before in_placemark, so they are stored on the layer
    	// even if they close inside a placemark.
    	if (localName.equals("cDescripcionCapa")) {  
    		String value = this.textBuffer.toString();
	        this.textBuffer.setLength(0);
	        this.navigationDataSet.setcDescripcionCapa(getStringValue(value));
	        
    	} else if (localName.equals("cNombrePartner")) { 
    		String value = this.textBuffer.toString();
	        this.textBuffer.setLength(0);
	        this.navigationDataSet.setcNombrePartner(getStringValue(value));
	        
    	} else if (localName.equals("cLogoPartner")) {
    		String value = this.textBuffer.toString();
	        this.textBuffer.setLength(0);
	        this.navigationDataSet.setcLogoPartner(getStringValue(value));
	        
    	} else if (localName.equals("cDescripcionPartner")) {
    		String value = this.textBuffer.toString();
	        this.textBuffer.setLength(0);
	        this.navigationDataSet.setcDescripcionPartner(getStringValue(value));
		        
    	} else if (localName.equals("cNombreCapa")) {
    		String value = this.textBuffer.toString();
	        this.textBuffer.setLength(0);
	        this.navigationDataSet.setcNombreCapa(getStringValue(value));
	        
    	} else if (localName.equals("placemark")) { 
    		
    		in_placemark = false;
    		// Example: with nID 12 requested, a placemark closing with 4 is dropped; the next one
    		// closing with 12 is added, and the parse stops there.
    		if (oPlacemark.getnID().compareTo(nID) == 0) {
    			this.navigationDataSet.getPlacemarks().getColeccionDatos().add(oPlacemark);	
    			// Stopping here means layer fields that close after the match are not read.
    			throw new SAXTerminatorException();
    		} else {
    			if (localName.equals("sDescripcion")) { 
		    		String value = this.textBuffer.toString();
			        this.textBuffer.setLength(0);
			        this.navigationDataSet.setcNombreCapa(getStringValue(value));
		        
	    		}
    			// The non-matching placemark is discarded.
    			oPlacemark = null;
    				            
    		}
    	} else if (in_placemark) {
    		if (localName.equals("nID")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        // getIntegerValue turns the nID text into the value later compared with the
		        // requested id.
		        oPlacemark.setnID(getIntegerValue(value));
		        
    		} else if (localName.equals("cUrlFoto")) {  
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        value = getStringValue(value);
		        // Null or empty photo text leaves the media bean untouched.
		        if ((value != null) && (!(value.equals("")))) {
		        	FotoVideoBean mfotoVideo = null;
		        	// Photo and video share one lazily created bean, so whichever of cUrlFoto or
		        	// cUrlVideo closes last sets url and the video flag. For example, a photo "a"
		        	// then a video "b" leaves url "b" with video true.
		        	if (oPlacemark.getFotoVideo() == null) {	            
		        		mfotoVideo = new FotoVideoBean();
		        		oPlacemark.setFotoVideo(mfotoVideo);
		        	} else {
		        		mfotoVideo = oPlacemark.getFotoVideo();
		        	}
		        	mfotoVideo.setVideo(false);
		        	mfotoVideo.setUrl(getStringValue(value));
		        }
		        
	    	} else if (localName.equals("cUrlFotoT")) {
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
	        	// Unlike the photo and video branches, this creates the bean even when the
	        	// thumbnail text is empty.
	        	FotoVideoBean mfotoVideo = null;
	        	if (oPlacemark.getFotoVideo() == null) {	            
	        		mfotoVideo = new FotoVideoBean();
	        		oPlacemark.setFotoVideo(mfotoVideo);
	        	} else {
	        		mfotoVideo = oPlacemark.getFotoVideo();
	        	}
	        	mfotoVideo.setUrlthumbnail(getStringValue(value));
		        
	    	} else if (localName.equals("cUrlVideo")) {
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        value = getStringValue(value);
		        // A non-empty video URL overwrites any photo URL on the same bean and marks it as
		        // video.
		        if ((value != null) && (!(value.equals("")))) {
		        	FotoVideoBean mfotoVideo = null;
		        	if (oPlacemark.getFotoVideo() == null) {	            
		        		mfotoVideo = new FotoVideoBean();
		        		oPlacemark.setFotoVideo(mfotoVideo);
		        	} else {
		        		mfotoVideo = oPlacemark.getFotoVideo();
		        	}
		        	mfotoVideo.setUrl(value);
		        	mfotoVideo.setVideo(true);
		        }
		        
	}else if (localName.equals("sNombre")) { 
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
		        
	    	} else if (localName.equals("sDescripcion")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        oPlacemark.setsDescripcion(getStringValue(value));
		        
    		} else {
		        // Unknown tags inside a placemark discard their text.
		        this.textBuffer.setLength(0);
    		}
    	} else {
	        // Outside a placemark, tags other than the layer fields only clear the buffer.
	        this.textBuffer.setLength(0);
    	}
	}
    
    @Override
	public void characters(char ch[], int start, int length) {
        // Text may come in several chunks per element, so it is appended and read at the end tag.
        String value = new String(ch, start, length);
        this.textBuffer.append(value);
	}
}
