/*
 * Asks the server for the layer menu tree of one rural group and returns it as a collection of
 * menu items. The constructor registers a `MenuCapasSaxHandler` with the base executor.
 * `ExecuteObject` then sends the request built from the operation and group parameters and parses
 * the reply in one step, with no cache involved.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.ItemMenuCapaBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.MenuCapasSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CapasGrupoRuralExecutor extends AbstractResponseEjecutor{
	
	MenuCapasSaxHandler saxHandler=new MenuCapasSaxHandler();
    
    public CapasGrupoRuralExecutor(){
    	
    	// The field initializer has already created a handler; this one replaces it, and only this
    	// one is registered with the base class.
    	saxHandler=new MenuCapasSaxHandler();
    	super.setSaxHandler(saxHandler);
    	
    }
	
	public ColeccionBean<ItemMenuCapaBean> ExecuteRequest(Enumeraciones.GruposRurales gruporural) throws AplicacionRequestException {				
				 		
		ColeccionBean<ItemMenuCapaBean> result=null;
		
		 try{				
		
			ArrayList<NameValuePair> urlParams= new ArrayList<NameValuePair>();
				
		 	urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION,Enumeraciones.Operaciones.GetArbolCapas.Value()));
	    	
	    	// The group's `Value()` is sent as the COD1 parameter. A null group throws
	    	// `NullPointerException` here, which the catch below does not handle.
	    	urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1,gruporural.Value()));
	    	
	    	super.setParams(urlParams);
	    	
	    	super.setUrl(Constantes.URL_PETICION);
		    			   	
		    result=(ColeccionBean<ItemMenuCapaBean>)super.ExecuteObject(); 
	
		 }catch (AplicacionRequestException ex){
              
			 // Only `AplicacionRequestException` is logged and rethrown; other exceptions pass
			 // through without logging.
			 Log.e(Constantes.TAG_TRAZA_LOG,((ex.getMessage()!=null && !ex.getMessage().equals("")) ? ex.getMessage():""),ex);
		     throw ex;
		 }
		 return result;
	}

}
