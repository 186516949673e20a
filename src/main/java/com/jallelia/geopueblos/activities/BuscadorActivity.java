/*
 * Inflates the buscador layout and passes its three spinners to Util.configurarSpinnerUbicacion,
 * which loads their data; the class adds nothing else to BaseActivity.
 */
package com.jallelia.geopueblos.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Spinner;

import com.jallelia.geopueblos.activities.base.BaseActivity;
import com.jallelia.geopueblos.utilidades.Util;

public class BuscadorActivity extends BaseActivity 
{
	
	Button btnCancelar ;
	
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState) ;
        
        setContentView(R.layout.buscador) ;
      
        InitializeUI() ;
	}
	
	private void InitializeUI ()
	{
		// The spinners go to the utility in CCAAs, provinces, localities order, which must match
		// its parameter order.
		Spinner spinCCAAs = (Spinner) findViewById(R.id.spinCCAAs);
		Spinner spinLocalidades = (Spinner) findViewById(R.id.spinLocalidades);
		Spinner spinProvincias = (Spinner) findViewById(R.id.spinProvincias);
		
		//Seteamos en el control spinCCAAs
		Util.configurarSpinnerUbicacion (this, spinCCAAs, spinProvincias, spinLocalidades );
		
	}


}
