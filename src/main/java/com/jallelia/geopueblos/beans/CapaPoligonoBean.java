package com.jallelia.geopueblos.beans;

/**
 * Bean para mantener una capa de polígonos: el icono de la capa y su colección de datos.
 * La fecha del servidor se guarda como tag de la colección de datos. La colección se crea
 * al construir el bean y no tiene setter.
 */
public class CapaPoligonoBean {

	/* Atributos */
	private String icon = null;
	/**
	 * Created with the bean and never replaced, so getDatos() never returns null and every caller
	 * shares the same collection.
	 */
	private ColeccionBean<DatosCapaPoligonoBean> datos = new ColeccionBean<DatosCapaPoligonoBean>();
	
	
	/* Getters & Setters */
	
	public String getIcon() {
		return icon;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	/**
	 * Devuelve la colección viva; los cambios hechos a través de ella cambian este bean.
	 */
	public ColeccionBean<DatosCapaPoligonoBean> getDatos() {
		return datos;
	}

}
