package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

/**
 * Bean para mantener la capa de usuario
 * con su colección de placemarks de usuario.
 *
 */
public class CapaUsuario {

	/* Atributos */
	private String cNombreCapa = null;
	
	/* Colección de placemarks */
	private ColeccionBean<PlacemarkUsuarioBean> placemarks = new ColeccionBean<PlacemarkUsuarioBean>();
	
	/* Getters & Setters */
	
	public String getcNombreCapa() {
		return cNombreCapa;
	}
	
	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}
	
	public ColeccionBean<PlacemarkUsuarioBean> getPlacemarks() {
		return placemarks;
	}

}
