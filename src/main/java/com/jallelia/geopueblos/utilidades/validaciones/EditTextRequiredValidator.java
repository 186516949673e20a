package com.jallelia.geopueblos.utilidades.validaciones;

import android.text.Editable;
import android.widget.EditText;

/**
 * Valida que un EditText obligatorio tenga texto.
 * Es inválido si el texto, sin los espacios de los extremos, está vacío.
 */
public class EditTextRequiredValidator implements Validator 
{
	private EditText editText;
	
	public EditTextRequiredValidator(EditText editText)
	{
		this.editText = editText;
	}
	
	@Override
	public ValidationResult validate() 
	{
		Editable texto = (editText != null) ? editText.getText() : null;
		// A null EditText fails instead of throwing, and whitespace alone fails too: "  " trims to
		// "".
		boolean valido = texto != null && texto.toString().trim().length() > 0;
		
		return new ValidationResult(valido);
	}
	
	@Override
	public Object getSource() 
	{
		return editText;
	}
}
