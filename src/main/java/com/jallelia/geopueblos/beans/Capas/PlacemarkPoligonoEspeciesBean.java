/*
 * Holds the data for one placemark that carries polygons: text fields, an Integer id, and five
 * ColeccionBean lists, including projects and polygons. Scalars start as null and are read back
 * unchanged through their getters. Unlike PlacemarkPoligonoEspaciosBean, the lists here have
 * getters but no setters, so no method in the class replaces the collection objects created at
 * construction.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

public class PlacemarkPoligonoEspeciesBean {
	
	private String sNombre = null;
	private String IDMunicipio = null;
	private String sDescripcion = null;
	private String sNombreCientifico = null;
	private String sGradoAmenaza = null;
	private String sActividadesHumanas = null;
	private String sURLSello = null;
	/**
	 * Kept separate from IDMunicipio; setting one never updates the other, so code that needs both
	 * must set both.
	 */
	private String sMunicipio = null;
	
	private Integer nID = null;
	
	/**
	 * With no setter, callers fill these lists through the reference the getter returns, and no
	 * method here sets them to null.
	 */
	private ColeccionBean<FotoVideoBean> fotos = new ColeccionBean<FotoVideoBean>();
	private ColeccionBean<FotoVideoBean> videos = new ColeccionBean<FotoVideoBean>();

	private ColeccionBean<DistintivoBean> distintivos = new ColeccionBean<DistintivoBean>();
		
	private ColeccionBean<ProyectoBean> proyectos = new ColeccionBean<ProyectoBean>();
	
	private ColeccionBean<PoligonoBean> poligonos = new ColeccionBean<PoligonoBean>();
	
	//Getters and Setters

	public String getsNombre() {
		return sNombre;
	}

	public void setsNombre(String sNombre) {
		this.sNombre = sNombre;
	}

	public String getsNombreCientifico() {
		return sNombreCientifico;
	}

	public void setsNombreCientifico(String sNombreCientifico) {
		this.sNombreCientifico = sNombreCientifico;
	}

	public String getsDescripcion() {
		return sDescripcion;
	}

	public void setsDescripcion(String sDescripcion) {
		this.sDescripcion = sDescripcion;
	}

	public String getsGradoAmenaza() {
		return sGradoAmenaza;
	}

	public void setsGradoAmenaza(String sGradoAmenaza) {
		this.sGradoAmenaza = sGradoAmenaza;
	}

	public String getsActividadesHumanas() {
		return sActividadesHumanas;
	}

	public void setsActividadesHumanas(String sActividadesHumanas) {
		this.sActividadesHumanas = sActividadesHumanas;
	}

	public String getsURLSello() {
		return sURLSello;
	}

	public void setsURLSello(String sURLSello) {
		this.sURLSello = sURLSello;
	}

	public String getsMunicipio() {
		return sMunicipio;
	}

	public void setsMunicipio(String sMunicipio) {
		this.sMunicipio = sMunicipio;
	}

	public ColeccionBean<FotoVideoBean> getFotos() {
		return fotos;
	}

	public ColeccionBean<FotoVideoBean> getVideos() {
		return videos;
	}

	public ColeccionBean<DistintivoBean> getDistintivos() {
		return distintivos;
	}

	public ColeccionBean<ProyectoBean> getProyectos() {
		return proyectos;
	}

	public Integer getnID() {
		return nID;
	}

	public void setnID(Integer nID) {
		this.nID = nID;
	}

	public String getIDMunicipio() {
		return IDMunicipio;
	}

	/**
	 * Assigns without this. because the parameter name differs from the field in letter case;
	 * giving them the same name would turn this into a self-assignment.
	 */
	public void setIDMunicipio(String iDMunicipio) {
		IDMunicipio = iDMunicipio;
	}

	public ColeccionBean<PoligonoBean> getPoligonos() {
		return poligonos;
	}
	
}
