/*
 * Gets the list of communities from the server, either for one community code or for all of them.
 * Each instance creates its own `ComunidadesSaxHandler` and registers it with the base executor.
 * `ExecuteObject` uses that handler to turn the reply into a collection. The no-argument overload
 * passes the constant "all" code to the one-argument method. If that call fails, the error is
 * logged there and logged again in the overload before being rethrown.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.ComunidadBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.ComunidadesSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ComunidadesExecutor extends AbstractResponseEjecutor {

	  ComunidadesSaxHandler saxHandler;
	    
	    public ComunidadesExecutor(){
	    	
	    	saxHandler=new ComunidadesSaxHandler();
		    super.setSaxHandler(saxHandler);
	    	
	    }
		
		/**
		 * 
		 * @param cCodComunidad código de comunidad
		 * @throws AplicacionRequestException
		 */
		public ColeccionBean<ComunidadBean> ExecuteRequest(String cCodComunidad) throws AplicacionRequestException {
			
			 try{				
				ColeccionBean<ComunidadBean> result=null;
			
				 ArrayList<NameValuePair> urlParams= new ArrayList<NameValuePair>();
					
				 urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION,Enumeraciones.Operaciones.GetComunidades.Value()));
		    	
		    	 // The code is sent exactly as given; the overload below uses this same parameter
		    	 // to request every community.
		    	 urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1,cCodComunidad));
		    	    	
			     super.setParams(urlParams);
				 super.setUrl(Constantes.URL_PETICION);
				 
				 // The request and the parse happen in one call, and nothing is cached, so every
				 // call goes to the server.
				 result=(ColeccionBean<ComunidadBean>)super.ExecuteObject(); 
				 return result; 
			
			 }catch (AplicacionRequestException ex){
                  
				 Log.e(Constantes.TAG_TRAZA_LOG,((ex.getMessage()!=null && !ex.getMessage().equals("")) ? ex.getMessage():""),ex);
			     throw ex;
			 }
		}

		
		public ColeccionBean<ComunidadBean> ExecuteRequest() throws AplicacionRequestException {
			
			ColeccionBean<ComunidadBean> result=null;
			
			try{
				
				result=this.ExecuteRequest(Constantes.PARAM_URL_VALUE_ALL_COD1);
				return result;
				
			}catch (AplicacionRequestException ex){
	             
				 // This is the second log entry for the same failure, since the one-argument
				 // method has already logged it before rethrowing.
				 Log.e(Constantes.TAG_TRAZA_LOG,((ex.getMessage()!=null && !ex.getMessage().equals("")) ? ex.getMessage():""),ex);
			     throw ex;
			 }
		}
		
}
