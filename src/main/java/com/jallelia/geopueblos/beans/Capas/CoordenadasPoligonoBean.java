package com.jallelia.geopueblos.beans.Capas;

/**
 * Bean para el manejo de la coordenadas que definen un polígono.
 *
 */
public class CoordenadasPoligonoBean {
	
	/* Atributos */
	private Double sLatitud = null;
	/**
	 * Both coordinates are boxed Doubles that start as null, so unboxing one before it is set
	 * throws.
	 */
	private Double sLongitud = null;
	
	/* Getters & Setters */
	
	public Double getsLatitud() {
		return sLatitud;
	}
	
	public void setsLatitud(Double sLatitud) {
		this.sLatitud = sLatitud;
	}
	
	public Double getsLongitud() {
		return sLongitud;
	}
	
	public void setsLongitud(Double sLongitud) {
		this.sLongitud = sLongitud;
	}

}
