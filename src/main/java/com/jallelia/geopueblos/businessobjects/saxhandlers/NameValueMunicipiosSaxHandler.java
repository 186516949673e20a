/*
 * Turns a SAX stream of Municipio records into a collection of LocalidadSpinnerBean objects
 * holding a code, a name, a latitude and a longitude. The parser calls startDocument first, which
 * replaces the collection, then startElement, characters and endElement in document order.
 * startElement creates and registers a bean for each Municipio and raises a flag for the four
 * captured child elements. characters copies text into the inherited textBuffer only while a flag
 * is up, and endElement converts the buffered text, stores it on the current bean and clears both
 * flag and buffer. The other child elements are matched but their text is never read.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.LocalidadSpinnerBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//----------------------------------------------------------------------------------------------
//
// 															 NameValueMunicipiosSaxHandler
//
//----------------------------------------------------------------------------------------------
public class NameValueMunicipiosSaxHandler extends AbstractNavigationSaxHandler {

	/**
	 * Each flag is true only between the start and end tag of its element, so characters knows
	 * which text to keep.
	 */
	private boolean in_nCodMunicipio			= false;
	private boolean in_cNombreMunicipio			= false;
	private boolean in_cLatitudGMaps	        = false;
	private boolean in_cLongitudGMaps	        = false;
	/**
	 * Beans in document order; replaced at startDocument, so getParsedData reflects only the most
	 * recent parse.
	 */
	private ColeccionBean<LocalidadSpinnerBean> navigationDataSet   	= new ColeccionBean<LocalidadSpinnerBean>();	
	/**
	 * Bean for the Municipio being read; it is non-null only between that element's start and end
	 * tags, so the field elements must be nested inside a Municipio.
	 */
	private LocalidadSpinnerBean	            oMunicipioBean 				= null;
 	
	public ColeccionBean<LocalidadSpinnerBean> getParsedData()
	{
		return this.navigationDataSet;
	}
	
	// ===========================================================
	// SAX DocumentHandler methods
	// ===========================================================

	public void startDocument() throws SAXException
	{
		navigationDataSet = new ColeccionBean <LocalidadSpinnerBean>();
	}
	
	// ===========================================================
	
	public void endDocument() throws SAXException
	{
	}
	
	// ===========================================================
	
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{
		if (localName.equals("Municipio")) {
			// The bean is added to the collection before its fields are filled; the later setters
			// act on this same object.
			oMunicipioBean = new LocalidadSpinnerBean();
			navigationDataSet.getColeccionDatos().add(oMunicipioBean);
		}
		if (localName.equals("nCodMunicipio")) {
			in_nCodMunicipio = true;
		} else if (localName.equals("nCodProvincia")) {
			
		} else if (localName.equals("cTipoCapa")) {
		
		
		} else if (localName.equals("cNombreMunicipio")) {
			in_cNombreMunicipio = true;
		} else if (localName.equals("cDescripcionMunicipio")) {
		       
		} 	else if (localName.equals("cLatitudGMaps")) {
			in_cLatitudGMaps = true;  
		} else if (localName.equals("cLongitudGMaps")) {
			in_cLongitudGMaps = true;  	
		} else if (localName.equals("nNumeroHabitantes")) {
		
		} else if (localName.equals("cIconGMaps")) {
			
		} else if (localName.equals("cUrlFoto")) {
			
		}
	}
	
	// ===========================================================
	
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		if (localName.equals("Municipio")) {
			oMunicipioBean = null;
		}
		if (localName.equals("nCodMunicipio")) {
			// Read, then reset the buffer so the next captured element starts from empty text.
			String value = textBuffer.toString();
			textBuffer.setLength(0);		
			oMunicipioBean.setValue (getStringValue(value));
			in_nCodMunicipio = false;
		} else if (localName.equals("nCodProvincia")) {
			
		} else if (localName.equals("cTipoCapa")) {
		
		} else if (localName.equals("cNombreMunicipio")) {
			String value = textBuffer.toString();
            textBuffer.setLength(0);
            oMunicipioBean.setName (getStringValue(value));
            in_cNombreMunicipio = false;
		} else if (localName.equals("cDescripcionMunicipio")) {
		       
		} 	else if (localName.equals("cLatitudGMaps")) {
			String value = textBuffer.toString();
			textBuffer.setLength(0);		
			oMunicipioBean.setLatitud (getDoubleValue(value));
			in_cLatitudGMaps = false;  
		} else if (localName.equals("cLongitudGMaps")) {
			String value = textBuffer.toString() ;
			textBuffer.setLength(0);		
			oMunicipioBean.setLongitud (getDoubleValue(value));
			in_cLongitudGMaps = false;  		
		} else if (localName.equals("nNumeroHabitantes")) {
		
		} else if (localName.equals("cIconGMaps")) {
			
		} else if (localName.equals("cUrlFoto")) {
			
		}
	}
	
	// ===========================================================
	
	public void characters(char[] ch, int start, int length)
	{		
		// SAX may deliver one text node over several calls, so the pieces are appended rather than
		// assigned.
		String value = new String(ch, start, length);
		
		if ( in_nCodMunicipio == true) {
			textBuffer.append(value);
		} else if ( in_cNombreMunicipio == true) {
			textBuffer.append(value);
		} else if ( in_cLatitudGMaps == true) {
			textBuffer.append(value);    
		} else if ( in_cLongitudGMaps == true) {
			textBuffer.append(value);    
		}
	}
}
