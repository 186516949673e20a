package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

/**
 * Bean para mantener una capa con su colección de placemarks de turismo rural.
 *
 */
public class CapaTurismoRural {

	private String cNombreCapa = null;
	
	/* Atributos */
	private ColeccionBean<PlacemarkTurismoRuralBean> placemarks = new ColeccionBean<PlacemarkTurismoRuralBean>();
	
	/* Getters & Setters */
	
	public String getcNombreCapa() {
		return cNombreCapa;
	}
	
	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}
	
	public ColeccionBean<PlacemarkTurismoRuralBean> getPlacemarks() {
		return placemarks;
	}

}
