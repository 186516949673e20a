package com.jallelia.geopueblos.beans;

/**
 * Estilo de línea (LineStyle) de un KML: color ARGB y ancho en píxeles.
 * Ambos empiezan a null, así que un valor sin definir se lee como null y no como cero.
 */
public class MyMapsLineStyle {

	/**
	 * Boxed so an unset color or width stays null. Unboxing either before it is set throws
	 * NullPointerException.
	 */
	private Integer color = null;
	private Integer width = null;
	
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
	 * @return the width
	 */
	public Integer getWidth() {
		return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(Integer width) {
		this.width = width;
	}

}
