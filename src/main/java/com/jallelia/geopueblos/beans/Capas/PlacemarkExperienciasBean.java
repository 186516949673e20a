/*
 * Holds one placemark of the experiences layer: identity fields, a coordinate pair, descriptive
 * text, contact data and four collections for photos, videos, DistintivoBean and CriterioBean
 * entries. The scalar fields have setters, while the four collections have only getters, so each
 * bean keeps the collection instances it was built with and any change to them must go through the
 * returned references.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

/**
 * Bean para mantener un placemark de un marcador de experiencias.
 *
 */
public class PlacemarkExperienciasBean {
	
	private String sNombre = null;
	private String sDenominacion = null;
	/**
	 * Both coordinates are null until set; unboxing either to double before then throws
	 * NullPointerException.
	 */
	private Double latitudGMaps = null;
	private Double longitudGMaps = null;
	private String sHabitats = null;
	private String sLocalizacion = null;
	private String IDMunicipio = null;
	/**
	 * sURLSello and sURLWeb are stored as given; nothing here validates them as URLs.
	 */
	private String sURLSello = null;
	private String sEmail = null;
	private String sTelefono = null;
	private String sURLWeb = null;
	private Integer nID = null;
	/**
	 * Created with the bean and never reassigned, so getFotos, getVideos, getDistintivos and
	 * getCriterios always return the same non-null instances.
	 */
	private ColeccionBean<FotoVideoBean> fotos = new ColeccionBean<FotoVideoBean>();
	private ColeccionBean<FotoVideoBean> videos = new ColeccionBean<FotoVideoBean>();
	private ColeccionBean<DistintivoBean> distintivos = new ColeccionBean<DistintivoBean>();	
	private ColeccionBean<CriterioBean> criterios = new ColeccionBean<CriterioBean>();
	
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
	
	public ColeccionBean<FotoVideoBean> getFotos() {
		return fotos;
	}
	
	public ColeccionBean<FotoVideoBean> getVideos() {
		return videos;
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
	
	public ColeccionBean<DistintivoBean> getDistintivos() {
		return distintivos;
	}


	public String getsDenominacion() {
		return sDenominacion;
	}


	public void setsDenominacion(String sDenominacion) {
		this.sDenominacion = sDenominacion;
	}


	public String getsHabitats() {
		return sHabitats;
	}


	public void setsHabitats(String sHabitats) {
		this.sHabitats = sHabitats;
	}


	public String getsLocalizacion() {
		return sLocalizacion;
	}


	public void setsLocalizacion(String sLocalizacion) {
		this.sLocalizacion = sLocalizacion;
	}


	public ColeccionBean<CriterioBean> getCriterios() {
		return criterios;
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


	

	
	
}
