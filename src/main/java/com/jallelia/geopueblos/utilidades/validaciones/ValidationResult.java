/*
 * Immutable outcome of a Validator check: only whether the control passed.
 */
package com.jallelia.geopueblos.utilidades.validaciones;

/**
 * Resultado de una validación.
 */
public class ValidationResult 
{
	private final boolean valid;
	
	public ValidationResult(boolean valid)
	{
		this.valid = valid;
	}
	
	public boolean isValid() 
	{
		return valid;
	}
}
