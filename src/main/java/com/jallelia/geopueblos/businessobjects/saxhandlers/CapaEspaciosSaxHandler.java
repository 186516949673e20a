/*
 * Parses one layer XML document of "dato" entries and keeps only the entry whose nID equals the
 * one given to the constructor. startDocument creates an empty CapaEspacios and looks up the
 * stored placemark for the layer and id. startElement opens a fresh PlacemarkPoligonoEspaciosBean
 * for each dato and hangs foto, video and distintivo children on it. characters collects text into
 * the inherited textBuffer, and endElement copies that text into the layer or the current entry.
 * When a dato closes with the wanted nID, the entry is added and a SAXTerminatorException ends the
 * parse.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaEspacios;
import com.jallelia.geopueblos.beans.Capas.PlacemarkPoligonoEspaciosBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapaEspaciosSaxHandler extends CapaGenerica {

	/**
	 * True between the start and end tags of a dato, so child tags are routed to the current entry
	 * rather than treated as layer fields.
	 */
	private boolean in_dato = false;

	/**
	 * Entry being filled for the current dato; it is replaced at each dato start and set to null
	 * when a dato closes with a different nID.
	 */
	PlacemarkPoligonoEspaciosBean mPlacemarkTmp = null;
	
    // Used to parse the XML data.
	CapaEspacios navigationDataSet = null;
    PlacemarkBean    placemark = null;

    /**
     * Requested entry id, compared with each dato's parsed nID when that dato closes.
     */
    private int nID = 0;
    private int idCapa = 0;

	public CapaEspaciosSaxHandler(int _idCapa, int _nID) {
		super();
		this.idCapa = _idCapa;
		this.nID = _nID;
	}
	
    /**
     * Null until startDocument runs. After a parse it holds the layer name only if its end tag
     * came before the stop, plus the matching entry, or no entry if none matched.
     */
    public CapaEspacios getParsedData() {
        return this.navigationDataSet;
    }

    @Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new CapaEspacios();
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
        
		if (localName.equals("dato")) {
        	in_dato = true;
        	
        	// Each dato gets a new bean; foto, video and distintivo tags are only attached while
        	// in_dato is set.
        	mPlacemarkTmp = new PlacemarkPoligonoEspaciosBean();
        } else if (in_dato) {
        	
    		if (localName.equals("foto")) {
    			// The inherited mFotoTmp, read right after startElementFoto runs, is added to this
    			// entry's photo collection; video and distintivo follow the same pattern.
    			startElementFoto(namespaceURI, localName, qName,	atts);
	    		mPlacemarkTmp.getFotos().getColeccionDatos().add(mFotoTmp);
    		} else if (localName.equals("video")) {
    			startElementVideo(namespaceURI, localName, qName,	atts);
	    		mPlacemarkTmp.getVideos().getColeccionDatos().add(mVideoTmp);
    		} else if (localName.equals("distintivo")) {
    			startElementDistintivo(namespaceURI, localName, qName,	atts);
	    		mPlacemarkTmp.getDistintivos().getColeccionDatos().add(mDistintivoTmp);
    		}
        }
	}
	
    @Override
	public void characters(char ch[], int start, int length) {
        // SAX may split one element's text across several calls, so the pieces are appended and
        // read only at the end tag.
        String value = new String(ch, start, length);
        this.textBuffer.append(value);
	}
    
    @Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
    	if (localName.equals("cNombreCapa")) {  
    		String value = this.textBuffer.toString();
	        // Every leaf branch empties the buffer after reading it, so the next element starts
	        // with no leftover text.
	        this.textBuffer.setLength(0);
	        this.navigationDataSet.setcNombreCapa(getStringValue(value));
	        
    	} else if (localName.equals("dato")) {  
    		in_dato = false;

    		// Example: with nID 7 requested and datos 3 then 7, the first closes with 3, so its
    		// bean is dropped; the second matches and becomes the only entry.
    		if (mPlacemarkTmp.getnID().compareTo(nID) == 0) {
    			this.navigationDataSet.getPlacemarks().getColeccionDatos().add(mPlacemarkTmp);
    			// Stops the parse at the first match, so later datos and any layer fields after it
    			// are never read.
    			throw new SAXTerminatorException();
    		} else {
    			mPlacemarkTmp = null;
    		}
    		
    	} else if (in_dato) {
	
	    	// Entry fields are matched before the in_foto and in_video checks, so a child of a
	    	// foto or video with one of these names is stored on the entry.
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
		        
	    	} else if (localName.equals("sActividadesHumanas")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsActividadesHumanas(getStringValue(value));
		        
	    	} else if (localName.equals("sFiguraProtecc")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsFiguraProtec(getStringValue(value));
		        
	    	} else if (localName.equals("sEcosistemas")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsEcosistemas(getStringValue(value));
		        
	    	} else if (localName.equals("sFlora")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsFlora(getStringValue(value));
		        
	    	} else if (localName.equals("sFauna")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsFauna(getStringValue(value));
		        
	    	} else if (localName.equals("sActividades")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsActividades(getStringValue(value));
		        
	    	} else if (localName.equals("sActividadesHumanas")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsActividadesHumanas(getStringValue(value));
		        
	    	} else if (localName.equals("sOtros")) { 
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsOtros(getStringValue(value));
		        
	    	} else if (localName.equals("nID")) {
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setnID(getIntegerValue(value));
		        
	    	} else if (localName.equals("sURLSello")) {
	    		String value = this.textBuffer.toString();
		        this.textBuffer.setLength(0);
		        mPlacemarkTmp.setsURLSello(getStringValue(value));

		        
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
		        
				// Closing any unmatched tag while in_poligono is set ends the parse at once,
				// whether or not the wanted dato has been seen.
				throw new SAXTerminatorException();
	
			} else {
		        // Unmatched tags discard their text so it cannot leak into the next field.
		        this.textBuffer.setLength(0);
	    	}
		} else {
	        // Outside a dato, any tag other than cNombreCapa just clears the buffer.
	        this.textBuffer.setLength(0);
    	}
	}
}
