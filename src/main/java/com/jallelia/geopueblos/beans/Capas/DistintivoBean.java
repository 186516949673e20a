package com.jallelia.geopueblos.beans.Capas;

/**
 * Archivo que almacena un distintivo.
 *
 */
public class DistintivoBean {
		
	/* Atributos */
	private String urldistintivo = null;
	
	/* Getters & Setters */
	
	public String getUrldistintivo() {
		// Returns null until a URL has been set.
		return urldistintivo;
	}
	
	public void setUrldistintivo(String urldistintivo) {
		this.urldistintivo = urldistintivo;
	}

}
