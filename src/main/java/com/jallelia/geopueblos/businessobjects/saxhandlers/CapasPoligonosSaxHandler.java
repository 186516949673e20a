/*
 * Parses a polygon layer. Each dato holds an id and polygons, each polygon holds an id, border and
 * area colors, an opacity and a list of coordinate points. The nested flags in_dato, in_poligono
 * and in_coords route each closing tag to the matching temporary bean. When a dato closes, it is
 * added to the result and, if updateDB is set, inserted into the database for idCapa, whose
 * earlier rows and icon startDocument removed. nFechaServer becomes the tag of the data collection
 * and cIcon the layer icon.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.CapaPoligonoBean;
import com.jallelia.geopueblos.beans.Capas.CoordenadasPoligonoBean;
import com.jallelia.geopueblos.beans.Capas.PoligonoBean;
import com.jallelia.geopueblos.beans.DatosCapaPoligonoBean;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapasPoligonosSaxHandler extends AbstractNavigationSaxHandler {


	DatosCapaLocalidadAdapterDB datos;
	boolean updateDB=false;

	private boolean in_dato;
	private boolean in_poligono = false;
	private boolean in_coords = false;

	/**
	 * Temporary beans for the dato, polygon and point being parsed; a polygon is attached to its
	 * dato when it opens, while a point is attached only when it closes.
	 */
	DatosCapaPoligonoBean mDatosTmp = null;
	PoligonoBean mPoligonoTmp = null;
	CoordenadasPoligonoBean mCoordTmp = null;

	
	CapaPoligonoBean navigationDataSet=null;
	private int idCapa=0;
	private String cIcon=null;
	
	public boolean isUpdateDB() {
		return updateDB;
	}

	public void setUpdateDB(boolean updateDB) {
		this.updateDB = updateDB;
	}

	public void setIdCapa(int id) {
		idCapa=id;
	}
	
	public String getcIcon() {
		return cIcon;
	}
	@Override
	public CapaPoligonoBean getParsedData() {
		return this.navigationDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new CapaPoligonoBean();				
		datos=GeoPueblosApplication.getDatosCapalocalidad();
		// Removing old rows first makes the inserts made as each dato closes replace the layer's
		// stored data.
		if (updateDB){
			datos.removePlacemarksCapa(idCapa);
			datos.removeIconCapa(idCapa);
		}
	}


	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String ns, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("dato")) {
			in_dato = true;
			mDatosTmp = new DatosCapaPoligonoBean();
		} else if (in_dato) {
			if (localName.equals("poligono")) {
				in_poligono = true;
				mPoligonoTmp = new PoligonoBean();
				// The polygon is added when it opens, so it stays in the dato even if none of its
				// points are valid.
				mDatosTmp.getPoligonos().getColeccionDatos().add(
						mPoligonoTmp);
			} else if (in_poligono) {
				if (localName.equals("coords")) {
					in_coords = true;
					mCoordTmp = new CoordenadasPoligonoBean();
				}
			}
		}
	}

	private void endElementCoordenadas(String ns, String localName, String qName) {
		if (localName.equals("coords")) {
			in_coords = false;
			// A point is kept only when both latitude and longitude were set and non-empty;
			// otherwise it is discarded.
			if (mCoordTmp.getsLatitud() != null
					&& !mCoordTmp.getsLatitud().equals("")
					&& mCoordTmp.getsLongitud() != null
					&& !mCoordTmp.getsLongitud().equals("")) {
				// Solo añadimos si viene con Latitud y longitud...
				mPoligonoTmp.getCoordenadas().getColeccionDatos()
						.add(mCoordTmp);
			}
			mCoordTmp = null;
		} else if (in_coords) {
			if (localName.equals("sLatitud")) {
				String value = textBuffer.toString();
				textBuffer.setLength(0);
				mCoordTmp.setsLatitud(getDoubleValue(value));
			} else if (localName.equals("sLongitud")) {
				String value = textBuffer.toString();
				textBuffer.setLength(0);
				mCoordTmp.setsLongitud(getDoubleValue(value));
			}

		}

	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		String value = new String(ch, start, length);
		textBuffer.append(value);
	}

	@Override
	public void endElement(String ns, String localName, String qName) throws SAXException {
		// Checked first, so the dato is stored and inserted before any in_dato branch handles the
		// tag.
		if (localName.equals("dato")) {
			in_dato = false;
			navigationDataSet.getDatos().getColeccionDatos().add(mDatosTmp);
			if (updateDB){
				datos.insertPlacemark(idCapa,mDatosTmp);
			}
			mDatosTmp = null;
		} else if (localName.equals("nFechaServer")) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			Date fFechaCreacionMax= getDateValue(value);
			navigationDataSet.getDatos().setTag(fFechaCreacionMax);	
		} else if (localName.equals("cIcon")) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);			
			cIcon=getStringValue(value);
			navigationDataSet.setIcon(cIcon);	
			if (updateDB){
				datos.insertIconCapa(idCapa, cIcon);
			}
		} else if (in_dato) {
			if (localName.equals("nID")) {
	            String value = textBuffer.toString();
	            textBuffer.setLength(0);
	            mDatosTmp.setnID(getIntegerValue(value));
			} else if (localName.equals("poligono")) {
				in_poligono = false;
				mPoligonoTmp = null;
			} else if (in_poligono) {
				// This is a separate if rather than an else-if, so the coords check below still
				// runs after ID, but it finds nothing to do for that tag.
				if (localName.equals("ID")) {
					String value = textBuffer.toString();
					textBuffer.setLength(0);
					mPoligonoTmp.setnID(getIntegerValue(value));
				} 
				// The closing coords tag, and any tag closing inside coords, goes to the
				// coordinate helper, which fills or commits the current point.
				if (localName.equals("coords") || in_coords) {
					endElementCoordenadas(ns, localName, qName);
				} else {
					if (localName.equals("sColorBorde")) {
						String value = textBuffer.toString();
						textBuffer.setLength(0);
						mPoligonoTmp
								.setsColorBorde(getColorValue(value));
					} else if (localName.equals("sColorArea")) {
						String value = textBuffer.toString();
						textBuffer.setLength(0);
						mPoligonoTmp.setsColorArea(getColorValue(value));
					} else if (localName.equals("sNivelOpacidad")) {
						String value = textBuffer.toString();
						textBuffer.setLength(0);
						// Opacity is parsed with getHexValue, while the two colors use
						// getColorValue.
						mPoligonoTmp
								.setsNivelOpacidad(getHexValue(value));
					}
				}

			} else {
				// Clears text from unknown elements inside a dato but outside a polygon.
				textBuffer.setLength(0);
			}
		} else {
			// Clears text from elements outside any dato.
			textBuffer.setLength(0);
		}

	}

	
}
