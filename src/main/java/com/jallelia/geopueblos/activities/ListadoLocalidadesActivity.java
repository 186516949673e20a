/*
 * Looks up the municipalities that match the search text and lists them; tapping one returns its
 * coordinates and closes the screen. onCreate starts a worker thread that runs rellenarListView.
 * That method posts every UI change back through runOnUiThread: the progress dialog, the adapter
 * and the alerts. Its finally block queues the removal of the progress dialog whatever the
 * outcome. A connection or parse error hands Util.makeRequest a thread that calls rellenarListView
 * again with segundoIntento set to true.
 */
package com.jallelia.geopueblos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.jallelia.geopueblos.activities.base.BaseListActivity;
import com.jallelia.geopueblos.adapters.ListadoLocalidadAdapter;
import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.MunicipioBean;
import com.jallelia.geopueblos.businessobjects.httpexecutor.ListadoMunicipiosExecutor;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoErroresAplicacion;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

/**
 * Municipios cuyo nombre contiene el texto del buscador ("locnmlk"). Al pulsar uno devuelve sus
 * coordenadas en grados ("latgeo"/"longeo"); como BuscadorCapasActivity la abre con
 * FLAG_ACTIVITY_FORWARD_RESULT y se cierra, el resultado llega a quien abrió el buscador.
 */
public class ListadoLocalidadesActivity extends BaseListActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listado_localidades);
		
		// The intent must carry extras, or this line fails. The value is final so that the
		// anonymous thread can read it.
		final String litMunicipio = getIntent().getExtras().getString(Constantes.PARAM_EXTRA_NM_LOCALIDAD_LIKE);
		
		// The request runs on its own thread so that onCreate returns without waiting for it. The
		// first attempt passes segundoIntento as false.
		new Thread(new Runnable() 
		{
			public void run() 
			{
				rellenarListView(litMunicipio, false);
			}
		}).start();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		
		// Clicks can only come from the ListadoLocalidadAdapter set after a successful request, so
		// position indexes the returned municipalities.
		MunicipioBean mMunicipio = ((ListadoLocalidadAdapter) getListAdapter()).getItem(position);
		
		Bundle mbundle = new Bundle();
		// MapaGeoPueblosActivity multiplies these doubles by 1E6 to build its GeoPoint.
		mbundle.putDouble(Constantes.PARAM_EXTRA_COORD_LAT, mMunicipio.getLatitudGMaps());
		mbundle.putDouble(Constantes.PARAM_EXTRA_COORD_LON, mMunicipio.getLongitudGMaps());
		
		Intent result = new Intent();
		result.putExtras(mbundle);
		
		// The result is set before finish so that it travels with the closing activity.
		setResult(RESULT_OK, result);
		finish();
	}
	
	/**
	 * Pide los municipios en un hilo de trabajo. Sin resultados se avisa y se cierra el listado;
	 * un error de conexión o de respuesta ofrece reintentar (segundoIntento en el reintento).
	 */
	private void rellenarListView(final String litMunicipio, final boolean segundoIntento)
	{
		// This method always runs on a worker thread, on the first call and on a retry, so the
		// dialog has to be posted to the UI thread.
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				showDialog(Constantes.PROGRESS_DIALOG_ID);
			}
		});
		
		try
		{
			final ColeccionBean<MunicipioBean> mMunicipios = new ListadoMunicipiosExecutor().ExecuteRequest(litMunicipio);
			
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					setListAdapter(new ListadoLocalidadAdapter(ListadoLocalidadesActivity.this, mMunicipios));
				}
			});
		}
		catch (AplicacionRequestException e) 
		{
			// The constant sits on the left of equals, so a null code matches no branch. Codes
			// that match no branch leave the list empty.
			if (TipoErroresAplicacion.NoHayResultados.Value().equals(e.getCodigo()))
			{
				runOnUiThread(new Runnable() 
				{
					public void run() 
					{
						// The Handler is created inside the posted runnable, so it is bound to the
						// main looper. Any message it receives finishes the activity.
						Util.getAlertDialogOK(ListadoLocalidadesActivity.this, getString(R.string.NoHayResultados), new Handler() 
						{
							public void handleMessage(Message msg) 
							{
								finish();
							}
						}).show();
					}
				});
			}
			else if (TipoErroresAplicacion.ErrorConexionInternet.Value().equals(e.getCodigo()) 
					|| TipoErroresAplicacion.ErrorParseoRespuestaXML.Value().equals(e.getCodigo()))
			{
				// The retry thread passes segundoIntento as true, so Util.makeRequest can tell a
				// first failure from a repeated one.
				Util.makeRequest(ListadoLocalidadesActivity.this, segundoIntento, new Thread(new Runnable() 
				{
					public void run() 
					{
						rellenarListView(litMunicipio, true);
					}
				}));
			}
		}
		finally
		{
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					removeDialog(Constantes.PROGRESS_DIALOG_ID);
				}
			});
		}
	}
}
