/*
 * Parses a list of regions into a collection with one CapaCCAAProvinciaBean per Regiones element,
 * each filled with latitude, longitude and a placemark count. startElement raises a flag for each
 * of the three value elements, and characters buffers text only while one of those flags is set.
 * endElement then parses the buffered text into the current region and lowers the flag.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.CapaCCAAProvinciaBean;
import com.jallelia.geopueblos.beans.ColeccionBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapasCCAAProvinciaSaxHandler extends AbstractNavigationSaxHandler {

	private boolean in_cLatitudGMaps = false;
	private boolean in_cLongitudGMaps = false;
	private boolean in_nPlaceMarksCapa = false;

	/**
	 * startDocument replaces this collection, so every parse starts empty; the initializer only
	 * matters if getParsedData is called before parsing.
	 */
	private ColeccionBean<CapaCCAAProvinciaBean> navigationDataSet = new ColeccionBean<CapaCCAAProvinciaBean>();
	private CapaCCAAProvinciaBean oCapaComunidadBean = null;

	@Override
	public ColeccionBean<CapaCCAAProvinciaBean> getParsedData() {
		return this.navigationDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new ColeccionBean<CapaCCAAProvinciaBean>();
	}

	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	@Override
	public void startElement(String ns, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("Regiones")) {
			this.oCapaComunidadBean = new CapaCCAAProvinciaBean();
			// The region is added to the collection when it opens, so it is present even if some
			// of its value elements are missing.
			this.navigationDataSet.getColeccionDatos().add(this.oCapaComunidadBean);
		} else if (localName.equals("sLatitud")) {
			this.in_cLatitudGMaps = true;
		} else if (localName.equals("sLongitud")) {
			this.in_cLongitudGMaps = true;
		} else if (localName.equals("nPlaceMarksCapa")) {
			this.in_nPlaceMarksCapa = true;
		}
	}

	@Override
	public void endElement(String ns, String localName, String qName) throws SAXException {
		if (localName.equals("Regiones")) {
			// After a region closes, the value elements need a new Regiones element before they
			// have a bean to fill.
			this.oCapaComunidadBean = null;
		} else if (localName.equals("sLatitud")) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oCapaComunidadBean.setLatitudGMaps(getDoubleValue(value));
			this.in_cLatitudGMaps = false;
		} else if (localName.equals("sLongitud")) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oCapaComunidadBean.setLongitudGMaps(getDoubleValue(value));
			this.in_cLongitudGMaps = false;
		} else if (localName.equals("nPlaceMarksCapa")) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oCapaComunidadBean.setPlaceMarksCapa(getIntegerValue(value));
			this.in_nPlaceMarksCapa = false;
		} else {
			// Other closing tags clear the buffer so that no leftover text reaches the next value.
			this.textBuffer.setLength(0);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		String value = new String(ch, start, length);
		// Text outside the three flagged elements, such as whitespace between tags, is dropped.
		if (in_cLatitudGMaps) {
			this.textBuffer.append(value);
		} else if (in_cLongitudGMaps) {
			this.textBuffer.append(value);
		} else if (in_nPlaceMarksCapa) {
			this.textBuffer.append(value);
		}
	}

}
