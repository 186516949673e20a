/*
 * Parses a layer XML document of "dato" entries into a CapaEspecies. Each dato's
 * PlacemarkPoligonoEspeciesBean is added to the result when its start tag is seen and removed
 * again when it closes with an nID other than the requested one. Unlike the Espacios handler, a
 * match does not stop the parse, so later matching entries and later layer fields are still read.
 * characters collects text into the inherited textBuffer, and endElement copies it into the layer
 * name, the current entry, or the inherited foto, video, proyecto and distintivo handlers.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaEspecies;
import com.jallelia.geopueblos.beans.Capas.PlacemarkPoligonoEspeciesBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for a layer of type Especies; like the Espacios handler it keeps only the "dato"
 * whose nID was asked for.
 */
public class CapaEspeciesSaxHandler extends CapaGenerica {

	/**
	 * True between a dato's start and end tags; routes child tags to the current entry.
	 */
	private boolean in_dato = false;

	/**
	 * Entry being filled; it is also already in the result list while its children are parsed.
	 */
	PlacemarkPoligonoEspeciesBean mPlacemarkTmp = null;
	
    // Used to parse the XML data.
	CapaEspecies navigationDataSet = null;
    PlacemarkBean    placemark = null;

    /**
     * Requested entry id; any dato closing with a different nID is removed from the result.
     */
    private int nID = 0;
    private int idCapa = 0;

	public CapaEspeciesSaxHandler(int _idCapa, int _nID) {
		super();
		this.idCapa = _idCapa;
		this.nID = _nID;
	}
	
    public CapaEspecies getParsedData() {
        return this.navigationDataSet;
    }

    @Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new CapaEspecies();
		DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
		// Fetches the stored placemark for this layer and id through the application's local-data
		// adapter and keeps it in placemark.
		this.placemark = datos.getPlacemarkCapa(idCapa, nID);
    }

    @Override
	public void endDocument() throws SAXException {
        // Nothing to do
    }
    
	@Override
	public void startElement(String namespaceURI, String localName, String qName,	Attributes atts) throws SAXException {
        
		// The cNombreCapa start tag is caught here so it takes no action, even inside a dato; its
		// text is stored at the end tag.
		if (localName.equals("cNombreCapa")) {
        	
		} else if (localName.equals("dato")) {
        	in_dato = true;
        	
        	mPlacemarkTmp = new PlacemarkPoligonoEspeciesBean();
            // The entry joins the result at its start, so the only way to exclude it is the
            // removal when the dato closes.
            this.navigationDataSet.getPlacemarks().getColeccionDatos().add(mPlacemarkTmp);
        } else if (in_dato) {
        	
    		if (localName.equals("foto")) {
    			startElementFoto(namespaceURI, localName, qName,	atts);
	    		mPlacemarkTmp.getFotos().getColeccionDatos().add(mFotoTmp);
    		} else if (localName.equals("video")) {
    			startElementVideo(namespaceURI, localName, qName,	atts);
	    		mPlacemarkTmp.getVideos().getColeccionDatos().add(mVideoTmp);
    		} else if (localName.equals("proyecto")) {
    			startElementProyecto(namespaceURI, localName, qName,	atts);
	    		// proyecto children are accepted here, and the inherited mProyectoTmp read after
	    		// the start call is added to the entry.
	    		mPlacemarkTmp.getProyectos().getColeccionDatos().add(mProyectoTmp);
    		} else if (localName.equals("distintivo")) {
    			startElementDistintivo(namespaceURI, localName, qName,	atts);
	    		mPlacemarkTmp.getDistintivos().getColeccionDatos().add(mDistintivoTmp);
    		}
        }
	}
	
    @Override
	public void characters(char ch[], int start, int length) {
        String value = new String(ch, start, length);
        // Text may arrive in several chunks for one element, so it is appended and read at the end
        // tag.
        this.textBuffer.append(value);
	}
    
    @Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
    	if (localName.equals("cNombreCapa")) {  
    		String value = this.textBuffer.toString();
	        // Every leaf branch empties the buffer after reading it so the next element starts
	        // clean.
	        this.textBuffer.setLength(0);
	        this.navigationDataSet.setcNombreCapa(getStringValue(value));
	        
    	} else if (localName.equals("dato")) {  
    		// Only the entry whose nID was asked for stays in the result, as in the other layers.
    		in_dato = false;	
    		// Example: with nID 5 requested, a dato closing with 2 is removed and one closing with
    		// 5 stays; parsing then continues to the next dato.
    		if (mPlacemarkTmp.getnID().compareTo(nID) != 0)
    			this.navigationDataSet.getPlacemarks().getColeccionDatos().remove(mPlacemarkTmp);
    		
    	} else if (in_dato) {
	
	    	// Field names are tested before the block flags, so a foto or video child named like
	    	// an entry field is stored on the entry.
	    	if (localName.equals("sNombre")) {  
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsNombre(getStringValue(value));
		         
    		} else if (localName.equals("IDMunicipio")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setIDMunicipio(getStringValue(value));
		        
	    	} else if (localName.equals("sDescripcion")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsDescripcion(getStringValue(value));
		        
	    	} else if (localName.equals("sNombreCientifico")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsNombreCientifico(getStringValue(value));
		        
	    	} else if (localName.equals("sGradoAmenaza")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsGradoAmenaza(getStringValue(value));
		        
	    	} else if (localName.equals("sActividadesHumanas")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsActividadesHumanas(getStringValue(value));
		        
	    	} else if (localName.equals("sURLSello")) {
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsURLSello(getStringValue(value));
		        
	    	} else if (localName.equals("nID")) {
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setnID(getIntegerValue(value));

	    	// Fotos //
	    	} else if (in_foto) {
	    		this.endElementFoto(namespaceURI, localName, qName);
	    	
	    	// Videos //
	    	} else if (in_video) {
	    		this.endElementVideo(namespaceURI, localName, qName);

	    	// Proyectos //
	    	} else if (in_proyecto) {
	    		this.endElementProyecto(namespaceURI, localName, qName);
	    	
	    	// Distintivos //
	    	} else if (in_distintivo) {
	    		this.endElementDistintivo(namespaceURI, localName, qName);
	
	    	// Poligono //
	    	} else if (in_poligono) {
		        
				// Closing an unmatched tag while in_poligono is set ends the parse even though
				// matched entries never stop it.
				throw new SAXTerminatorException();
	
			} else {
		        // Unmatched tags drop their text so it does not prefix the next field.
		        this.textBuffer.setLength(0);
	    	}
		} else {
	        this.textBuffer.setLength(0);
    	}
	}
}
