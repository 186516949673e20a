/*
 * Describes one province: numeric province and community codes, a layer type string, a display
 * name, a coordinate pair and an icon string. Each property is a plain field with a getter and
 * setter and starts null.
 */
package com.jallelia.geopueblos.beans;

public class ProvinciaBean {
	
	/**
	 * Boxed Integer codes stay null until set; comparing them with == compares references for
	 * values outside the small-integer cache, so use equals.
	 */
	private Integer codProvincia = null;
	private Integer codComunidad = null;	
	private String tipoCapa = null;
	private String nomProvincia = null;
	private Double latitudGMaps = null;
	private Double longitudGMaps = null;
	private String iconGMaps = null;
	
	/* Getters & Setters */
	
	public Integer getCodProvincia() {
		return codProvincia;
	}
	
	public void setCodProvincia(Integer codProvincia) {
		this.codProvincia = codProvincia;
	}
	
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
	
	public String getNomProvincia() {
		return nomProvincia;
	}
	
	public void setNomProvincia(String nomProvincia) {
		this.nomProvincia = nomProvincia;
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
	
	public String getIconGMaps() {
		return iconGMaps;
	}
	
	public void setIconGMaps(String iconGMaps) {
		this.iconGMaps = iconGMaps;
	}

}
