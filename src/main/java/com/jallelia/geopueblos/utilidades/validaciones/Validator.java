package com.jallelia.geopueblos.utilidades.validaciones;

/**
 * Validador de un control de la interfaz.
 */
public interface Validator 
{
	/**
	 * Valida el control y devuelve el resultado.
	 */
	public ValidationResult validate();
	
	/**
	 * Devuelve el control validado (la misma instancia que se pasó al validador).
	 */
	public Object getSource();
}
