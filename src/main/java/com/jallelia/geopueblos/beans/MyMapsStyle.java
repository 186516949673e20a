package com.jallelia.geopueblos.beans;

/**
 * Any of the three sub-styles may stay null when the style defines no part of that kind.
 */
public class MyMapsStyle {

	MyMapsIconStyle iconStyle=null;
	MyMapsLineStyle lineStyle=null;
	MyMapsPolyStyle polyStyle=null;
	
	/**
	 * Used as the key in MyMapsBean.addCurrentStyle, so it must be set before the style is added
	 * there.
	 */
	private String id = null;

	
	
	/**
	 * @return the iconStyle
	 */
	public MyMapsIconStyle getIconStyle() {
		return iconStyle;
	}
	/**
	 * @param iconStyle the iconStyle to set
	 */
	public void setIconStyle(MyMapsIconStyle iconStyle) {
		this.iconStyle = iconStyle;
	}
	/**
	 * @return the lineStyle
	 */
	public MyMapsLineStyle getLineStyle() {
		return lineStyle;
	}
	/**
	 * @param lineStyle the lineStyle to set
	 */
	public void setLineStyle(MyMapsLineStyle lineStyle) {
		this.lineStyle = lineStyle;
	}
	/**
	 * @return the polyStyle
	 */
	public MyMapsPolyStyle getPolyStyle() {
		return polyStyle;
	}
	/**
	 * @param polyStyle the polyStyle to set
	 */
	public void setPolyStyle(MyMapsPolyStyle polyStyle) {
		this.polyStyle = polyStyle;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	
	
}
