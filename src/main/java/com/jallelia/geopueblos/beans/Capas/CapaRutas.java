package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

/**
 * Bean para mantener una capa de rutas con su colección de placemarks de rutas.
 *
 */
public class CapaRutas {

	/* Atributos */
	private String cNombreCapa = null;
	
	/* Colección de placemarks */
	private ColeccionBean<PlacemarkRutaBean> placemarks = new ColeccionBean<PlacemarkRutaBean>();
	
	/* Getters & Setters */
	
	public String getcNombreCapa() {
		return cNombreCapa;
	}
	
	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}
	
	public ColeccionBean<PlacemarkRutaBean> getPlacemarks() {
		return placemarks;
	}
	
}
