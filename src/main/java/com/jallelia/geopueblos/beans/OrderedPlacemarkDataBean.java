package com.jallelia.geopueblos.beans;

/**
 * Bean que almacena la coordenada desde la que se ordenaron los placemarks de una capa.
 * Latitud y longitud van en microgrados (grados x 1E6), como en GeoPoint, porque se leen
 * de base de datos como enteros.
 */
public class OrderedPlacemarkDataBean {

	/* Atributos */
	private Integer latitud = null;
	/**
	 * For example, -4.1933 degrees is stored as -4193300. ±180 degrees is ±180000000, well inside
	 * an int.
	 */
	private Integer longitud = null;
	
	
	/* Getters & Setters */
	
	public Integer getLatitud() {
		return latitud;
	}
	
	public void setLatitud(Integer latitud) {
		this.latitud = latitud;
	}
	
	public Integer getLongitud() {
		return longitud;
	}
	
	public void setLongitud(Integer longitud) {
		this.longitud = longitud;
	}

}
