package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

/**
 * Bean para mantener una capa con su colección de placemarks de árboles.
 *
 */
public class CapaArboles {

	private String cNombreCapa = null;
	
	/* Atributos */
	private ColeccionBean<PlacemarkArbolBean> placemarks = new ColeccionBean<PlacemarkArbolBean>();
	
	/* Getters & Setters */
	
	public String getcNombreCapa() {
		return cNombreCapa;
	}
	
	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}
	
	public ColeccionBean<PlacemarkArbolBean> getPlacemarks() {
		return placemarks;
	}

}
