package com.jallelia.geopueblos.beans;

import android.graphics.Bitmap;

import com.jallelia.geopueblos.beans.Capas.FotoVideoBean;

import java.util.Date;

/**
 * Plain holder for one placemark: id, name, map position, rating and vote counters, photo Bitmap,
 * a FotoVideoBean, ordering, a map string, creation date and a distance value. Every field starts
 * null and is set only through its setter, so a bean fills in field by field.
 */
public class PlacemarkBean {

	
	private Integer idPlacemark 	= null;
	private String sNombre			= null;
	private Double latitudGMaps 	= null;
	private Double longitudGMaps 	= null;
	private Integer valoracion		= null;
	private Integer votos 			= null;
	private Integer media 			= null;
	/**
	 * Held in memory only; nothing here loads it or links it to fotovideo.
	 */
	private Bitmap fotoBitmap 		= null;
	/**
	 * Integer so an unset order (null) is kept apart from position zero; callers that sort by it
	 * must handle null.
	 */
	private Integer orden 			= null;
	private String cMap 			= null;
	private FotoVideoBean fotovideo = null;
	private java.util.Date fechaCreacion = null;
	/**
	 * Only stored here; nothing recomputes it when the coordinates change, so it can go stale
	 * after setLatitudGMaps or setLongitudGMaps.
	 */
	private Double distanceToGPS 	= null;
	
	public Double getLatitudGMaps() { return latitudGMaps; }
	public void setLatitudGMaps(Double latitudGMaps) { this.latitudGMaps = latitudGMaps; }
	public Double getLongitudGMaps() { return longitudGMaps; }
	public void setLongitudGMaps(Double longitudGMaps) { this.longitudGMaps = longitudGMaps; }
	public Integer getValoracion() { return valoracion; }
	public void setValoracion(Integer valoracion) { this.valoracion = valoracion; }
	public Integer getVotos() { return votos; }
	public void setVotos(Integer votos) { this.votos = votos; }
	public Integer getMedia() { return media; }
	public void setMedia(Integer media) { this.media = media; }
	public Bitmap getFotoBitmap() {	return fotoBitmap; }
	public void setFotoBitmap(Bitmap fotoBitmap) { this.fotoBitmap = fotoBitmap; }
	public Integer getOrden() {
		return orden;
	}
	public void setOrden(Integer orden) {
		this.orden = orden;
	}
	public Date getFechaCreacion() {
		return fechaCreacion;
	}
	/**
	 * Keeps the caller's Date reference, so later changes to that Date object show through
	 * getFechaCreacion.
	 */
	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}
	public Integer getIdPlacemark() {
		return idPlacemark;
	}
	public void setIdPlacemark(Integer idPlacemark) {
		this.idPlacemark = idPlacemark;
	}
	public String getsNombre() {
		return sNombre;
	}
	public void setsNombre(String sNombre) {
		this.sNombre = sNombre;
	}
	public FotoVideoBean getFotovideo() {
		return fotovideo;
	}
	public void setFotovideo(FotoVideoBean fotovideo) {
		this.fotovideo = fotovideo;
	}
	public String getcMap() {
		return cMap;
	}
	public void setcMap(String cMap) {
		this.cMap = cMap;
	}
	public Double getDistanceToGPS() {
		return distanceToGPS;
	}
	public void setDistanceToGPS(Double distanceToGPS) {
		this.distanceToGPS = distanceToGPS;
	}
}
