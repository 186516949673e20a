/*
 * Builds a ColeccionBean of ComunidadBean records from a SAX stream, one bean per Comunidad
 * element. startElement adds a new bean to the collection as soon as a Comunidad opens, and raises
 * the flag of any known leaf element. characters copies text into the inherited textBuffer only
 * while a flag is raised. endElement converts the buffered text with the inherited getters, stores
 * it on the current bean, then clears the buffer and the flag. startDocument swaps in a new
 * collection, so getParsedData returns the records of the most recently parsed document.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.ComunidadBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ComunidadesSaxHandler extends AbstractNavigationSaxHandler {

	// Parser current status variables
	private boolean in_nCodComunidad = false;
	/**
	 * Each in_ flag is raised by the start tag of its leaf element and lowered by its end tag;
	 * characters tests them to decide whether text is kept.
	 */
	private boolean in_cTipoCapa = false;
	private boolean in_cNombreComunidad = false;
	private boolean in_cLatitudGMaps = false;
	private boolean in_cLongitudGMaps = false;
    private boolean in_cHombres = false;
    private boolean in_cMujeres = false;
	
	/**
	 * Replaced in startDocument; this first instance only makes getParsedData return an empty
	 * collection before any parse.
	 */
	private ColeccionBean<ComunidadBean> navigationDataSet = new ColeccionBean<ComunidadBean>();
	/**
	 * Bean of the Comunidad now open, set at its start tag and cleared at its end tag; leaf
	 * elements are expected inside a Comunidad, since their end tags call setters on this bean.
	 */
	private ComunidadBean oComunidadBean = null;

	@Override
	public ColeccionBean<ComunidadBean> getParsedData() {
		return navigationDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new ColeccionBean<ComunidadBean>();
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		if ( localName.equals("Comunidad") ) {
			this.oComunidadBean = new ComunidadBean();
			// Added before its fields arrive, so the list keeps document order and a Comunidad
			// with missing leaves still appears with those fields unset.
			this.navigationDataSet.getColeccionDatos().add(this.oComunidadBean);
		}
		else if ( localName.equals("nCodComunidad") )
			this.in_nCodComunidad = true;
        else if ( localName.equals("cTipoCapa") )
            this.in_cTipoCapa = true;
		else if ( localName.equals("cNombreComunidad") )
			this.in_cNombreComunidad = true;
		else if ( localName.equals("cLatitudGMaps") )
			this.in_cLatitudGMaps = true;
		else if ( localName.equals("cLongitudGMaps") )
			this.in_cLongitudGMaps = true;
        else if ( localName.equals("cHombres") )
            this.in_cHombres = true;
        else if ( localName.equals("cMujeres") )
            this.in_cMujeres = true;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if ( localName.equals( "Comunidad" ) )
			this.oComunidadBean = null;
		else if ( localName.equals( "nCodComunidad" ) ) {
			// SAX may split one text node over several characters calls, so the value is read only
			// here, once the whole text is in the buffer.
			String value = this.textBuffer.toString();
			// Emptied so the next leaf starts from nothing rather than appending to this value.
			this.textBuffer.setLength(0);
			this.oComunidadBean.setCodComunidad( getIntegerValue(value) );
			this.in_nCodComunidad = false;
		}
        else if ( localName.equals( "cTipoCapa" ) ) {
            String value = this.textBuffer.toString();
            this.textBuffer.setLength(0);
            this.oComunidadBean.setTipoCapa( getStringValue(value) );
            this.in_cTipoCapa = false;
        }
		else if ( localName.equals( "cNombreComunidad" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oComunidadBean.setNombreComunidad( getStringValue(value) );
			this.in_cNombreComunidad = false;
		}
		else if ( localName.equals( "cLatitudGMaps" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			// Coordinates go through getDoubleValue, the code through getIntegerValue, and the
			// name, layer type and the two counts stay strings.
			this.oComunidadBean.setLatitudGMaps( getDoubleValue(value) );
			this.in_cLatitudGMaps = false;
		}
		else if ( localName.equals( "cLongitudGMaps" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oComunidadBean.setLongitudGMaps( getDoubleValue(value) );
			this.in_cLongitudGMaps = false;
		}
        else if ( localName.equals( "cHombres" ) ) {
            String value = this.textBuffer.toString();
            this.textBuffer.setLength(0);
            this.oComunidadBean.setHombres( getStringValue(value) );
            this.in_cHombres = false;
        }
        else if ( localName.equals( "cMujeres" ) ) {
            String value = this.textBuffer.toString();
            this.textBuffer.setLength(0);
            this.oComunidadBean.setMujeres( getStringValue(value) );
            this.in_cMujeres = false;
        }

	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text outside the tracked leaves, such as whitespace between tags, falls through every
		// test and is dropped, so the buffer holds only leaf content.
		String value = new String(ch, start, length);

		if ( this.in_nCodComunidad )
			this.textBuffer.append(value);
        else if ( this.in_cTipoCapa )
            this.textBuffer.append(value);
		else if ( this.in_cNombreComunidad )
			this.textBuffer.append(value);
		else if ( this.in_cLatitudGMaps )
			this.textBuffer.append(value);
		else if ( this.in_cLongitudGMaps )
			this.textBuffer.append(value);
        else if ( this.in_cHombres )
            this.textBuffer.append(value);
        else if ( this.in_cMujeres )
            this.textBuffer.append(value);
	}

	
}
