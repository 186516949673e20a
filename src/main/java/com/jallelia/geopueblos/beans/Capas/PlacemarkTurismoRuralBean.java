/*
 * Holds the data for one placemark: an Integer id, descriptive text, a tooltip text, a Double
 * coordinate pair, contact and web details, two social links, and photo and video lists. Setters
 * store arguments unchanged and getters return them, with every scalar starting as null. The two
 * lists exist from construction and have no setters, so items are added through the objects
 * returned by getFotos and getVideos.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

public class PlacemarkTurismoRuralBean {
	private Integer nID = null;
	private String sNombre = null;
	private String IDMunicipio = null;
	private String sDescripcion = null;
	private String sADestacar = null;
	/**
	 * Set independently of every other field; nothing in the bean computes or updates it.
	 */
	private String sTextoTooltipCalificacion = null;
	
	private Double latitudGMaps = null;
	private Double longitudGMaps = null;
	
	private String sURLSello = null;
	/**
	 * Email, phone and web address are plain strings stored without any format check, so empty or
	 * malformed values pass through unchanged.
	 */
	private String sEmail = null;
	private String sTelefono = null;
	private String sURLWeb = null;
	
	private String sURLTwitter = null;
	private String sURLFacebook = null;
	
	private ColeccionBean<FotoVideoBean> fotos = new ColeccionBean<FotoVideoBean>();
	private ColeccionBean<FotoVideoBean> videos = new ColeccionBean<FotoVideoBean>();
	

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
	 * Relies on the parameter's lower-case first letter so that IDMunicipio here still means the
	 * field.
	 */
	public void setIDMunicipio(String iDMunicipio) {
		IDMunicipio = iDMunicipio;
	}

	public String getsDescripcion() {
		return sDescripcion;
	}

	public void setsDescripcion(String sDescripcion) {
		this.sDescripcion = sDescripcion;
	}

	public String getsADestacar() {
		return sADestacar;
	}

	public void setsADestacar(String sADestacar) {
		this.sADestacar = sADestacar;
	}


	public String getsTextoTooltipCalificacion() {
		return sTextoTooltipCalificacion;
	}

	public void setsTextoTooltipCalificacion(String sTextoTooltipCalificacion) {
		this.sTextoTooltipCalificacion = sTextoTooltipCalificacion;
	}


	public ColeccionBean<FotoVideoBean> getFotos() {
		return fotos;
	}

	public ColeccionBean<FotoVideoBean> getVideos() {
		return videos;
	}

	/**
	 * Returns null until setLatitudGMaps runs; unboxing that null into a double throws
	 * NullPointerException.
	 */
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

	public String getsURLSello() {
		return sURLSello;
	}

	public void setsURLSello(String sURLSello) {
		this.sURLSello = sURLSello;
	}

	public String getsEmail() {
		return sEmail;
	}

	public void setsEmail(String sEmail) {
		this.sEmail = sEmail;
	}

	public String getsTelefono() {
		return sTelefono;
	}

	public void setsTelefono(String sTelefono) {
		this.sTelefono = sTelefono;
	}

	public String getsURLWeb() {
		return sURLWeb;
	}

	public void setsURLWeb(String sURLWeb) {
		this.sURLWeb = sURLWeb;
	}

	public Integer getnID() {
		return nID;
	}

	public void setnID(Integer nID) {
		this.nID = nID;
	}

	public String getsURLTwitter() {
		return sURLTwitter;
	}

	public void setsURLTwitter(String sURLTwitter) {
		this.sURLTwitter = sURLTwitter;
	}

	public String getsURLFacebook() {
		return sURLFacebook;
	}

	public void setsURLFacebook(String sURLFacebook) {
		this.sURLFacebook = sURLFacebook;
	}

}
