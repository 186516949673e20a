package com.jallelia.geopueblos.beans;

/**
 * Plain holder for a map position as separate latitude and longitude plus a placemark count; each
 * field stays null until its setter runs.
 */
public class CapaCCAAProvinciaBean {

	private Double latitudGMaps 	= null;
	private Double longitudGMaps 	= null;
	private Integer placeMarksCapa	= null;
	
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
	 * Integer wrapper, so null means "not set" as opposed to a count of zero.
	 */
	public Integer getPlaceMarksCapa() { return placeMarksCapa; }
	public void setPlaceMarksCapa(Integer placeMarksCapa) {
		this.placeMarksCapa = placeMarksCapa;
	}
}
