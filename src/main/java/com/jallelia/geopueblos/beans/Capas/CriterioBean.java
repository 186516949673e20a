package com.jallelia.geopueblos.beans.Capas;

/**
 * Archivo que almacena un criterio.
 *
 */
public class CriterioBean {
			
	/* Atributos */
	private String descripcion = null;
	
	/* Getters & Setters */
	
	public String getDescripcion() {
		// Returns null until a description has been set.
		return descripcion;
	}
	
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

}
