package com.jallelia.geopueblos.beans;

import java.util.ArrayList;

/**
 * Bean que mantiene una colección ordenada de datos de tipo T y un objeto asociado (tag).
 * La lista se crea al construir el bean, así que getColeccionDatos nunca devuelve null.
 */
public class ColeccionBean<T> {

	/* Atributos */
	/**
	 * Objeto asociado a la colección; por ejemplo, la fecha del servidor (java.util.Date).
	 */
	Object tag = null;
	/**
	 * Never reassigned by this class. Being package-private, other classes in the package can
	 * still reach it directly.
	 */
	ArrayList<T> coleccionDatos = new ArrayList<T>();
	
	
	public ColeccionBean(){ }
	
	
	/* Getters & Setters */
	
	public Object getTag() {
		// Untyped, so readers must cast to whatever the writer stored, for example a Date.
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Devuelve la colección viva: lo que se añada a ella queda en este bean.
	 */
	public ArrayList<T> getColeccionDatos() {
		return coleccionDatos;
	}
}
