package com.jallelia.geopueblos.beans;

/**
 * Bean que almacena el código de error de una petición
 * (uno de los valores de Enumeraciones.TipoErroresAplicacion).
 */
public class ErrorBean {

	/* Atributos */
	private String errorCode = null;
	
	
	/* Getters & Setters */
	
	public String getErrorCode() {
		// Stays null until setErrorCode is called.
		return errorCode;
	}
	
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

}
