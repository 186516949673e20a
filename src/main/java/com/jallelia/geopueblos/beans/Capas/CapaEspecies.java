/*
 * Holds one named layer of PlacemarkPoligonoEspeciesBean entries: a name that is null until
 * setcNombreCapa runs, and a collection built with the object that no method replaces.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

public class CapaEspecies {

	private String cNombreCapa = null;
	
	/* Atributos */
	private ColeccionBean<PlacemarkPoligonoEspeciesBean> placemarks = 
			new ColeccionBean<PlacemarkPoligonoEspeciesBean>();
	
	/* Getters & Setters */
	
	public String getcNombreCapa() {
		return cNombreCapa;
	}
	
	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}
	
	public ColeccionBean<PlacemarkPoligonoEspeciesBean> getPlacemarks() {
		return placemarks;
	}
}
