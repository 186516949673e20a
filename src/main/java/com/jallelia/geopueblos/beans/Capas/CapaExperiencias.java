package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

/**
 * Bean para mantener una capa con su colección de placemarks de experiencias.
 *
 */
public class CapaExperiencias {

	private String cNombreCapa = null;
	
	/* Atributos */
	private ColeccionBean<PlacemarkExperienciasBean> placemarks = new ColeccionBean<PlacemarkExperienciasBean>();
	
	/* Getters & Setters */
	
	public String getcNombreCapa() {
		return cNombreCapa;
	}
	
	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}
	
	public ColeccionBean<PlacemarkExperienciasBean> getPlacemarks() {
		return placemarks;
	}

}
