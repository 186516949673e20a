package com.jallelia.geopueblos.beans;

/**
 * Placemark de un documento KML de "My Maps". Las coordenadas son el texto KML tal cual
 * (tuplas "lon,lat[,alt]" separadas por espacios) y styleUrl es la referencia "#id" al estilo.
 * Los indicadores isLine e isPoligon los lee directamente MyMapsBean, por eso no son privados.
 */
public class MyMapsPlacemarkBean {

	/* Atributos */
	boolean isLine = false;
	/**
	 * The two flags are set independently, and this class does not check that at most one is true.
	 */
	boolean isPoligon = false;
	private String title = null;
	private String description = null;
	/**
	 * For example, "-4.0273,39.8628,0 -4.03,39.86,0" is two tuples. Longitude comes before
	 * latitude in each.
	 */
	private String coordinates = null;
	/**
	 * Includes the leading '#', so it never equals the bare id of the style it points to.
	 */
	private String styleUrl = null;
	
	
	/* Getters & Setters */
	
	/**
	 * @param isLine the isLine to set
	 */
	public void setLine(boolean isLine) {
		this.isLine = isLine;
	}
	/**
	 * @param isPoligon the isPoligon to set
	 */
	public void setPoligon(boolean isPoligon) {
		this.isPoligon = isPoligon;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the coordinates
	 */
	public String getCoordinates() {
		return coordinates;
	}
	/**
	 * @param coordinates the coordinates to set
	 */
	public void setCoordinates(String coordinates) {
		this.coordinates = coordinates;
	}
	/**
	 * @return the styleUrl
	 */
	public String getStyleUrl() {
		return styleUrl;
	}
	/**
	 * @param styleUrl the styleUrl to set
	 */
	public void setStyleUrl(String styleUrl) {
		this.styleUrl = styleUrl;
	}

}
