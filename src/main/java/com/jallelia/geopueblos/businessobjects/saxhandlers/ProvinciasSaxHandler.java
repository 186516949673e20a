/*
 * Builds a collection of ProvinciaBean objects from a SAX stream of Provincia records, capturing
 * the province and community codes, layer type, name, coordinates and icon. startDocument replaces
 * the collection, and startElement creates and registers a bean for each Provincia and raises a
 * flag for each of the seven captured fields. characters buffers text in the inherited textBuffer
 * only while a flag is up. endElement converts that text with the inherited integer, double or
 * string helper, sets it on the current bean, and clears the flag and buffer. Field elements must
 * sit inside a Provincia, since the bean is null outside it.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.ProvinciaBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//----------------------------------------------------------------------------------------------
//
// 															 ProvinciasSaxHandler
//
//----------------------------------------------------------------------------------------------
public class ProvinciasSaxHandler extends AbstractNavigationSaxHandler {

	/**
	 * Each flag guards text capture for its own element; when fields are not nested, at most one
	 * flag is true at a time.
	 */
	private boolean in_nCodProvincia					= false;
	private boolean in_nCodComunidad					= false;
	private boolean in_cTipoCapa						= false;
	private boolean in_cNomProvincia 					= false;
	private boolean in_cLatitudGMaps	         		= false;
	private boolean in_cLongitudGMaps	         		= false;
	private boolean in_cIconGMaps		        		= false;
	/**
	 * Provinces in document order; a new instance is made for each parse, so a reference taken
	 * before a parse does not see that parse's results.
	 */
	private ColeccionBean<ProvinciaBean> navigationDataSet   	= new ColeccionBean<ProvinciaBean>();	
	private ProvinciaBean	            oProvinciaBean 			= null;
 	
	public ColeccionBean<ProvinciaBean> getParsedData()
	{
		return this.navigationDataSet;
	}
	
	// ===========================================================
	// SAX DocumentHandler methods
	// ===========================================================

	public void startDocument() throws SAXException
	{
		navigationDataSet = new ColeccionBean <ProvinciaBean>();
	}
	
	// ===========================================================
	
	public void endDocument() throws SAXException
	{
	}
	
	// ===========================================================
	
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{
		// Starting a Provincia makes a fresh bean and appends it at once, so it appears in the
		// result even if none of its fields is filled.
		if (localName.equals("Provincia")) {
			oProvinciaBean = new ProvinciaBean();
			navigationDataSet.getColeccionDatos().add(oProvinciaBean);
		} else if (localName.equals("nCodProvincia")) {
			in_nCodProvincia 			= true;
		} else if (localName.equals("nCodComunidad")) {
			in_nCodComunidad 			= true;
		} else if (localName.equals("cTipoCapa")) {
			 in_cTipoCapa				= true;
		} else if (localName.equals("cNomProvincia")) {
			in_cNomProvincia 			= true;
		} else if (localName.equals("cLatitudGMaps")) {
			in_cLatitudGMaps 			= true;
		} else if (localName.equals("cLongitudGMaps")) {
			in_cLongitudGMaps 			= true;
		} else if (localName.equals("cIconGMaps")) {
			in_cIconGMaps 				= true;
		}
	}
	
	// ===========================================================
	
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		if (localName.equals("Provincia")) {
			// Dropping the reference ends the record; the bean stays in the collection.
			oProvinciaBean = null;
		} else if (localName.equals("nCodProvincia")) {			
			// Read and clear the buffer so text from this field does not carry into the next one.
			String value = textBuffer.toString();
			textBuffer.setLength(0);		
			// Codes go through getIntegerValue, coordinates through getDoubleValue, and the
			// remaining fields through getStringValue.
			oProvinciaBean.setCodProvincia (getIntegerValue(value));
			in_nCodProvincia = false;
		} else if (localName.equals("nCodComunidad")) {
			String value = textBuffer.toString();
			textBuffer.setLength(0);		
			oProvinciaBean.setCodComunidad (getIntegerValue(value));
			in_nCodComunidad = false;
		} else if (localName.equals("cTipoCapa")) {
			String value = textBuffer.toString();
			textBuffer.setLength(0);		
			oProvinciaBean.setTipoCapa (getStringValue(value));
			in_cTipoCapa = false;
		} else if (localName.equals("cNomProvincia")) {
			String value = textBuffer.toString();
            textBuffer.setLength(0);
            oProvinciaBean.setNomProvincia (getStringValue(value));
            in_cNomProvincia = false;
		} else if (localName.equals("cLatitudGMaps")) {
			String value = textBuffer.toString();
			textBuffer.setLength(0);		
			oProvinciaBean.setLatitudGMaps (getDoubleValue(value));
			in_cLatitudGMaps = false;  
		} else if (localName.equals("cLongitudGMaps")) {
			String value = textBuffer.toString() ;
			textBuffer.setLength(0);		
			oProvinciaBean.setLongitudGMaps (getDoubleValue(value));
			in_cLongitudGMaps = false;
		} else if (localName.equals("cIconGMaps")) {
			String value = textBuffer.toString() ;
			textBuffer.setLength(0);		
			oProvinciaBean.setIconGMaps (getStringValue(value));
			in_cIconGMaps = false;
		}
	}
	
	// ===========================================================
	
	public void characters(char[] ch, int start, int length)
	{		
		// Text that arrives when no flag is set, such as whitespace between tags, is discarded.
		String value = new String(ch, start, length);
		
		if ( in_nCodProvincia == true) {
			textBuffer.append(value);
		} else if ( in_nCodComunidad == true) {
			textBuffer.append(value);
		} else if ( in_cTipoCapa == true) {
			textBuffer.append(value);
		} else if ( in_cNomProvincia == true) {
			textBuffer.append(value);
		} else if ( in_cLatitudGMaps == true) {
			textBuffer.append(value);    
		} else if ( in_cLongitudGMaps == true) {
			textBuffer.append(value);    
		} else if ( in_cIconGMaps == true) {
			textBuffer.append(value);    
		}
	}
}
