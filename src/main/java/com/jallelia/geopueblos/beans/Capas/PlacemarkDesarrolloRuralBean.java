/*
 * Holds one placemark of a rural development layer: name, description, social and environmental
 * benefits, location text, a coordinate pair, an Integer id and a municipality id kept as a
 * string. Unlike the tree and experience placemarks it carries no media collections, and every
 * field is null until its setter runs.
 */
package com.jallelia.geopueblos.beans.Capas;

public class PlacemarkDesarrolloRuralBean {

	private String sNombre = null;
	private String sDescripcion = null;
	private String sBeneficiosSociales = null;
	private String sBeneficiosAmbientales = null;
	private String sLocalizacion = null;
	/**
	 * Null until set, so code reading the position must check for null before unboxing to double.
	 */
	private Double latitudGMaps = null;
	private Double longitudGMaps = null;		
	private Integer nID = null;
	private String IDMunicipio = null;
	
	/* Getters & Setters */	
	
	public String getsNombre() {
		return sNombre;
	}

	public void setsNombre(String sNombre) {
		this.sNombre = sNombre;
	}
	
	public String getsDescripcion() {
		return sDescripcion;
	}

	public void setsDescripcion(String sDescripcion) {
		this.sDescripcion = sDescripcion;
	}
	
	public String getsBeneficiosSociales() {
		return sBeneficiosSociales;
	}

	public void setsBeneficiosSociales(String sBeneficiosSociales) {
		this.sBeneficiosSociales = sBeneficiosSociales;
	}

	public String getsBeneficiosAmbientales() {
		return sBeneficiosAmbientales;
	}
	
	public void setsBeneficiosAmbientales(String sBeneficiosAmbientales) {
		this.sBeneficiosAmbientales = sBeneficiosAmbientales;
	}
	
	public String getsLocalizacion() {
		return sLocalizacion;
	}
	
	public void setsLocalizacion(String sLocalizacion) {
		this.sLocalizacion = sLocalizacion;
	}
	
	public Double getLatitudGMaps() {
		return latitudGMaps;
	}
	
	public void setLatitudGMaps(Double latitudGMaps) {
		this.latitudGMaps = latitudGMaps;
	}
	
	public Double getLongitudGMaps() {
		return longitudGMaps;
	}
	
	public void setLongitudGMaps(Double longitudGMaps) {
		this.longitudGMaps = longitudGMaps;
	}
	
	public Integer getnID() {
		return nID;
	}
	
	public void setnID(Integer nID) {
		this.nID = nID;
	}
	
	public String getIDMunicipio() {
		return IDMunicipio;
	}
	
	public void setIDMunicipio(String iDMunicipio) {
		// Parameter and field differ only in the case of their first letter, so the unqualified
		// assignment targets the field.
		IDMunicipio = iDMunicipio;
	}
	
	
}
