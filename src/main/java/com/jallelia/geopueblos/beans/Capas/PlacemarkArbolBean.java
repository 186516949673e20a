/*
 * Carries the attributes of one placemark of a tree layer: an Integer id, a municipality id kept
 * as a string, many free-text descriptive fields, two social links, a coordinate pair and separate
 * photo and video collections of FotoVideoBean. No method checks or combines values; the bean is
 * filled through setters and read back through getters.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

public class PlacemarkArbolBean {

	/**
	 * Boxed, so it stays null until setnID is called; unboxing it to int before then throws
	 * NullPointerException.
	 */
	private Integer nID = null;
	private String sNombre = null;
	/**
	 * Held as a String although nID is an Integer, so municipality ids must be compared with
	 * equals rather than ==.
	 */
	private String IDMunicipio = null;
	private String sDescripHistorica = null;
	private String sNombreCientifico = null;
	private String sSobreNombre = null;
	/**
	 * Height, age and crown diameter are text, not numbers; any unit or format is whatever the
	 * setter received, so arithmetic needs parsing first.
	 */
	private String sAltura = null;
	private String sEdad = null;
	private String sDiametroCopa = null;
	private String sEstadoConservacion = null;
	private String sAmenazas = null;
	private String sFiguraProteccion = null;
	private String sPropiedad = null;
	private String sSingularidad = null;
	private String sCuriosidades = null;
	private String sValoresCulturales = null;
	private String sAprovechamientos = null;
	private String sComoLlegar = null;
	/**
	 * Social links are plain strings; nothing here checks their form.
	 */
	private String cUrlFaceBook = null;
	private String cUrlTwitter = null;
	/**
	 * Both coordinates default to null; a placemark whose setters were never called has no
	 * position, and auto-unboxing either value to double throws NullPointerException.
	 */
	private Double latitudGMaps = null;
	private Double longitudGMaps = null;
	/**
	 * Photos and videos live in two separate collections, each created with the bean, so getFotos
	 * and getVideos return non-null values unless a setter has passed null.
	 */
	private ColeccionBean<FotoVideoBean> fotos = new ColeccionBean<FotoVideoBean>();
	private ColeccionBean<FotoVideoBean> videos = new ColeccionBean<FotoVideoBean>();
	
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
		// The parameter differs from the field only in the case of its first letter, so this
		// unqualified assignment still writes the field.
		IDMunicipio = iDMunicipio;
	}

	public String getsDescripHistorica() {
		return sDescripHistorica;
	}

	public void setsDescripHistorica(String sDescripHistorica) {
		this.sDescripHistorica = sDescripHistorica;
	}

	public String getsNombreCientifico() {
		return sNombreCientifico;
	}

	public void setsNombreCientifico(String sNombreCientifico) {
		this.sNombreCientifico = sNombreCientifico;
	}

	public String getsSobreNombre() {
		return sSobreNombre;
	}

	public void setsSobreNombre(String sSobreNombre) {
		this.sSobreNombre = sSobreNombre;
	}

	public String getsAltura() {
		return sAltura;
	}

	public void setsAltura(String sAltura) {
		this.sAltura = sAltura;
	}

	public String getsEdad() {
		return sEdad;
	}

	public void setsEdad(String sEdad) {
		this.sEdad = sEdad;
	}

	public String getsDiametroCopa() {
		return sDiametroCopa;
	}

	public void setsDiametroCopa(String sDiametroCopa) {
		this.sDiametroCopa = sDiametroCopa;
	}

	public String getsEstadoConservacion() {
		return sEstadoConservacion;
	}

	public void setsEstadoConservacion(String sEstadoConservacion) {
		this.sEstadoConservacion = sEstadoConservacion;
	}

	public String getsAmenazas() {
		return sAmenazas;
	}

	public void setsAmenazas(String sAmenazas) {
		this.sAmenazas = sAmenazas;
	}

	public String getsFiguraProteccion() {
		return sFiguraProteccion;
	}

	public void setsFiguraProteccion(String sFiguraProteccion) {
		this.sFiguraProteccion = sFiguraProteccion;
	}

	public String getsPropiedad() {
		return sPropiedad;
	}

	public void setsPropiedad(String sPropiedad) {
		this.sPropiedad = sPropiedad;
	}

	public String getsSingularidad() {
		return sSingularidad;
	}

	public void setsSingularidad(String sSingularidad) {
		this.sSingularidad = sSingularidad;
	}

	public String getsCuriosidades() {
		return sCuriosidades;
	}

	public void setsCuriosidades(String sCuriosidades) {
		this.sCuriosidades = sCuriosidades;
	}

	public String getsValoresCulturales() {
		return sValoresCulturales;
	}

	public void setsValoresCulturales(String sValoresCulturales) {
		this.sValoresCulturales = sValoresCulturales;
	}

	public String getsAprovechamientos() {
		return sAprovechamientos;
	}

	public void setsAprovechamientos(String sAprovechamientos) {
		this.sAprovechamientos = sAprovechamientos;
	}

	public String getsComoLlegar() {
		return sComoLlegar;
	}

	public void setsComoLlegar(String sComoLlegar) {
		this.sComoLlegar = sComoLlegar;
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

	/**
	 * Returns the field's own reference, not a copy, so changes made by the caller are seen by
	 * this bean.
	 */
	public ColeccionBean<FotoVideoBean> getFotos() {
		return fotos;
	}

	/**
	 * Replaces the whole collection by reference; the one created at construction is dropped, and
	 * later changes to the passed object show through getFotos.
	 */
	public void setFotos(ColeccionBean<FotoVideoBean> fotos) {
		this.fotos = fotos;
	}

	public ColeccionBean<FotoVideoBean> getVideos() {
		return videos;
	}

	public void setVideos(ColeccionBean<FotoVideoBean> videos) {
		this.videos = videos;
	}

	public String getcUrlFaceBook() {
		return cUrlFaceBook;
	}

	public void setcUrlFaceBook(String cUrlFaceBook) {
		this.cUrlFaceBook = cUrlFaceBook;
	}

	public String getcUrlTwitter() {
		return cUrlTwitter;
	}

	public void setcUrlTwitter(String cUrlTwitter) {
		this.cUrlTwitter = cUrlTwitter;
	}

	
}
