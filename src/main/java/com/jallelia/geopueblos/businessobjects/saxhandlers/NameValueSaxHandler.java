/*
 * Reads an Android XML resource with a pull parser and collects the id and name attributes of each
 * item element as NameValueBean pairs. Both ExecuteParse overloads replace the collection, advance
 * once, then loop on next() until END_DOCUMENT, acting only on START_TAG events. The second
 * overload keeps only the items whose idParent equals the given parent. getParsedData returns the
 * collection from the last parse.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import android.content.res.XmlResourceParser;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.NameValueBean;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//----------------------------------------------------------------------------------------------
//
//															 NameValueSaxHandler
//
//----------------------------------------------------------------------------------------------
public class NameValueSaxHandler
{
	private ColeccionBean<NameValueBean>	navigationDataSet 				= new ColeccionBean<NameValueBean>();
	
	// ===========================================================
	// Methods
	// ===========================================================
	public ColeccionBean<NameValueBean> getParsedData()
	{
		return this.navigationDataSet;
	}
	// ===========================================================
	
	public void ExecuteParse (XmlResourceParser xpp) throws XmlPullParserException, IOException 
	{			
		// Inicializar Coleccion donde vamos a guardar los objetos
		navigationDataSet				= new ColeccionBean<NameValueBean>();
		
		xpp.next ();
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {			
			
			
			if(eventType == XmlPullParser.START_TAG) {
				if (xpp.getName ().equals ("item")) {
					// getAttributeValue returns null for a missing attribute, so a bean may end up
					// with a null value or name.
					String value 	= xpp.getAttributeValue (null, "id");
					String name 	= xpp.getAttributeValue (null, "name");
										
					addElementToCollection (value, name);
				}// xpp.getName ()
			}// IF (eventType == XmlPullParser.START_TAG)								
			
			// Advances to the next event; a START_TAG for any other element, and every other event
			// type, is passed over.
			eventType = xpp.next();
		} // while (eventType != XmlPullParser.END_DOCUMENT) {
	}
	
	// ===========================================================
	
	public void ExecuteParse (XmlResourceParser xpp, String idPadre) throws XmlPullParserException, IOException 
	{			
		// Inicializar Coleccion donde vamos a guardar los objetos
		navigationDataSet				= new ColeccionBean<NameValueBean>();
			
		xpp.next ();
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			
			if(eventType == XmlPullParser.START_TAG) {
				if (xpp.getName ().equals ("item")) {
					
					String mIdParentValue 	= xpp.getAttributeValue (null, "idParent");
					// Items without idParent are skipped; with idPadre "2", an item with
					// idParent="2" is kept and one with idParent="3" is dropped.
					if (mIdParentValue != null) {
						if ( mIdParentValue.equals (idPadre)) {
									
							String value 	= xpp.getAttributeValue (null, "id");
							String name 	= xpp.getAttributeValue (null, "name");
																
						addElementToCollection (value, name);
						} // (mIdParentValue.equals (idPadre))
					} // (mIdParentValue != null)
				}// xpp.getName ()
			}// IF (eventType == XmlPullParser.START_TAG)								
			
			eventType = xpp.next();
		} // while (eventType != XmlPullParser.END_DOCUMENT) {
	}
	
	// ===========================================================
	
	private void addElementToCollection (String value, String name) {				
		
		// The bean is added before its fields are set; both setters act on the same object held in
		// the collection.
		NameValueBean	oNameValueBean = new NameValueBean();				
		navigationDataSet.getColeccionDatos().add(oNameValueBean);		
		oNameValueBean.setValue (value);		
		oNameValueBean.setName (name);		
	}
}
