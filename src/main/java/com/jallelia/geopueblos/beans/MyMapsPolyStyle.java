package com.jallelia.geopueblos.beans;

/**
 * Every value starts null, so an unset colour, fill or outline reads as null rather than zero.
 */
public class MyMapsPolyStyle {
	
	private Integer color = null;
	private Integer fill = null;
	private Integer outline = null;
	/**
	 * Kept apart from any lineStyle held by the enclosing MyMapsStyle.
	 */
	private MyMapsLineStyle lineStyle = null;
	
	/**
	 * @return the color
	 */
	public Integer getColor() {
		return color;
	}
	/**
	 * @param color the color to set
	 */
	public void setColor(Integer color) {
		this.color = color;
	}
	/**
	 * @return the fill
	 */
	public Integer getFill() {
		return fill;
	}
	/**
	 * @param fill the fill to set
	 */
	public void setFill(Integer fill) {
		this.fill = fill;
	}
	/**
	 * @return the outline
	 */
	public Integer getOutline() {
		return outline;
	}
	/**
	 * @param outline the outline to set
	 */
	public void setOutline(Integer outline) {
		this.outline = outline;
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
	
	

}
