/*
 * Popup list of the capas in one rama, built from a parcelable list plus a title, a rama id and,
 * optionally, the currently selected capa passed in the extras. InitializeUI fills the list on the
 * UI thread and checks the preselected row. A row tap stores the capa in the adapter, sets
 * isDetalleClicked and goes through onBackPressed. onBackPressed also handles the back key: it
 * returns the checked capa's rama, code and subtype with RESULT_OK, or finishes with no result if
 * nothing is checked.
 */
package com.jallelia.geopueblos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelia.geopueblos.activities.base.BaseListActivity;
import com.jallelia.geopueblos.adapters.DetalleGestorCapasAdapter;
import com.jallelia.geopueblos.beans.CapaBean;
import com.jallelia.geopueblos.constantes.Constantes;

import java.util.ArrayList;

public class DetalleGestorCapasActivity extends BaseListActivity 
{
	/**
	 * True only when the result comes from a row tap rather than the back key; it is sent back as
	 * PARAM_EXTRA_CAPA_OK.
	 */
	boolean isDetalleClicked = false ;
	/**
	 * Rama id from the extras, put back unchanged in the result; getInt gives 0 when the key is
	 * missing.
	 */
	Integer idRama = null ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.popup_gestor_capas);
		
		InitializeUI() ;
		
	}
	
	@Override
	   protected void onListItemClick(final ListView l, final View v, final int position, final long id) 
	   {
		   super.onListItemClick(l, v, position, id);
		   
		   CapaBean mItem = ((DetalleGestorCapasAdapter)l.getAdapter()).getItem(position) ;
		   ((DetalleGestorCapasAdapter)l.getAdapter()).setIdCapaSel(mItem.getnCodCapa()) ;
		   
		   isDetalleClicked = true ;
		   // Reusing the back path means a tap and the back key build the result the same way.
		   onBackPressed() ;
		   
	   }
	@Override
	public void onBackPressed() 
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
					// Si se ha seleccionado alguna capa...
					int checkedItemPosition = getListView().getCheckedItemPosition() ;
						
					// With no checked row no result is set, so the caller gets RESULT_CANCELED;
					// otherwise the rama, capa and subtype are returned.
					if (checkedItemPosition != ListView.INVALID_POSITION)
					{
						CapaBean mItem =  ((DetalleGestorCapasAdapter)getListView().getAdapter()).getItem(checkedItemPosition) ;
						
						// seteamos el resultado
						Intent result = new Intent();
						Bundle b = new Bundle() ;
						
						b.putInt(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA, idRama) ;
						b.putInt(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA, mItem.getnCodCapa()) ;
						b.putInt(Constantes.PARAM_EXTRA_TIPO_CAPA_SELECCIONADA, mItem.getnCodSubTipoCapa()) ;
						b.putBoolean(Constantes.PARAM_EXTRA_CAPA_OK, isDetalleClicked) ;
						
						result.putExtras(b);
						
						setResult(RESULT_OK, result);
					}
						
					finish() ;
        	   }
        	   finally
        	   {
        				// Removal is posted to the UI thread because this block runs on the worker
        				// thread.
        				runOnUiThread(new Runnable() 
        				{
        					public void run() 
        					{
        						removeDialog(Constantes.PROGRESS_DIALOG_ID);
        					}
        				});
        	   }
           }
       }).start() ;
	}
	
	private void InitializeUI ()
	{
		getListView().setItemsCanFocus(false) ;

		
		TextView lblHeader = (TextView) findViewById(R.id.lblHeaderBarra);
    	
    	// obtenemos los datos de las capas
    	final Bundle mExtras = getIntent().getExtras();
    	final ArrayList<CapaBean> mCapas = mExtras.getParcelableArrayList(Constantes.PARAM_EXTRA_RAMA);
    	final String mTitulo = mExtras.getString(Constantes.PARAM_EXTRA_TITULO_RAMA) ;
    	
    	lblHeader.setText(mTitulo) ;
    	
    	idRama = mExtras.getInt(Constantes.PARAM_EXTRA_RAMA_SELECCIONADA) ;
    	
    	new Thread(new Runnable() {
		     public void run() {
		    	 
		    	 runOnUiThread(new Runnable() {
		              public void run() {
		            	  
		            	  
		            	  	// containsKey is checked because getInt would return 0 for a missing
		            	  	// key; null instead leaves every row unchecked.
		            	  	Integer IdCapaSel = null  ;
		            	  	if (mExtras.containsKey(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA))
		            	  	{
		            	  		IdCapaSel = mExtras.getInt(Constantes.PARAM_EXTRA_CAPA_SELECCIONADA) ;
		            	  	}
		            	  	
		            	  	rellenarLisView (IdCapaSel, mCapas, false) ;
						}
		            	  
		    		});
		     }
    	}).start(); 
    }
	
	/**
	 * Must run on the UI thread, since it calls setListAdapter and showDialog. It copies mlist in
	 * order and records the index of the capa whose code equals IdCapaSel: if the third capa
	 * matches, idxCurrent is 3 there and mPosItemChecked becomes 2. If several capas match, the
	 * last one wins.
	 */
	private void rellenarLisView(final Integer IdCapaSel, final ArrayList<CapaBean> mlist, boolean segundoIntento)
	{
		showDialog(Constantes.PROGRESS_DIALOG_ID) ;
		
		try
		{
			ArrayList<CapaBean> mlistAPintar = new ArrayList<CapaBean>() ;
			Integer mPosItemChecked = null ;
			int idxCurrent = 0  ; // lleva la cuenta de la posicion actual
			
			for (int i = 0; i < mlist.size(); i++) 
			{
				CapaBean mCapa = mlist.get(i) ;
				mlistAPintar.add(mCapa);
				
				idxCurrent++ ;
				if (IdCapaSel != null)
				{
					// comprobamos si es la seleccionada
					if (mCapa.getnCodCapa().intValue() == IdCapaSel.intValue())
					{
						mPosItemChecked = idxCurrent  - 1;
					}
				}
				
			}
			
			DetalleGestorCapasAdapter mGestorCapasAdapter = new DetalleGestorCapasAdapter(DetalleGestorCapasActivity.this, mlistAPintar, IdCapaSel);
        	
        	//Seteamos el Adapter con la colección de items a pintar...
        	setListAdapter(mGestorCapasAdapter);
        	
        	// Null means no capa was preselected or none matched, so no row is checked.
        	if (mPosItemChecked != null)
        	{
        		// marcamos como seleccionado el item.
        		getListView().setItemChecked(mPosItemChecked, true) ;
        	}
		}
		finally
		{
			removeDialog(Constantes.PROGRESS_DIALOG_ID);
		}
		
	}
}
