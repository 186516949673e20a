package com.jallelia.geopueblos.beans;

/**
 * Plain holder for one community's code, layer type, name, map coordinates and two text fields;
 * every field starts null and has a matching getter and setter.
 */
public class ComunidadBean {

	
	private Integer codComunidad = null;
	private String tipoCapa = null;
	private String nombreComunidad = null;
	private Double latitudGMaps = null;
	private Double longitudGMaps = null;
	/**
	 * Held as String, not a number, so a caller must parse it before doing arithmetic.
	 */
	private String hombres = null;
	private String mujeres = null;
	
	
	public Integer getCodComunidad() {
		return codComunidad;
	}
	public void setCodComunidad(Integer codComunidad) {
		this.codComunidad = codComunidad;
	}
	public String getTipoCapa() {
		return tipoCapa;
	}
	public void setTipoCapa(String tipoCapa) {
		this.tipoCapa = tipoCapa;
	}
	public String getNombreComunidad() {
		return nombreComunidad;
	}
	public void setNombreComunidad(String nombreComunidad) {
		this.nombreComunidad = nombreComunidad;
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
	public String getHombres() {
		return hombres;
	}
	public void setHombres(String hombres) {
		this.hombres = hombres;
	}
	public String getMujeres() {
		return mujeres;
	}
	public void setMujeres(String mujeres) {
		this.mujeres = mujeres;
	}
	
	
	
}
