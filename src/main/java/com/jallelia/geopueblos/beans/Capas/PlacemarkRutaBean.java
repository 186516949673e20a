/*
 * Holds the data for one placemark: an Integer id, text descriptions, a pair of Double map
 * coordinates, two social links, and photo and video lists. Each setter stores its argument as
 * given and each getter returns the stored value, so there is no derived state and no required
 * call order. Scalar fields start as null. The two lists are created with the object and have no
 * setters, so they are filled only through the references their getters return.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

public class PlacemarkRutaBean {
	
	private Integer nID = null;
	private String sNombre = null;
	private String IDMunicipio = null;
	private String cDescripcionRuta = null;
	/**
	 * Distance and duration are kept as free text, so nothing here parses them, checks a unit or
	 * rejects a non-numeric value; a caller needing numbers must parse them itself.
	 */
	private String cDistanciaRuta = null; 
	private String cDuracionRuta = null; 
	private String cAguaPotable = null;
	private String cDescripcionGradoDificultad = null;
	private String cConsejos = null;
	private String cVegetacion = null;
	private String cFauna = null;
	private String cActividadHumanaAsociada = null;
	private String cCartografiaRuta = null;
	
	/**
	 * Boxed Double, so an unset coordinate reads as null; assigning the getter's result to a
	 * primitive double while it is still null throws NullPointerException.
	 */
	private Double latitudGMaps = null;
	private Double longitudGMaps = null;
	
	/**
	 * Both links are stored exactly as given, with no URL format check.
	 */
	private String cUrlFaceBook = null;
	private String cUrlTwitter = null; 
	
	
	private ColeccionBean<FotoVideoBean> fotos = new ColeccionBean<FotoVideoBean>();
	private ColeccionBean<FotoVideoBean> videos = new ColeccionBean<FotoVideoBean>();
	
	//Getters and Setters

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

	/**
	 * The bare name is the field because the parameter's first letter is lower case; matching the
	 * names would make the assignment hit only the parameter.
	 */
	public void setIDMunicipio(String iDMunicipio) {
		IDMunicipio = iDMunicipio;
	}

	public String getcDescripcionRuta() {
		return cDescripcionRuta;
	}

	public void setcDescripcionRuta(String cDescripcionRuta) {
		this.cDescripcionRuta = cDescripcionRuta;
	}

	public String getcDistanciaRuta() {
		return cDistanciaRuta;
	}

	public void setcDistanciaRuta(String cDistanciaRuta) {
		this.cDistanciaRuta = cDistanciaRuta;
	}

	public String getcDuracionRuta() {
		return cDuracionRuta;
	}

	public void setcDuracionRuta(String cDuracionRuta) {
		this.cDuracionRuta = cDuracionRuta;
	}

	public String getcAguaPotable() {
		return cAguaPotable;
	}

	public void setcAguaPotable(String cAguaPotable) {
		this.cAguaPotable = cAguaPotable;
	}

	public String getcDescripcionGradoDificultad() {
		return cDescripcionGradoDificultad;
	}

	public void setcDescripcionGradoDificultad(String cDescripcionGradoDificultad) {
		this.cDescripcionGradoDificultad = cDescripcionGradoDificultad;
	}

	public String getcConsejos() {
		return cConsejos;
	}

	public void setcConsejos(String cConsejos) {
		this.cConsejos = cConsejos;
	}

	public String getcVegetacion() {
		return cVegetacion;
	}

	public void setcVegetacion(String cVegetacion) {
		this.cVegetacion = cVegetacion;
	}

	public String getcActividadHumanaAsociada() {
		return cActividadHumanaAsociada;
	}

	public void setcActividadHumanaAsociada(String cActividadHumanaAsociada) {
		this.cActividadHumanaAsociada = cActividadHumanaAsociada;
	}

	public String getcCartografiaRuta() {
		return cCartografiaRuta;
	}

	public void setcCartografiaRuta(String cCartografiaRuta) {
		this.cCartografiaRuta = cCartografiaRuta;
	}

	public ColeccionBean<FotoVideoBean> getFotos() {
		return fotos;
	}

	public ColeccionBean<FotoVideoBean> getVideos() {
		return videos;
	}

	public Double getLatitudGMaps() {
		return latitudGMaps;
	}

	/**
	 * Accepts any Double, including null, NaN or values outside the usual latitude range of -90 to
	 * 90, since nothing is checked before storing.
	 */
	public void setLatitudGMaps(Double latitudGMaps) {
		this.latitudGMaps = latitudGMaps;
	}

	public Double getLongitudGMaps() {
		return longitudGMaps;
	}

	public void setLongitudGMaps(Double longitudGMaps) {
		this.longitudGMaps = longitudGMaps;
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

	public String getcFauna() {
		return cFauna;
	}

	public void setcFauna(String cFauna) {
		this.cFauna = cFauna;
	}	
}
