/*
 * Location search screen with two exits that both finish this activity. Buscar checks that the
 * text box is filled, then opens ListadoLocalidadesActivity with the text as a like-search extra.
 * Ir checks that a real locality is selected, then returns its latitude and longitude to the
 * caller with RESULT_OK. Each button has its own validator list, built once in InitializeUI.
 * ComprobarCamposObligatorios runs a list and outlines each failing field's frame with
 * border_mandatory.
 */
package com.jallelia.geopueblos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.google.android.maps.MapView;
import com.jallelia.geopueblos.activities.base.BaseActivity;
import com.jallelia.geopueblos.beans.LocalidadSpinnerBean;
import com.jallelia.geopueblos.beans.NameValueBean;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.utilidades.Util;
import com.jallelia.geopueblos.utilidades.validaciones.EditTextRequiredValidator;
import com.jallelia.geopueblos.utilidades.validaciones.SpinnerRequiredValidator;
import com.jallelia.geopueblos.utilidades.validaciones.ValidationResult;
import com.jallelia.geopueblos.utilidades.validaciones.Validator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BuscadorCapasActivity extends BaseActivity 
{
	private Spinner spinLocalidades ;
	private EditText txtBuscar;
	MapView mapView;
	/**
	 * Checks run by Ir, while validatorsBuscar holds those run by Buscar; both are filled by
	 * ConfigurarCamposObligatorios, so calling it twice would add every check twice.
	 */
	private List<Validator> validatorsIr = new ArrayList<Validator>() ;
	private List<Validator> validatorsBuscar = new ArrayList<Validator>() ;
	/**
	 * Frames wrapping the locality spinner and the search box; their background is swapped to mark
	 * a missing required value.
	 */
	private FrameLayout frmLocalidades;
	private FrameLayout frmBuscar;
	
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState) ;
        
        setContentView(R.layout.buscador) ;
      
        InitializeUI() ;
	}
	
	@Override
	protected void onStart() 
	{	
		super.onStart() ;
	}
	
	private void InitializeUI ()
	{
		frmLocalidades = (FrameLayout) findViewById(R.id.frmLocalidades);
		frmBuscar = (FrameLayout)findViewById(R.id.frmBuscar);
		txtBuscar = (EditText)findViewById(R.id.txtBuscar);
		//Mensaje por defecto del Buscador
		txtBuscar.setHint(getResources().getString(R.string.BuscarMunicipio));
		Spinner spinCCAAs = (Spinner) findViewById(R.id.spinCCAAs);
		spinLocalidades = (Spinner) findViewById(R.id.spinLocalidades);
		Spinner spinProvincias = (Spinner) findViewById(R.id.spinProvincias);
		Button btnBuscar = (Button) findViewById(R.id.btnBuscar);
		
		
		btnBuscar.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Only the text-box validator runs here, so the spinners may be left empty when
				// searching by name.
				Boolean IsOK = ComprobarCamposObligatorios(validatorsBuscar) ;
				if (IsOK)
				{
					Intent newIntent = new Intent(BuscadorCapasActivity.this, ListadoLocalidadesActivity.class);
					
					// FORWARD_RESULT hands this activity's pending result request on to
					// ListadoLocalidadesActivity, so after finish() the list's setResult reaches
					// whoever started this screen.
					newIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					
					Bundle mbundle =  new Bundle() ;
					mbundle.putString(Constantes.PARAM_EXTRA_NM_LOCALIDAD_LIKE, txtBuscar.getText().toString());
					
					newIntent.putExtras(mbundle);
					// lanzamos actividad
					startActivity(newIntent);
					finish();
				}
			}
		});
		
		Button btnIr = (Button) findViewById(R.id.btnIr);
		btnIr.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Boolean IsOK = ComprobarCamposObligatorios(validatorsIr) ;
				
				if (IsOK)
				{
					// Null selections and items whose value is "0" were already rejected by
					// ComprobarCamposObligatorios, so this item carries real coordinates.
					LocalidadSpinnerBean mLocalidadSpinnerBean = (LocalidadSpinnerBean) spinLocalidades.getSelectedItem();
					
					Intent result = new Intent();
					Bundle mbundle =  new Bundle() ;
					mbundle.putDouble(Constantes.PARAM_EXTRA_COORD_LAT, mLocalidadSpinnerBean.getLatitud());
					mbundle.putDouble(Constantes.PARAM_EXTRA_COORD_LON, mLocalidadSpinnerBean.getLongitud());
					
					result.putExtras(mbundle);
					
					// The coordinates reach the activity that started this one for a result, and
					// finish() delivers them.
					setResult(RESULT_OK, result) ;
					finish();
				}
			}
		});
		
		
		//Inicializamos las propiedades de los campos obligatorios
		ConfigurarCamposObligatorios() ;
		

		
		//Seteamos los datos iniciales de los Spiners
		Util.configurarSpinnerUbicacion (this, spinCCAAs, spinProvincias, spinLocalidades );
		
		// ocultamos el teclado
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
	}
	
	/**
	 * Maps a checked view to its frame; only spinLocalidades and txtBuscar have one, and any other
	 * view is ignored. Valid clears the border and invalid sets border_mandatory.
	 */
	private void SetFrameLayoutMandatory(View viewToValidate, Boolean IsValid)
	{
		if (viewToValidate instanceof Spinner)
		{
			if (viewToValidate == spinLocalidades)
			{
				if (IsValid)
					frmLocalidades.setBackgroundDrawable(null);
				else
					frmLocalidades.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_mandatory));
				
			}
		}
		else if (viewToValidate instanceof EditText )
		{
			if (viewToValidate == txtBuscar)
			{
				if (IsValid)
					frmBuscar.setBackgroundDrawable(null);
				else
					frmBuscar.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_mandatory));
			}
		}
			
	}
	
	/**
	 * Both borders are cleared before each pass, so only fields failing the current check stay
	 * outlined.
	 */
	private void InitFrameLayoutMandatory()
	{
		frmLocalidades.setBackgroundDrawable(null);
		frmBuscar.setBackgroundDrawable(null);
	}
	
	
	
	
	private void ConfigurarCamposObligatorios() 
	{
		// Inicializamos la lista de validadores
		validatorsIr.add(new SpinnerRequiredValidator(spinLocalidades)) ;
		
		// Inicializamos la lista de validadores
		validatorsBuscar.add(new EditTextRequiredValidator(txtBuscar)) ;
		
	}
	
	
	/**
	 * Runs every validator in the list without stopping at the first failure, so all failing
	 * fields are outlined; focus ends on the last failing one because each failure requests it.
	 * Returns false if any check failed.
	 */
	private boolean ComprobarCamposObligatorios(List<Validator> validatorList)
	{
		InitFrameLayoutMandatory() ;
		Boolean IsOK = true ;
		
		Iterator<Validator> iter = validatorList.iterator();
		
		
		while (iter.hasNext() ) 
		{
			Validator valCtrl = iter.next() ;
			ValidationResult valRslt = valCtrl.validate() ;
			
			if ( !valRslt.isValid() )
			{
				View objVal = (View)valCtrl.getSource() ;
				objVal.requestFocus() ;
				SetFrameLayoutMandatory(objVal, false) ;
				IsOK = false ;
			}
		}
		
	    // Verificamos que se haya seleccionado algún municipio.
		if (validatorList == validatorsIr)
		{
				// The Ir list also rejects a placeholder item whose value is "0", on top of the
				// required validator; spinner items must be NameValueBean instances or this cast
				// throws.
				if (spinLocalidades.getSelectedItem() == null || ((NameValueBean)spinLocalidades.getSelectedItem()).getValue().equals("0"))
				{
					SetFrameLayoutMandatory(spinLocalidades, false) ;
					IsOK = false ;
				}
		}
			
		
		return IsOK ;
	}
	

}
