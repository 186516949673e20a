/*
 * Holds one placemark of the Estructura-Modelo layer: id, name, municipality id as a string,
 * coordinates, description and a single FotoVideoBean rather than a collection. Every field,
 * including the media reference, is null until set.
 */
package com.jallelia.geopueblos.beans.Capas;

/**
 * Bean para mantener un placemark de un marcador de la capa Estructura-Modelo.
 *
 */
public class PlacemarkEstructuraModeloBean {

	private Integer nID = null;
	private String sNombre = null;
	private String IDMunicipio = null;
	private Double latitudGMaps = null;
	private Double longitudGMaps = null;
	private String sDescripcion = null;
	/**
	 * A single reference in place of the photo and video collections other placemarks carry; it
	 * stays null when no media is attached, so readers must check it before calling its getters.
	 */
	private FotoVideoBean fotoVideo = null;
	
	/* Getters & Setters */	
	
	public Integer getnID() {
		return nID;
	}

	public void setnID(Integer nID) {
		this.nID = nID;
	}
	
	public String getsNombre() {
		return sNombre;
	}

	
	public void setsNombre(String sNombre) {
		this.sNombre = sNombre;
	}
	
	public String getIDMunicipio() {
		return IDMunicipio;
	}
	
	public void setIDMunicipio(String iDMunicipio) {
		IDMunicipio = iDMunicipio;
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

	public FotoVideoBean getFotoVideo() {
		return fotoVideo;
	}

	public void setFotoVideo(FotoVideoBean fotoVideo) {
		this.fotoVideo = fotoVideo;
	}

	public String getsDescripcion() {
		return sDescripcion;
	}

	public void setsDescripcion(String sDescripcion) {
		this.sDescripcion = sDescripcion;
	}
	
	
}
