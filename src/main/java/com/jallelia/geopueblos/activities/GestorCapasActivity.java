/*
 * Menu of layers for a rural group, loaded off the UI thread by CapasGrupoRuralExecutor. Rows with
 * an nNum are ramas that open DetalleGestorCapasActivity for a sub-choice; other rows are single
 * capas chosen directly from their first CapaBean. The choice is kept in IdRamaSel, IdCapaSel and
 * IdTipoCapaSel, which start from the intent extras and change on taps and on the popup result.
 * onBackPressed returns RESULT_OK with the choice only if the capa differs from IdCapaInitSel;
 * otherwise it returns RESULT_CANCELED carrying just isDetalleClicked.
 */
package com.jallelia.geopueblos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.android.maps.MapView;
import com.jallelia.geopueblos.activities.base.BaseListActivity;
import com.jallelia.geopueblos.adapters.GestorCapasAdapter;
import com.jallelia.geopueblos.beans.CapaBean;
import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.ItemMenuCapaBean;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapasGrupoRuralExecutor;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

public class GestorCapasActivity extends BaseListActivity 
{
	MapView mapView;
	/**
	 * onBackPressed compares this with IdCapaSel to decide whether the selection changed.
	 */
	Integer IdCapaInitSel = null ; // Guarda siempre el valor de la capa que viene del mapa principal
	Integer IdRamaSel = null ;
	/**
	 * Current choice; set from the extras, by a direct capa tap, or by a RESULT_OK from the popup.
	 */
	Integer IdCapaSel = null  ;
	Integer IdTipoCapaSel = null ;
	Integer idGrupoRural = null ;
	Integer oldItemPositionCapaSel = null ;
	/**
	 * List index of the last directly tapped capa row, checked again after a rama tap so the
	 * visible check stays on the chosen capa.
	 */
	Integer newItemPositionCapaSel = null ;
	Integer oldRamaPositionCapaSel = null ;
	/**
	 * Index of the last tapped rama row, checked once the popup returns RESULT_OK.
	 */
	Integer newRamaPositionCapaSel = null ;
	/**
	 * Reset on every tap and then taken from the popup's PARAM_EXTRA_CAPA_OK; every result sent
	 * back carries it.
	 */
	boolean isDetalleClicked = false ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.gestor_capas);
		
		InitializeUI() ;
	}
	
	private void InitializeUI ()
	{
		// Extras are optional; each key is tested with containsKey because getInt returns 0 for a
		// missing key, while null keeps the meaning "not given".
		if (getIntent().getExtras() != null)
		{
			// obtenemos el grupo, la rama y la capa seleccionados
	        if (getIntent().getExtras().containsKey(Constantes.PARAM_EXTRA_GRUPO_SELECCIONADO))
	        	idGrupoRural = getIntent().getExtras().getInt(Constantes.PARAM_EXTRA_GRUPO_SELECCIONADO) ;
	        
	        if (getIntent().getExtras().containsKey(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA))
	        	IdRamaSel = getIntent().getExtras().getInt(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA) ;
	        
	        if (getIntent().getExtras().containsKey(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA))
	        {
	        	IdCapaSel = getIntent().getExtras().getInt(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA) ;
	        	IdCapaInitSel = IdCapaSel ;
	        }
	        
	        if (getIntent().getExtras().containsKey(Constantes.PARAM_EXTRA_TIPO_CAPA_SELECCIONADA))
	        	IdTipoCapaSel = getIntent().getExtras().getInt(Constantes.PARAM_EXTRA_TIPO_CAPA_SELECCIONADA) ;
        }
		
		
			
		new Thread(new Runnable() {
		     public void run() 
		     {
		    	 // The executor call blocks, so it runs on this thread; with no group extra,
		    	 // String.valueOf yields "null", which is passed to fromValue as it is.
		    	 rellenarLisView(Enumeraciones.GruposRurales.fromValue(String.valueOf(idGrupoRural)), false);
		     }
    	}).start(); 
	
	    
		
		
		// ocultamos el teclado
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
    }
	
	@Override
	   public void onBackPressed() 
	   {
		
	 		// No capa on entry and none chosen: cancel, reporting only the isDetalleClicked flag.
	 		if (IdCapaInitSel == null && IdCapaSel == null)
	 		{
	 			Intent result = new Intent();
	 			Bundle b = new Bundle() ;
	 			b.putBoolean(Constantes.PARAM_EXTRA_CAPA_OK, isDetalleClicked) ;
	 			result.putExtras(b);
	 			
				setResult(RESULT_CANCELED, result) ;
				finish() ;
	 		}
	 		else
	 		{
	 			
	 			// RESULT_OK is returned only if the capa changed. For example, entering with 12
	 			// and choosing 15 returns the new choice, while choosing 12 again takes the else
	 			// branch and cancels.
	 			if ((IdCapaInitSel == null && IdCapaSel != null) || (IdCapaSel.intValue() != IdCapaInitSel.intValue()))
		 		{
	 				runOnUiThread(new Runnable() 
			        {
			            public void run() 
			            {
			                showDialog(Constantes.PROGRESS_DIALOG_ID) ;
			            }
			        });
					
					
					new Thread(new Runnable() 
					{
		               @Override
		               public void run()
		               {
		            	   try
		            	   {
			                    // After a direct capa tap IdRamaSel is null, so the rama extra is
			                    // left out and the caller must cope with its absence.
			                    if (IdCapaSel != null)
			                    {
					            	Intent result = new Intent();
					    			Bundle b = new Bundle() ;
					    			if (IdRamaSel != null)
					    				b.putInt(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA, IdRamaSel) ;
					    			
					    			b.putInt(Constantes.PARAM_EXTRA_TIPO_CAPA_SELECCIONADA, IdTipoCapaSel) ;
				        			b.putInt(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA, IdCapaSel) ;
				        			b.putBoolean(Constantes.PARAM_EXTRA_CAPA_OK, isDetalleClicked) ;
				        			
					    			result.putExtras(b);
					    			
					    			setResult(RESULT_OK, result) ;
			                    }
			                    
			                    finish() ;
		            	   }
		            	   finally
		            	   {
		            			runOnUiThread(new Runnable() 
		            			{
		            				public void run() 
		            				{
		            					removeDialog(Constantes.PROGRESS_DIALOG_ID) ;
		            				}
		            			});
		            	   }
		               }
		           }).start() ;
		 		}
	 			else
	 			{
	 				// enviamos el valor
	 				Intent result = new Intent();
	    			Bundle b = new Bundle() ;

	    			b.putBoolean(Constantes.PARAM_EXTRA_CAPA_OK, isDetalleClicked) ;
	    				
	    			result.putExtras(b);
	 				setResult(RESULT_CANCELED, result) ;
					finish() ;
	 			}
	 		}
    	
	   }
	
	@Override
	   protected void onListItemClick(final ListView l, final View v, final int position, final long id) 
	   {
		// Cleared on every tap so a flag from an earlier popup is not reported after a direct capa
		// choice.
		isDetalleClicked = false ;
		
		super.onListItemClick(l, v, position, id);
		   
		   final ItemMenuCapaBean mItem = ((GestorCapasAdapter)l.getAdapter()).getItem(position) ;
   		 
		   // A non-null nNum marks a rama row that opens the popup; null marks a single-capa row
		   // selected directly.
		   if (mItem.getnNum() != null)
		   {
			   	// This rama row is remembered so onActivityResult can check it once the popup
			   	// confirms a capa.
			   	oldRamaPositionCapaSel = newRamaPositionCapaSel ;
			   	newRamaPositionCapaSel = position ;
			   
	      		// abrimos un popup...
	      		if (mItem.getCapas() != null && mItem.getCapas().getColeccionDatos().size() > 0)
	      		{

		    			runOnUiThread(new Runnable() 
				        {
				            public void run() 
				            {
				                showDialog(Constantes.PROGRESS_DIALOG_ID) ;
				            }
				        });
		    			
		    			// The popup is launched from a worker thread while the progress dialog
		    			// shows; a rama with no capas opens nothing.
		    			new Thread(new Runnable() 
	    				{
		    				   
					           @Override
					               public void run()
					               {
					        	   		try
					        	   		{
						        	   		Bundle b = new Bundle() ;
						        	   		b.putInt(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA, mItem.getnNum()) ;
						        	   		b.putParcelableArrayList(Constantes.PARAM_EXTRA_RAMA, mItem.getCapas().getColeccionDatos());
						        	   		b.putString(Constantes.PARAM_EXTRA_TITULO_RAMA, mItem.getcNombreCapaES()) ;
						        	   		
						        	   		// The current capa is passed so the popup can
						        	   		// pre-check it among this rama's capas.
						        	   		if (IdCapaSel != null)
					        	   				b.putInt(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA, IdCapaSel) ;
						        	   		
						        	   		Intent mNewIntent = new Intent(GestorCapasActivity.this, DetalleGestorCapasActivity.class);
						        	   		mNewIntent.putExtras(b);
						        	   		startActivityForResult(mNewIntent, Constantes.DETALLE_GESTOR_CAPA_ACTIVITY);
					        	   		}
					        	   		finally
					        	   		{
						        	   		runOnUiThread(new Runnable() 
						    				{
						    					public void run() 
						    					{
						    						removeDialog(Constantes.PROGRESS_DIALOG_ID) ;
						    						
						    					}
						    				});
					        	   		}
						         }
	    				 }).start() ;
		    			
	      		}
	      		
	      		// The rama becomes the selection only if the popup returns RESULT_OK, so until
	      		// then the check goes back to the last chosen capa row.
	      		if (newItemPositionCapaSel != null)
	      			 l.setItemChecked(newItemPositionCapaSel, true);
		   }
		   else
		   {
				oldItemPositionCapaSel = newItemPositionCapaSel ;
			   	// For a direct capa row, the row's first CapaBean supplies the capa and subtype,
			   	// and IdRamaSel is cleared; a row with no capas changes nothing except the stored
			   	// position.
			   	newItemPositionCapaSel = position ;
			   	
			   	if (mItem.getCapas().getColeccionDatos() != null && mItem.getCapas().getColeccionDatos().size() > 0)
			   	{
			   		IdCapaSel = mItem.getCapas().getColeccionDatos().get(0).getnCodCapa() ;
			   		IdTipoCapaSel = mItem.getCapas().getColeccionDatos().get(0).getnCodSubTipoCapa() ;
			   		IdRamaSel = null ;
			   		
			   		// marcar el item como seleccionado
		    		 
		    		 l.setItemChecked(newItemPositionCapaSel, true);
			   		 // Sends the new IdRamaSel, null here, to the adapter.
			   		 updateAdapter() ;
			   	}
		   }
	   }
	
	
	/**
	 * Only a RESULT_OK from the popup matters. Its rama, capa and subtype replace the choice, the
	 * direct-capa position is cleared, the rama row is checked, and onBackPressed is called at
	 * once so the choice goes straight back to the caller. A cancelled popup leaves everything
	 * unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// recoger resultado
		switch (requestCode) 
		{
		  case Constantes.DETALLE_GESTOR_CAPA_ACTIVITY:
		    
		    if (resultCode == RESULT_OK)
		    {
		    	Bundle mbundle = data.getExtras() ;
		    	
		    	IdCapaSel = mbundle.getInt(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA) ;
		    	IdRamaSel = mbundle.getInt(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA) ;
		    	IdTipoCapaSel = mbundle.getInt(Constantes.PARAM_EXTRA_TIPO_CAPA_SELECCIONADA) ;
		    	
		    	// marcar el item como seleccionado
	    		 getListView().setItemChecked(newRamaPositionCapaSel, true);
	    		 // Defaults to false if the popup sent no flag.
	    		 isDetalleClicked = mbundle.getBoolean(Constantes.PARAM_EXTRA_CAPA_OK, false) ;
	    		 
		    	oldItemPositionCapaSel = null ;
			   	newItemPositionCapaSel = null ;
		    	updateAdapter() ;
	    		 // volvemos al mapa
	    		 onBackPressed() ;
		    }
		    break;
		  
		  default:
			  break;
		}
	}
	
	/**
	 * Called on a worker thread. It fetches the menu synchronously, then posts adapter creation
	 * and preselection to the UI thread. A connection or XML parse error gives Util.makeRequest a
	 * retry thread that reruns this method with segundoIntento true. Any other
	 * AplicacionRequestException clears the list. The finally block always removes the progress
	 * dialog.
	 */
	private void rellenarLisView (final Enumeraciones.GruposRurales gruporural, final boolean segundoIntento)
	{
		
		runOnUiThread(new Runnable() 
        {
            public void run() 
            {
                showDialog(Constantes.PROGRESS_DIALOG_ID) ;
            }
        });
		
		CapasGrupoRuralExecutor mMenuCapasExecutor = new CapasGrupoRuralExecutor() ;
		try
		{
			final ColeccionBean<ItemMenuCapaBean> mMenuItems = mMenuCapasExecutor.ExecuteRequest(gruporural) ;
			
	        runOnUiThread(new Runnable() 
	        {
	            public void run() 
	            {
	            	//Creamos el Adapter para rellenar el ListView...
	            	GestorCapasAdapter mGestorCapasAdapter = new GestorCapasAdapter(GestorCapasActivity.this , mMenuItems.getColeccionDatos(), IdRamaSel);
	            	
	            	//Seteamos el Adapter con la colección de items a pintar...
	            	setListAdapter(mGestorCapasAdapter);
	            	
	            	// buscar si tiene seleccionados...
	            	if (IdRamaSel != null || IdCapaSel != null )
	            	{
		            	// Capa rows compare their first capa's code with IdCapaSel, and rama rows
		            	// compare nNum with IdRamaSel; the first match is checked and the loop
		            	// stops.
		            	for (int i = 0; i < mMenuItems.getColeccionDatos().size(); i++) 
		            	{
		            		ItemMenuCapaBean mItem = mMenuItems.getColeccionDatos().get(i) ;
		            		
		            		if (mItem.getnNum() == null)
		            		{
		            			// capa
		            			if (mItem.getCapas().getColeccionDatos().get(0).getnCodCapa().intValue() == IdCapaSel.intValue())
		            			{
		            				getListView().setItemChecked(i, true);
		            				break ;
		            			}
		            		}
		            		else
		            		{
		            			// rama
		            			if (IdRamaSel != null && mItem.getnNum().intValue() == IdRamaSel.intValue())
		            			{
		            				getListView().setItemChecked(i, true);
		            				break ;
		            			}
		            		}
		            	}
	            	}
				}
	        });
		}
		catch (final AplicacionRequestException e) 
		{
			if (e.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.ErrorConexionInternet.Value()) 
					|| e.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.ErrorParseoRespuestaXML.Value()))
			{
				// Logs the message, or an empty string when there is none, together with the stack
				// trace.
				Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e) ;
				
				Util.makeRequest(GestorCapasActivity.this, segundoIntento, 
						new Thread(new Runnable() {
				     public void run() {
				    	 rellenarLisView(gruporural, true) ;
				     }
						})) ;
			}
			else
			{
				// Si no pinto nada...
				runOnUiThread(new Runnable() 
		        {
		            public void run() 
		          {
		               	// A null adapter empties the list when the error is not one that can be
		               	// retried.
		               	setListAdapter(null);
					}
		        });
			}
		}
		finally
		{
			runOnUiThread(new Runnable() 
	        {
	            public void run() 
	            {
	                removeDialog(Constantes.PROGRESS_DIALOG_ID) ;
	            }
	        });
		}
	}
	
	/**
	 * Needs the list adapter to be set already, since getListAdapter is cast to
	 * GestorCapasAdapter; it only pushes the current IdRamaSel to it.
	 */
	private void updateAdapter() 
	{
	      GestorCapasAdapter adapter = (GestorCapasAdapter)getListAdapter();
	      adapter.setIdRamaSel(IdRamaSel) ;
	}
	
	
}
