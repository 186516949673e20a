/*
 * Holds the data for one placemark that carries polygons, as plain fields: fourteen text values,
 * an Integer id, and four ColeccionBean lists for photos, videos, distintivos and polygons. No
 * method reads one field to produce another, so no call order is required. Each getter returns
 * what the matching setter last stored, or the initial value. Text and id start as null, while the
 * four lists start as freshly constructed ColeccionBean instances, so a caller can add to them
 * through the getters without first calling a setter.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

public class PlacemarkPoligonoEspaciosBean {
	/**
	 * Every String field starts as null and stays null until its setter runs, so code reading
	 * these getters must handle null.
	 */
	private String sNombre = null;
	private String cNombreCapa = null;
	private String IDMunicipio = null;
	private String sDescripcion = null;
	private String sFiguraProtec = null;
	private String sEcosistemas = null;
	private String sFlora = null;
	private String sFauna = null;
	private String sActividades = null;
	private String sActividadesHumanas = null; 
	private String sOtros = null; 
	private String sComollegar = null; 
	private String sUbicacion = null;
	private String sURLSello = null; 
	
	/**
	 * Boxed Integer rather than int, so an unset id reads back as null instead of 0; unboxing it
	 * into an int before setnID has run throws NullPointerException.
	 */
	private Integer nID = null;
	
	/**
	 * Each instance builds its own collection objects here, so two beans never share a list unless
	 * a setter hands the same ColeccionBean to both.
	 */
	private ColeccionBean<FotoVideoBean> fotos = new ColeccionBean<FotoVideoBean>();
	private ColeccionBean<FotoVideoBean> videos = new ColeccionBean<FotoVideoBean>();

	private ColeccionBean<DistintivoBean> distintivos = new ColeccionBean<DistintivoBean>();
	
	private ColeccionBean<PoligonoBean> poligonos = new ColeccionBean<PoligonoBean>();
	
	//Getters and Setters

	public String getsNombre() {
		return sNombre;
	}

	public void setsNombre(String sNombre) {
		this.sNombre = sNombre;
	}

	public String getcNombreCapa() {
		return cNombreCapa;
	}

	public void setcNombreCapa(String cNombreCapa) {
		this.cNombreCapa = cNombreCapa;
	}

	public String getIDMunicipio() {
		return IDMunicipio;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare name
	 * IDMunicipio here refers to the field. Renaming the parameter to IDMunicipio would make this
	 * line assign the parameter to itself and leave the field unchanged.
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

	public String getsFiguraProtec() {
		return sFiguraProtec;
	}

	public void setsFiguraProtec(String sFiguraProtec) {
		this.sFiguraProtec = sFiguraProtec;
	}

	public String getsEcosistemas() {
		return sEcosistemas;
	}

	public void setsEcosistemas(String sEcosistemas) {
		this.sEcosistemas = sEcosistemas;
	}

	public String getsFlora() {
		return sFlora;
	}

	public void setsFlora(String sFlora) {
		this.sFlora = sFlora;
	}

	public String getsActividades() {
		return sActividades;
	}

	public void setsActividades(String sActividades) {
		this.sActividades = sActividades;
	}

	public String getsActividadesHumanas() {
		return sActividadesHumanas;
	}

	public void setsActividadesHumanas(String sActividadesHumanas) {
		this.sActividadesHumanas = sActividadesHumanas;
	}

	public String getsOtros() {
		return sOtros;
	}

	public void setsOtros(String sOtros) {
		this.sOtros = sOtros;
	}

	public String getsComollegar() {
		return sComollegar;
	}

	public void setsComollegar(String sComollegar) {
		this.sComollegar = sComollegar;
	}

	public String getsUbicacion() {
		return sUbicacion;
	}

	public void setsUbicacion(String sUbicacion) {
		this.sUbicacion = sUbicacion;
	}

	public Integer getnID() {
		return nID;
	}

	public void setnID(Integer nID) {
		this.nID = nID;
	}

	/**
	 * Replaces the held collection with the argument rather than copying its items, so later
	 * changes the caller makes to the passed ColeccionBean show through getFotos, and passing null
	 * makes getFotos return null.
	 */
	public void setFotos(ColeccionBean<FotoVideoBean> fotos) {
		this.fotos = fotos;
	}

	public void setVideos(ColeccionBean<FotoVideoBean> videos) {
		this.videos = videos;
	}

	public void setDistintivos(ColeccionBean<DistintivoBean> distintivos) {
		this.distintivos = distintivos;
	}

	public void setPoligonos(ColeccionBean<PoligonoBean> poligonos) {
		this.poligonos = poligonos;
	}

	/**
	 * Returns the held reference itself, so adding to the result changes this bean's list.
	 */
	public ColeccionBean<FotoVideoBean> getFotos() {
		return fotos;
	}

	public ColeccionBean<FotoVideoBean> getVideos() {
		return videos;
	}

	public ColeccionBean<DistintivoBean> getDistintivos() {
		return distintivos;
	}

	public ColeccionBean<PoligonoBean> getPoligonos() {
		return poligonos;
	}

	public String getsFauna() {
		return sFauna;
	}

	public void setsFauna(String sFauna) {
		this.sFauna = sFauna;
	}

	public String getsURLSello() {
		return sURLSello;
	}

	public void setsURLSello(String sURLSello) {
		this.sURLSello = sURLSello;
	}
	
	
	
	

}
