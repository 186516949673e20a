/*
 * Holds a name and a URL string as a pair, both null until set.
 */
package com.jallelia.geopueblos.beans.Capas;

public class ProyectoBean {
	
	private String sNombreProyecto = null;
	private String sURLProyecto = null;
	
	//Getters and Setters

	public String getsNombreProyecto() {
		return sNombreProyecto;
	}

	public void setsNombreProyecto(String sNombreProyecto) {
		this.sNombreProyecto = sNombreProyecto;
	}

	/**
	 * The capital S in getSURLProyecto and setSURLProyecto differs from the getsX form used
	 * elsewhere, so JavaBeans introspection would name this property SURLProyecto rather than
	 * sURLProyecto.
	 */
	public String getSURLProyecto() {
		return sURLProyecto;
	}

	public void setSURLProyecto(String sURLProyecto) {
		this.sURLProyecto = sURLProyecto;
	}

}
