package com.jallelia.geopueblos.utilidades.validaciones;

import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Valida que un Spinner obligatorio tenga un elemento seleccionado.
 * Es inválido si no tiene adaptador, si no hay posición seleccionada o si el elemento
 * seleccionado es null. No comprueba la fila "Seleccione..." (valor "0").
 */
public class SpinnerRequiredValidator implements Validator 
{
	private Spinner spinner;
	
	public SpinnerRequiredValidator(Spinner spinner)
	{
		this.spinner = spinner;
	}
	
	@Override
	public ValidationResult validate() 
	{
		// The checks short-circuit left to right, so a null spinner or a null adapter fails
		// without any further call on it.
		boolean valido = spinner != null
				&& spinner.getAdapter() != null
				&& spinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION
				&& spinner.getSelectedItem() != null;
		
		return new ValidationResult(valido);
	}
	
	@Override
	public Object getSource() 
	{
		return spinner;
	}
}
