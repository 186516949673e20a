/*
 * Holds one content item placed on a map: name, address and description text, a Double coordinate
 * pair, an Integer code and a single FotoVideoBean. Every field starts as null, and each getter
 * returns whatever its setter last stored.
 */
package com.jallelia.geopueblos.beans.Capas;

public class PlacemarkUsuarioBean {

	private String nombreContenido = null;
	private String direccion = null;
	private String descripcionContenido = null;


	private Double latitudGMaps = null;
	private Double longitudGMaps = null;
	/**
	 * Has no initializer, yet as an object field it still starts as null like the others.
	 */
	private Integer codContenidoCapaUsuario;

	/**
	 * A single media item rather than a list; it stays null until setFotoVideo runs, so callers
	 * must check it before use.
	 */
	private FotoVideoBean fotoVideo = null;

	public String getNombreContenido() {
		return nombreContenido;
	}

	public void setNombreContenido(String nombreContenido) {
		this.nombreContenido = nombreContenido;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getDescripcionContenido() {
		return descripcionContenido;
	}

	public void setDescripcionContenido(String descripcionContenido) {
		this.descripcionContenido = descripcionContenido;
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

	public Integer getCodContenidoCapaUsuario() {
		return codContenidoCapaUsuario;
	}

	public void setCodContenidoCapaUsuario(Integer codContenidoCapaUsuario) {
		this.codContenidoCapaUsuario = codContenidoCapaUsuario;
	}

	public FotoVideoBean getFotoVideo() {
		return fotoVideo;
	}

	public void setFotoVideo(FotoVideoBean fotoVideo) {
		this.fotoVideo = fotoVideo;
	}

}
