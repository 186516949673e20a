/*
 * Builds a ColeccionBean of ItemMenuCapaBean menu entries from a SAX stream of Rama and Capa
 * elements, filtered by two settings that are set before parsing. A Rama start tag makes an entry
 * from its attributes and keeps it only if IsRamaOK accepts it. Each Capa inside that Rama is then
 * added to that entry, or dropped if the Rama was rejected. A Capa outside any Rama is checked
 * with IsCapaOK and, when accepted, becomes an entry of its own holding that single layer.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.CapaBean;
import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.ItemMenuCapaBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MenuCapasSaxHandler extends AbstractNavigationSaxHandler {

	// Parser current status variables
	private boolean in_Rama = false;	
	/**
	 * Compiled from filtroNombre by setFiltroNombre and used only when filtroNombre is not null.
	 */
	private Pattern filterPattern = null;
	
	private ColeccionBean<ItemMenuCapaBean> navigationDataSet = new ColeccionBean<ItemMenuCapaBean>();
	
	private CapaBean oCapaBean = null;
	private ItemMenuCapaBean oItemMenuCapaBean = null;
	/**
	 * Null accepts every entry regardless of sharing; true keeps only shared ones, false only
	 * unshared ones.
	 */
	private Boolean colaborativasSN = null;
	private String filtroNombre = null;
	
	public void setColaborativasSN(Boolean colaborativasSN) {
		this.colaborativasSN = colaborativasSN;
	}
	
	public void setFiltroNombre(String filtroNombre) {
		// A null argument leaves any earlier filter in place, and neither setting is reset between
		// parses.
		if ( filtroNombre != null ) {
			this.filtroNombre = filtroNombre.trim().toLowerCase();
			// Names are matched in lower case, as plain text
			this.filterPattern = Pattern.compile(Pattern.quote(this.filtroNombre));
		}
	}
		
	@Override
	public ColeccionBean<ItemMenuCapaBean> getParsedData() {
		return navigationDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new ColeccionBean<ItemMenuCapaBean>();
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		if ( localName.equals("Capa") ) {
			this.oCapaBean = new CapaBean();
		}
		// Leaf elements of a Capa: their text is read in endElement
		else if ( localName.equals("nCodCapa") ) {
		}
		else if ( localName.equals("cNombreCapa") ) {
		}
		else if ( localName.equals("cIcon") ) {
		}
		else if ( localName.equals("lAgrupadoPorDefecto") ) {
		}
		else if ( localName.equals("lVisibleMobilePrimerAcceso") ) {
		}
		else if ( localName.equals("lHabilitarCompartir") ) {
		}
		else if ( localName.equals("nCodSubTipoCapa") ) {
		}
		else if ( localName.equals("Rama") ) {
			this.oItemMenuCapaBean = new ItemMenuCapaBean();
			
			// Attribute values are read straight from the Rama tag; getValue gives null for a
			// missing attribute.
			String cIconoArbol = atts.getValue("cIconoArbol");
			String cNombreCapa = atts.getValue("cNombreCapa");
			String nNum = atts.getValue("nNum");
			String CompartirTrue = atts.getValue("CompartirTrue");
			String CompartirFalse = atts.getValue("CompartirFalse");
			
			this.oItemMenuCapaBean.setcIconoArbol( getStringValue(cIconoArbol) );
			this.oItemMenuCapaBean.setcNombreCapaES( getStringValue(cNombreCapa) );
			this.oItemMenuCapaBean.setnNum( getIntegerValue(nNum) );
			this.oItemMenuCapaBean.setCompartirTrue( getIntegerValue(CompartirTrue) );
			this.oItemMenuCapaBean.setCompartirFalse( getIntegerValue(CompartirFalse) );
			
			// The raw cNombreCapa attribute is passed as the name. Example: with colaborativasSN
			// true and CompartirTrue "3", 3 > 0 accepts the Rama; with colaborativasSN false and
			// CompartirFalse "0" it is rejected.
			Boolean isOK = IsRamaOK( this.oItemMenuCapaBean.getCompartirTrue(), this.oItemMenuCapaBean.getCompartirFalse(), cNombreCapa );
			if ( isOK )
				this.navigationDataSet.getColeccionDatos().add(this.oItemMenuCapaBean);
			else this.oItemMenuCapaBean = null;
			
			// Raised even for a rejected Rama, so its Capas are still treated as branch members
			// and dropped instead of becoming standalone entries.
			this.in_Rama = true;
		}

	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		String value = new String(ch, start, length);
		// Every chunk is kept, whitespace between tags included; most end tags empty the buffer,
		// so a leaf value holds the text since the preceding end tag.
		this.textBuffer.append(value);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Rama, Capa and five leaves are handled here; lAgrupadoPorDefecto,
		// lVisibleMobilePrimerAcceso and any other end tag only clear the buffer, so their text is
		// discarded.
		if ( localName.equals( "Rama" ) ) {
			this.in_Rama = false;
		}
		else if ( localName.equals( "Capa" ) ) {
			// Capas inside a Rama skip IsCapaOK; only the Rama's own check applies to them.
			if ( this.in_Rama ) {
				// Null here means the enclosing Rama was rejected, so the layer is discarded.
				if ( this.oItemMenuCapaBean != null ) {
					this.oItemMenuCapaBean.getCapas().getColeccionDatos().add(this.oCapaBean);
				}
			}
			else {
				Boolean isOK = IsCapaOK( this.oCapaBean.getlHabilitarCompartir(), this.oCapaBean.getcNombreCapaES() );
				if ( isOK ) {
					// A fresh entry for each standalone Capa, carrying none of the Rama
					// attributes.
					this.oItemMenuCapaBean = new ItemMenuCapaBean();
					this.oItemMenuCapaBean.getCapas().getColeccionDatos().add(this.oCapaBean);
					this.navigationDataSet.getColeccionDatos().add(this.oItemMenuCapaBean);
				}
			}
			// Drops whitespace left after the last leaf so it does not prefix the next element's
			// text.
			this.textBuffer.setLength(0);
			this.oCapaBean = null;
		}
		else if ( localName.equals( "nCodCapa" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oCapaBean.setnCodCapa( getIntegerValue(value) );
		}
		else if ( localName.equals( "cNombreCapa" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oCapaBean.setcNombreCapaES( getStringValue(value) );
		}
		else if ( localName.equals( "cIcon" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oCapaBean.setcIcon( getStringValue(value) );
		}
		else if ( localName.equals( "lHabilitarCompartir" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			// This flag later decides the sharing step of IsCapaOK for a standalone layer.
			this.oCapaBean.setlHabilitarCompartir( getBooleanValue(value) );
		}
		else if ( localName.equals( "nCodSubTipoCapa" ) ) {
			String value = this.textBuffer.toString();
			this.textBuffer.setLength(0);
			this.oCapaBean.setnCodSubTipoCapa( getIntegerValue(value) );
		}
		else this.textBuffer.setLength(0);
		
	}

	/**
	 * Sharing is checked first, then the optional name filter runs on the lower-cased name; the
	 * filter can only turn an accepted Rama into a rejected one.
	 */
	private boolean IsRamaOK( Integer nCompartirTrue, Integer nCompartirFalse, String cNombreCapaES ) {
		Boolean isOK = false;
		
		if ( this.colaborativasSN == null )
			isOK = true;
		else if ( this.colaborativasSN && nCompartirTrue > 0 )
			isOK = true;
		else if ( !this.colaborativasSN && nCompartirFalse > 0 )
			isOK = true;
		
		if ( isOK && this.filtroNombre != null ) {
			// The filter is a literal substring match on lower case: with the name lowered to
			// "ruta sierra norte", a filter "sierra" matches and "ría" does not.
			Matcher m = this.filterPattern.matcher(cNombreCapaES.toLowerCase());
			isOK = m.find();
		}
		
		return isOK;
	}
	
	/**
	 * Same two-step test, but sharing comes from the layer's lHabilitarCompartir and a null name
	 * skips the name filter, keeping the layer. Example: with colaborativasSN false, a layer whose
	 * lHabilitarCompartir is false passes the first step.
	 */
	private boolean IsCapaOK( Boolean lHabilitarCompartir, String cNombreCapaES ) {
		Boolean isOK = false;
		
		if ( this.colaborativasSN == null )
			isOK = true;
		else if ( this.colaborativasSN && lHabilitarCompartir )
			isOK = true;
		else if ( !this.colaborativasSN && !lHabilitarCompartir )
			isOK = true;
		
		if ( isOK && this.filtroNombre != null && cNombreCapaES != null ) {
			Matcher m = this.filterPattern.matcher(cNombreCapaES.toLowerCase());
			isOK = m.find();
		}
		
		return isOK;
	}

	
}
