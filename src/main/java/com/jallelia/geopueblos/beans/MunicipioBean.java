package com.jallelia.geopueblos.beans;

/**
 * Plain holder for one municipality's code, province code, layer type, name, description, map
 * position, population, map icon and two media URLs. Every field starts null and has a one-line
 * getter and setter.
 */
public class MunicipioBean {

	/**
	 * Wrapper types keep "unset" (null) apart from zero; unboxing an unset value into a primitive
	 * throws NullPointerException.
	 */
	private Integer codMunicipio 	= null;
	private Integer codProvincia 	= null;
	private String tipoCapa 		= null;
	private String nombreMunicipio 	= null;
	private String descripcionMunicipio = null;
	/**
	 * Latitude and longitude are set independently, so a bean may hold one without the other.
	 */
	private Double latitudGMaps 	= null;
	private Double longitudGMaps 	= null;
	private Integer numeroHabitantes= null;
	private String iconGMaps 		= null;
	
	/**
	 * URLs are kept as plain strings; nothing here checks their format or reachability.
	 */
	private String urlVideo		= null;
	private String urlFoto			= null;
	
	// Getters and Setters
	public Integer getCodMunicipio() { return codMunicipio; }
	public void setCodMunicipio(Integer codMunicipio) { this.codMunicipio = codMunicipio; }
	public Integer getCodProvincia() { return codProvincia; }
	public void setCodProvincia(Integer codProvincia) { this.codProvincia = codProvincia; }
	public String getTipoCapa() { return tipoCapa; }
	public void setTipoCapa(String tipoCapa) { this.tipoCapa = tipoCapa; }
	public String getNombreMunicipio() { return nombreMunicipio; }
	public void setNombreMunicipio(String nombreMunicipio) { this.nombreMunicipio = nombreMunicipio; }
	public String getDescripcionMunicipio() { return descripcionMunicipio; }
	public void setDescripcionMunicipio(String descripcionMunicipio) {this.descripcionMunicipio = descripcionMunicipio; }
	public Double getLatitudGMaps() { return latitudGMaps; }
	public void setLatitudGMaps(Double latitudGMaps) { this.latitudGMaps = latitudGMaps; }
	public Double getLongitudGMaps() { return longitudGMaps; }
	public void setLongitudGMaps(Double longitudGMaps) { this.longitudGMaps = longitudGMaps; }
	public Integer getNumeroHabitantes() { return numeroHabitantes; }
	public void setNumeroHabitantes(Integer numeroHabitantes) { this.numeroHabitantes = numeroHabitantes; }
	public String getIconGMaps() { return iconGMaps; }
	public void setIconGMaps(String iconGMaps) { this.iconGMaps = iconGMaps; }
	public String getUrlVideo() { return urlVideo; }
	public void setUrlVideo(String urlVideo) { this.urlVideo = urlVideo; }
	public void setUrlFoto(String urlFoto) { this.urlFoto = urlFoto; }
	public String getUrlFoto() { return urlFoto; }
}
