package com.jallelia.geopueblos.beans;

/**
 * Bean para mantener un municipio de un spinner: nombre, código y coordenadas en grados.
 * Las coordenadas pueden ser null (por ejemplo en la fila "Seleccione...").
 */
public class LocalidadSpinnerBean extends NameValueBean {

	/* Atributos */
	private Double latitud = null;
	private Double longitud = null;
	
	
	/**
	 * Leaves name, value and both coordinates null.
	 */
	public LocalidadSpinnerBean(){ }
	
	public LocalidadSpinnerBean(String name, String value, Double latitud, Double longitud) {
		super(name, value);
		// Degrees, not microdegrees. For example, 40.2396 here is 40239600 in
		// OrderedPlacemarkDataBean.
		this.latitud = latitud;
		this.longitud = longitud;
	}
	
	
	/* Getters & Setters */
	
	public Double getLatitud() {
		return latitud;
	}
	
	public void setLatitud(Double latitud) {
		this.latitud = latitud;
	}
	
	public Double getLongitud() {
		return longitud;
	}
	
	public void setLongitud(Double longitud) {
		this.longitud = longitud;
	}

}
