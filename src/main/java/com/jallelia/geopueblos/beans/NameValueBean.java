package com.jallelia.geopueblos.beans;

/**
 * Bean para mantener un par nombre-valor, por ejemplo un elemento de un spinner.
 * El nombre es el texto que se muestra y el valor es el código; el valor "0" marca la
 * fila "Seleccione...".
 */
public class NameValueBean {

	/* Atributos */
	private String name = null;
	/**
	 * The "0" marker is a String. Compare it with equals, since == on strings tests identity.
	 */
	private String value = null;
	
	
	public NameValueBean(){ }
	
	public NameValueBean(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	
	/* Getters & Setters */
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

}
