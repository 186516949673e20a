package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

/**
 * Bean para mantener una capa con su colección de placemarks de desarrollo rural.
 *
 */
public class CapaDesarrolloRural {

	private String cNombreCapa = null;
	
	/* Atributos */
	private ColeccionBean<PlacemarkDesarrolloRuralBean> placemarks = new ColeccionBean<PlacemarkDesarrolloRuralBean>();
	
	/* Getters & Setters */
	
	public String getcNombreCapa() {
		return cNombreCapa;
	}
	
	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}
	
	public ColeccionBean<PlacemarkDesarrolloRuralBean> getPlacemarks() {
		return placemarks;
	}

}
