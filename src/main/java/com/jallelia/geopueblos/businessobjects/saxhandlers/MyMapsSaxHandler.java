/*
 * Fills a MyMapsBean from a SAX stream of KML-style Placemark and Style elements. A Placemark or
 * Style start tag installs a new current object on the bean, and child end tags write their
 * buffered text into it. Its own end tag then hands it to addCurrentPlacemark or addCurrentStyle.
 * IconStyle, LineStyle and PolyStyle are recognised only inside a Style, and their flags pick
 * which sub-style a color, width, fill, outline or href value goes to. characters buffers all
 * text, and most end tags empty the buffer whether or not they use it.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.MyMapsBean;
import com.jallelia.geopueblos.beans.MyMapsIconStyle;
import com.jallelia.geopueblos.beans.MyMapsLineStyle;
import com.jallelia.geopueblos.beans.MyMapsPlacemarkBean;
import com.jallelia.geopueblos.beans.MyMapsPolyStyle;
import com.jallelia.geopueblos.beans.MyMapsStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MyMapsSaxHandler extends AbstractNavigationSaxHandler {

	// Parser current status variables
	private boolean in_placemarktag = false;
	private boolean in_styletag = false;
	private boolean in_iconStyle = false;
	private boolean in_lineStyle = false;
	private boolean in_polyStyle = false;
	
	/**
	 * Replaced in startDocument, so getParsedData returns the bean built from the latest document.
	 */
	private MyMapsBean navigationDataSet = new MyMapsBean();

	@Override
	public MyMapsBean getParsedData() {
		return navigationDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		this.navigationDataSet = new MyMapsBean();
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		if ( localName.equals("Placemark") ) {
			// Placemark
			this.in_placemarktag = true;
			// Created at the start tag so the name, description, coordinates and styleUrl end tags
			// have an object to write to.
			this.navigationDataSet.setCurrentPlacemark(new MyMapsPlacemarkBean());
		}
		else if ( localName.equals("Style") ) {
			// Style
			this.in_styletag = true;
			
			// The id attribute is stored as given; getValue returns null when the Style has none.
			String id = atts.getValue("id");
			MyMapsStyle mMyMapsStyle = new MyMapsStyle();
			mMyMapsStyle.setId(id);
			this.navigationDataSet.setCurrentStyle(mMyMapsStyle);
		}
		else if ( this.in_styletag ) {
			if ( localName.equals("IconStyle") ) {
				this.in_iconStyle = true;
				MyMapsIconStyle mIconStyle = new MyMapsIconStyle();
				this.navigationDataSet.getCurrentStyle().setIconStyle(mIconStyle);
			}
			else if ( localName.equals("LineStyle") ) {
				this.in_lineStyle = true;
				MyMapsLineStyle mLineStyle = new MyMapsLineStyle();
				this.navigationDataSet.getCurrentStyle().setLineStyle(mLineStyle);
			}
			else if ( localName.equals("PolyStyle") ) {
				this.in_polyStyle = true;
				MyMapsPolyStyle mPolyStyle = new MyMapsPolyStyle();
				this.navigationDataSet.getCurrentStyle().setPolyStyle(mPolyStyle);
			}			
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Set only by the branches that read the buffer.
		String value = null;

		if ( localName.equals("Placemark") ) {
			// Discards whitespace left after the last child so it does not prefix later text.
			this.textBuffer.setLength(0);			
			this.in_placemarktag = false;
			this.navigationDataSet.addCurrentPlacemark();
		}
		else if ( localName.equals("Style") ) {
			this.in_styletag = false;
			navigationDataSet.addCurrentStyle();
		}
		else if ( this.in_styletag ) {
			if ( localName.equals("IconStyle") ) {
				this.in_iconStyle = false;
			}
			else if ( localName.equals("LineStyle") ) {
				this.in_lineStyle = false;
			}
			else if ( localName.equals("PolyStyle") ) {
				this.in_polyStyle = false;
			}
			else if ( this.in_iconStyle ) {
				if ( localName.equals("href") ) {
					value = this.textBuffer.toString();
					this.textBuffer.setLength(0);
					MyMapsIconStyle mIconStyle = navigationDataSet.getCurrentStyle().getIconStyle();
					mIconStyle.setUrlIcon(getStringValue(value));
				}
				else this.textBuffer.setLength(0);
			}
			else if ( this.in_lineStyle ) {
				if ( localName.equals("color") ) {
					value = this.textBuffer.toString();
					this.textBuffer.setLength(0);
					MyMapsLineStyle mLineStyle = this.navigationDataSet.getCurrentStyle().getLineStyle();
					// Colour text goes through getColorKMLValue, while width, fill and outline go
					// through getIntegerValue.
					mLineStyle.setColor(getColorKMLValue(value));
				}
				else if ( localName.equals("width") ) {
					value = this.textBuffer.toString();
					this.textBuffer.setLength(0);
					MyMapsLineStyle mLineStyle = this.navigationDataSet.getCurrentStyle().getLineStyle();
					mLineStyle.setWidth(getIntegerValue(value));
				}
				else this.textBuffer.setLength(0);
			}
			else if ( this.in_polyStyle ) {
				if ( localName.equals("color") ) {
					value = this.textBuffer.toString();
					this.textBuffer.setLength(0);
					MyMapsPolyStyle mPolyStyle = this.navigationDataSet.getCurrentStyle().getPolyStyle();
					mPolyStyle.setColor(getColorKMLValue(value));
				}
				else if ( localName.equals("fill") ) {
					value = this.textBuffer.toString();
					this.textBuffer.setLength(0);
					MyMapsPolyStyle mPolyStyle = this.navigationDataSet.getCurrentStyle().getPolyStyle();
					mPolyStyle.setFill(getIntegerValue(value));
				}
				else if ( localName.equals("outline") ) {
					value = this.textBuffer.toString();
					this.textBuffer.setLength(0);
					MyMapsPolyStyle mPolyStyle = this.navigationDataSet.getCurrentStyle().getPolyStyle();
					mPolyStyle.setOutline(getIntegerValue(value));
				}
				else this.textBuffer.setLength(0);
			}
			else this.textBuffer.setLength(0);
		}
		else if ( this.in_placemarktag ) {
			// Inside a Placemark only these children are used; any other end tag, and any end tag
			// outside both Placemark and Style, just clears the buffer.
			if ( localName.equals("name") ) {
				value = this.textBuffer.toString();
				this.textBuffer.setLength(0);
				this.navigationDataSet.getCurrentPlacemark().setTitle(getStringValue(value));
			}
			else if ( localName.equals("description") ) {
				value = this.textBuffer.toString();
				this.textBuffer.setLength(0);
				this.navigationDataSet.getCurrentPlacemark().setDescription(getStringValue(value));
			}
			else if ( localName.equals("LineString") ) {
				this.textBuffer.setLength(0);
				// Only the geometry kind is recorded here; the points come from the coordinates
				// end tag.
				this.navigationDataSet.getCurrentPlacemark().setLine(true);
			}
			else if ( localName.equals("point") ) {
				// Text is kept for the following coordinates element
			}
			else if ( localName.equals("coordinates") ) {
				value = this.textBuffer.toString();
				this.textBuffer.setLength(0);
				// The whole buffered text of the coordinates element is passed to setCoordinates
				// on the current placemark.
				this.navigationDataSet.getCurrentPlacemark().setCoordinates( getStringValue(value) );
			}
			else if ( localName.equals("LinearRing") ) {
				this.textBuffer.setLength(0);
				this.navigationDataSet.getCurrentPlacemark().setPoligon(true);
			}
			else if ( localName.equals("styleUrl") ) {
				value = this.textBuffer.toString();
				this.textBuffer.setLength(0);
				this.navigationDataSet.getCurrentPlacemark().setStyleUrl(getStringValue(value));
			}
			else this.textBuffer.setLength(0);
		}
		else this.textBuffer.setLength(0);
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
			String value = new String(ch, start, length);
			// Every chunk is appended, whitespace included; SAX may split a text node, so values
			// are read only at end tags.
			this.textBuffer.append(value);
	}
}
