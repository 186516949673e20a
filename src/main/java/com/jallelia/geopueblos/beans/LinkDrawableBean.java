package com.jallelia.geopueblos.beans;

/**
 * Bean para mantener un enlace de la ficha: texto visible, url (http, "tel:" o una
 * dirección de correo), icono opcional y asunto para los correos.
 * idDrawable es null cuando el enlace no lleva icono.
 */
public class LinkDrawableBean {

	/* Atributos */
	private String text = null;
	private String url = null;
	/**
	 * Integer rather than int so that null can mean "no icon". Unboxing it without a null check
	 * throws NullPointerException.
	 */
	private Integer idDrawable = null;
	/**
	 * Only meaningful for mail links.
	 */
	private String asunto = null;
	
	
	/* Getters & Setters */
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public Integer getIdDrawable() {
		return idDrawable;
	}
	
	public void setIdDrawable(Integer idDrawable) {
		this.idDrawable = idDrawable;
	}
	
	public String getAsunto() {
		return asunto;
	}
	
	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}

}
