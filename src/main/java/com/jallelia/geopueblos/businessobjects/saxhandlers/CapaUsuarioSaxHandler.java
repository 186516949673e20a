/*
 * Reads a user-layer XML document and keeps only the placemark whose nID equals the id given to
 * the constructor, plus the layer name. startDocument creates the result bean and looks up the
 * stored placemark for this layer and id through the application's data adapter. Text from
 * characters piles up in the inherited textBuffer, and endElement parses it into the current
 * PlacemarkUsuarioBean. When a closing placemark matches the target id, it is added to the result
 * and parsing ends early by throwing SAXTerminatorException.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaUsuario;
import com.jallelia.geopueblos.beans.Capas.FotoVideoBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkUsuarioBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapaUsuarioSaxHandler extends CapaGenerica {

	/**
	 * Result of the parse; it stays null until startDocument runs.
	 */
	CapaUsuario navigationDataSet=null;
	private boolean in_placemark;
	private PlacemarkUsuarioBean oPlacemark = null;
	PlacemarkBean placemark=null;
	/**
	 * Target placemark id, compared against each placemark's parsed nID.
	 */
	private int nID=0;
	private int idCapa=0;

	public CapaUsuarioSaxHandler(int idCapa, int nID) {
		this.idCapa=idCapa;
		this.nID=nID;
	}
	
	@Override
	public CapaUsuario getParsedData() {
		return this.navigationDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new CapaUsuario();	
		
		DatosCapaLocalidadAdapterDB datos=GeoPueblosApplication.getDatosCapalocalidad();
		// Runs before any element is parsed, so the lookup sees the database as it was before this
		// document.
		placemark=datos.getPlacemarkCapa(idCapa, nID);
	}


	@Override
	public void endDocument() throws SAXException {
	
	}

	@Override
	public void startElement(String ns, String localName, String qName, Attributes atts) throws SAXException {
		// Each opening placemark starts a new bean and drops any earlier one that did not match.
		if (localName.equals("placemark")) {			
			in_placemark = true;
			oPlacemark = new PlacemarkUsuarioBean();
		} 	
						
	}

	@Override
	public void endElement(String ns, String localName, String qName) throws SAXException {
		// This check comes before the in_placemark test, so a cNombreCapa element sets the layer
		// name even when it appears inside a placemark.
		if (localName.equals("cNombreCapa")) {
			String value = textBuffer.toString();
            textBuffer.setLength(0);
            navigationDataSet.setcNombreCapa(getStringValue(value));
			
		} else if (in_placemark) {
			if (localName.equals("placemark")) {
				in_placemark = false;
				// For example, with a handler built as (idCapa, 42), a placemark whose nID is 42
				// is stored and stops the parse, while one with 41 is discarded.
				if (oPlacemark.getCodContenidoCapaUsuario().compareTo(nID)==0){
					navigationDataSet.getPlacemarks().getColeccionDatos().add(oPlacemark);
					//Ya tenemos al que queremos
					throw new SAXTerminatorException() ;
				}else{
					// A placemark that does not match is thrown away, so the result holds at most
					// one placemark.
					oPlacemark=null;
				}

			} else if (localName.equals("nID")) {
	            String value = textBuffer.toString();
	            textBuffer.setLength(0);
	            oPlacemark.setCodContenidoCapaUsuario(getIntegerValue(value));	            
	        } else if (localName.equals("sNombre")) {
				String value = textBuffer.toString();
	            textBuffer.setLength(0);
	            oPlacemark.setNombreContenido(getStringValue(value));
	        } else if (localName.equals("cDescripcionContenido")) {
					String value = textBuffer.toString();
		            textBuffer.setLength(0);
		            oPlacemark.setDescripcionContenido(getStringValue(value));
		    } else if (localName.equals("sLatitud")) {
				String value = textBuffer.toString();
	            textBuffer.setLength(0);
	            oPlacemark.setLatitudGMaps(getDoubleValue(value));
	            
	        } else if (localName.equals("sLongitud")) {
					String value = textBuffer.toString();
					textBuffer.setLength(0);
					oPlacemark.setLongitudGMaps(getDoubleValue(value));
			} else if (localName.equals("cUrlFoto")) {
				String value = textBuffer.toString();
				textBuffer.setLength(0);
				// Empty photo URLs are skipped, so they neither create a FotoVideoBean nor
				// overwrite a video URL already stored.
				value = getStringValue(value);
				if (value!=null && !value.equals("")){
					FotoVideoBean mfotoVideo = null;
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
				// Unlike the photo and video URLs, the thumbnail is stored without an emptiness
				// check, so even empty text creates the shared FotoVideoBean.
				String value = textBuffer.toString();
				textBuffer.setLength(0);
				FotoVideoBean mfotoVideo = null;
				if (oPlacemark.getFotoVideo() == null) {
					mfotoVideo = new FotoVideoBean();
					oPlacemark.setFotoVideo(mfotoVideo);
				} else {
					mfotoVideo = oPlacemark.getFotoVideo();
				}
				mfotoVideo.setUrlthumbnail(getStringValue(value));
			} else if (localName.equals("cUrlVideo")) {
				String value = textBuffer.toString();
				textBuffer.setLength(0);
				// Photo and video URLs share one bean, so whichever of cUrlFoto or cUrlVideo
				// closes last sets both the URL and the video flag.
				value = getStringValue(value);
				if (value!=null && !value.equals("")){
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
			} else if (localName.equals("nDireccion")) {
		        String value = textBuffer.toString();
		        textBuffer.setLength(0);
		        oPlacemark.setDireccion(getStringValue(value));
			} else {
				// Unknown child elements clear the buffer so their text does not become a prefix
				// of the next field.
				textBuffer.setLength(0);
			} 
		} else {
			textBuffer.setLength(0);
		}
        
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one element's text in several chunks, so the text is appended rather
		// than assigned.
		String value = new String(ch, start, length);
        textBuffer.append(value);
	}

}
