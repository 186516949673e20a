package com.jallelia.geopueblos.beans;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Collects parsed map placemarks and styles in two steps: a caller sets or fills currentPlacemark
 * or currentStyle, then calls addCurrentPlacemark or addCurrentStyle to store it. Placemarks go
 * into one of three lists by their line and polygon flags, and styles are keyed by id for lookup
 * through getStyle. Neither add clears the current object, so calling it twice stores the same
 * object twice.
 */
public class MyMapsBean {
	
	// ListaStyles
	private Hashtable<String, MyMapsStyle> styles = new Hashtable<String,MyMapsStyle>(); 
	
	private MyMapsPlacemarkBean currentPlacemark;
	private MyMapsStyle currentStyle;
	
	private ArrayList<MyMapsPlacemarkBean> placemarksicon = new ArrayList<MyMapsPlacemarkBean>();
	private ArrayList<MyMapsPlacemarkBean> placemarksLine = new ArrayList<MyMapsPlacemarkBean>();
	private ArrayList<MyMapsPlacemarkBean> placemarksPoly = new ArrayList<MyMapsPlacemarkBean>();
	
	
	public void addCurrentPlacemark() { 
		// The line flag is checked first, so a placemark with both flags set goes only to the line
		// list; with neither flag set it counts as an icon. A null currentPlacemark throws
		// NullPointerException.
		if(this.currentPlacemark.isLine){
			placemarksLine.add(this.currentPlacemark);
		} else if (this.currentPlacemark.isPoligon){
			placemarksPoly.add(this.currentPlacemark);
		} else {
			placemarksicon.add(this.currentPlacemark);
		}
	}
	
	/**
	 * @return the placemarks
	 */
	public ArrayList<MyMapsPlacemarkBean> getLinePlacemarks() { return placemarksLine; }
	/**
	 * @return the placemarks
	 */
	public ArrayList<MyMapsPlacemarkBean> getPolygonPlacemarks() { return placemarksPoly; }
	/**
	 * @return the placemarks
	 */
	public ArrayList<MyMapsPlacemarkBean> getIconPlacemarks() { return placemarksicon; }
	
	
	/**
	 * @return the currentPlacemark
	 */
	public MyMapsPlacemarkBean getCurrentPlacemark() {
		return currentPlacemark;
	}
	/**
	 * @param currentPlacemark the currentPlacemark to set
	 */
	public void setCurrentPlacemark(MyMapsPlacemarkBean currentPlacemark) {
		this.currentPlacemark = currentPlacemark;
	}
	
	
	public void addCurrentStyle() {
		// Hashtable accepts no null keys or values, so currentStyle and its id must both be set;
		// an id already present has its earlier style replaced.
		this.styles.put(currentStyle.getId(), currentStyle);
	}
	
	public MyMapsStyle getStyle(String id) {
		// A null id throws NullPointerException from Hashtable; an id not found returns null.
		if(this.styles.containsKey(id)) {
			return this.styles.get(id);
		} else {
			return null;
		}
	}

	
	/**
	 * @return the currentStyle
	 */
	public MyMapsStyle getCurrentStyle() {
		return currentStyle;
	}

	/**
	 * @param currentStyle the currentStyle to set
	 */
	public void setCurrentStyle(MyMapsStyle currentStyle) {
		this.currentStyle = currentStyle;
	}
	
	

}
