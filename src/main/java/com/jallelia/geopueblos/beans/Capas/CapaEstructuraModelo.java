/*
 * Holds one named layer of PlacemarkEstructuraModeloBean entries together with text describing the
 * layer and a partner (name, logo, description). Every string starts null and changes only through
 * its setter. The placemark collection starts as a new ColeccionBean but, unlike the other layer
 * beans here, can be swapped whole through setPlacemarks.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

/**
 * Bean para mantener una capa completa con sus placemarks.
 *
 */
public class CapaEstructuraModelo {

	private String cNombreCapa = null;
	private String cDescripcionCapa = null;
	private String cNombrePartner = null;
	/**
	 * Stored as a plain string; nothing here checks what form the value takes.
	 */
	private String cLogoPartner = null;
	private String cDescripcionPartner = null;
	
	/* Atributos */
	private ColeccionBean<PlacemarkEstructuraModeloBean> placemarks = new ColeccionBean<PlacemarkEstructuraModeloBean>();
	
	/* Getters & Setters */
	
	public String getcDescripcionCapa() {
		return cDescripcionCapa;
	}
	
	public void setcDescripcionCapa(String cDescripcionCapa) {
		this.cDescripcionCapa = cDescripcionCapa;
	}
	
	public String getcNombrePartner() {
		return cNombrePartner;
	}
	
	public void setcNombrePartner(String cNombrePartner) {
		this.cNombrePartner = cNombrePartner;
	}
	
	public String getcLogoPartner() {
		return cLogoPartner;
	}
	
	public void setcLogoPartner(String cLogoPartner) {
		this.cLogoPartner = cLogoPartner;
	}
	
	public String getcDescripcionPartner() {
		return cDescripcionPartner;
	}
	
	public void setcDescripcionPartner(String cDescripcionPartner) {
		this.cDescripcionPartner = cDescripcionPartner;
	}
	
	/**
	 * Replaces the collection by reference, dropping the one built at construction; passing null
	 * makes getPlacemarks return null afterwards.
	 */
	public void setPlacemarks(ColeccionBean<PlacemarkEstructuraModeloBean> placemarks) {
		this.placemarks = placemarks;
	}
	
	public String getcNombreCapa() {
		return cNombreCapa;
	}
	
	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}
	
	public ColeccionBean<PlacemarkEstructuraModeloBean> getPlacemarks() {
		return placemarks;
	}

}
