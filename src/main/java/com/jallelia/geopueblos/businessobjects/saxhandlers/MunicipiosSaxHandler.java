/*
 * Builds a ColeccionBean of MunicipioBean records from a SAX stream, one bean per Municipio
 * element, in document order. startElement adds a new bean to the collection when a Municipio
 * opens, and raises the flag of any recognised leaf. characters appends text to the inherited
 * textBuffer only while one of those flags is raised. endElement converts the buffered text with
 * the inherited helpers, sets it on the current bean and clears the buffer and flag. A new
 * collection is made in startDocument, so getParsedData gives the records of the latest document.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.MunicipioBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MunicipiosSaxHandler extends AbstractNavigationSaxHandler {

	// Parser current status variables
	private boolean in_nCodMunicipio = false;
	/**
	 * One flag per leaf element, raised at its start tag and lowered at its end tag; characters
	 * uses them to keep only leaf text.
	 */
	private boolean in_nCodProvincia = false;
	private boolean in_cTipoCapa = false;
	private boolean in_cNombreMunicipio = false;
	private boolean in_cDescripcionMunicipio = false;
	private boolean in_cLatitudGMaps = false;
	private boolean in_cLongitudGMaps = false;
	private boolean in_nNumeroHabitantes = false;
	private boolean in_cIconGMaps = false;
	private boolean in_cUrlFoto = false;
	private boolean in_cUrlVideo = false;
	
	/**
	 * Replaced at startDocument; the initial instance lets getParsedData return an empty
	 * collection before any parse.
	 */
	private ColeccionBean<MunicipioBean> navigationDataSet = new ColeccionBean<MunicipioBean>();
	/**
	 * Bean of the open Municipio, null between Municipio elements; each leaf element is expected
	 * inside a Municipio because its end tag writes to this bean.
	 */
	private MunicipioBean oMunicipioBean = null;

	@Override
	public ColeccionBean<MunicipioBean> getParsedData() {
		return navigationDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new ColeccionBean<MunicipioBean>();
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		if ( localName.equals("Municipio") ) {
			this.oMunicipioBean = new MunicipioBean();
			// Added before any field is read, so a Municipio lacking some leaves is still listed,
			// with those fields unset.
			this.navigationDataSet.getColeccionDatos().add(this.oMunicipioBean);
		}
		
		// Kept as a separate if from the Municipio test; since every test compares the same tag
		// name, at most one branch runs per tag.
		if ( localName.equals("nCodMunicipio") )
			this.in_nCodMunicipio = true;
		else if ( localName.equals("nCodProvincia") )
			this.in_nCodProvincia = true;
		else if ( localName.equals("cTipoCapa") )
			this.in_cTipoCapa = true;
		else if ( localName.equals("cNombreMunicipio") )
			this.in_cNombreMunicipio = true;
		else if ( localName.equals("cDescripcionMunicipio") )
			this.in_cDescripcionMunicipio = true;
		else if ( localName.equals("cLatitudGMaps") )
			this.in_cLatitudGMaps = true;
		else if ( localName.equals("cLongitudGMaps") )
			this.in_cLongitudGMaps = true;
		else if ( localName.equals("nNumeroHabitantes") )
			this.in_nNumeroHabitantes = true;
		else if ( localName.equals("cIconGMaps") )
			this.in_cIconGMaps = true;
		else if ( localName.equals("cUrlFoto") )
			this.in_cUrlFoto = true;
		else if ( localName.equals("cUrlVideo") )
			this.in_cUrlVideo = true;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		// Cleared at the Municipio end tag so the next record cannot write into this one.
		if ( localName.equals("Municipio") )
			this.oMunicipioBean = null;
		
		if ( localName.equals( "nCodMunicipio" ) ) {
			// Read only at the end tag because SAX can deliver one text node over several
			// characters calls.
			String value = this.textBuffer.toString();
			// Reset so the following leaf starts with an empty buffer.
			this.textBuffer.setLength(0);
			// Both codes and nNumeroHabitantes go through getIntegerValue, the two GMaps
			// coordinates through getDoubleValue, and the remaining leaves stay strings.
			this.oMunicipioBean.setCodMunicipio( getIntegerValue(value) );
			this.in_nCodMunicipio = false;
		}
		else if ( localName.equals( "nCodProvincia" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setCodProvincia( getIntegerValue(value) );
			this.in_nCodProvincia = false;
		}
		else if ( localName.equals( "cTipoCapa" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setTipoCapa( getStringValue(value) );
			this.in_cTipoCapa = false;
		}
		else if ( localName.equals( "cNombreMunicipio" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setNombreMunicipio( getStringValue(value) );
			this.in_cNombreMunicipio = false;
		}
		else if ( localName.equals( "cDescripcionMunicipio" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setDescripcionMunicipio( getStringValue(value) );
			this.in_cDescripcionMunicipio = false;
		}
		else if ( localName.equals( "cLatitudGMaps" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setLatitudGMaps( getDoubleValue(value) );
			this.in_cLatitudGMaps = false;
		}
		else if ( localName.equals( "cLongitudGMaps" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setLongitudGMaps( getDoubleValue(value) );
			this.in_cLongitudGMaps = false;
		}
		else if ( localName.equals( "nNumeroHabitantes" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setNumeroHabitantes( getIntegerValue(value) );
			this.in_nNumeroHabitantes = false;
		}
		else if ( localName.equals( "cIconGMaps" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setIconGMaps( getStringValue(value) );
			this.in_cIconGMaps = false;
		}
		else if ( localName.equals( "cUrlFoto" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setUrlFoto( getStringValue(value) );
			this.in_cUrlFoto = false;
		}
		else if ( localName.equals( "cUrlVideo" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oMunicipioBean.setUrlVideo( getStringValue(value) );
			this.in_cUrlVideo = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text outside a tracked leaf, such as indentation between tags, falls through every test
		// and is dropped.
		String value = new String(ch, start, length);

		if ( this.in_nCodMunicipio )
			this.textBuffer.append( value );
		else if ( this.in_nCodProvincia )
			this.textBuffer.append( value );
		else if ( this.in_cTipoCapa )
			this.textBuffer.append( value );
		else if ( this.in_cNombreMunicipio )
			this.textBuffer.append( value );
		else if ( this.in_cDescripcionMunicipio )
			this.textBuffer.append( value );
		else if ( this.in_cLatitudGMaps )
			this.textBuffer.append( value );
		else if ( this.in_cLongitudGMaps )
			this.textBuffer.append( value );
		else if ( this.in_nNumeroHabitantes )
			this.textBuffer.append( value );
		else if ( this.in_cIconGMaps )
			this.textBuffer.append( value );
		else if ( this.in_cUrlFoto )
			this.textBuffer.append( value );
		else if ( this.in_cUrlVideo )
			this.textBuffer.append( value );
	}

	
}
