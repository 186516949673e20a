/*
 * Holds one polygon's styling values and its list of coordinate points, along with an Integer id.
 * The styling values and id start as null. The coordinate list is created with the object and has
 * no setter, so it is filled through the reference getCoordenadas returns.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

public class PoligonoBean {
	/**
	 * Despite the s prefix these are Integers; nothing here checks their range, and each stays
	 * null until set.
	 */
	private Integer sColorBorde = null;
	private Integer sColorArea = null;
	private Integer sNivelOpacidad = null;
	
	private Integer nID = null;
	
	private ColeccionBean<CoordenadasPoligonoBean> coordenadas = new ColeccionBean<CoordenadasPoligonoBean>();

	public Integer getsColorBorde() {
		return sColorBorde;
	}

	public void setsColorBorde(Integer sColorBorde) {
		this.sColorBorde = sColorBorde;
	}

	public Integer getsColorArea() {
		return sColorArea;
	}

	public void setsColorArea(Integer sColorArea) {
		this.sColorArea = sColorArea;
	}

	public Integer getsNivelOpacidad() {
		return sNivelOpacidad;
	}

	public void setsNivelOpacidad(Integer sNivelOpacidad) {
		this.sNivelOpacidad = sNivelOpacidad;
	}

	public ColeccionBean<CoordenadasPoligonoBean> getCoordenadas() {
		return coordenadas;
	}

	public Integer getnID() {
		return nID;
	}

	public void setnID(Integer nID) {
		this.nID = nID;
	}
	
}
