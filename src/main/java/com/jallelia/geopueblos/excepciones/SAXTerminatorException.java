/*
 * SAXException subtype with only the default constructor, so it carries no message.
 */
package com.jallelia.geopueblos.excepciones;

import org.xml.sax.SAXException;

public class SAXTerminatorException extends SAXException {
	private static final long serialVersionUID = 1L;	
}
