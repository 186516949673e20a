/*
 * Gets the layer collection for a region or province, reading the cached XML file when the network
 * is unavailable and otherwise asking the server and saving its response to that cache. The
 * constructor registers the SAX handler with the base executor, so `parseResult` goes through it
 * whether it is given a cache `File` or the downloaded `String`. Because the handler field is
 * static, every instance registers the same handler object.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.beans.CapaCCAAProvinciaBean;
import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapasCCAAProvinciaSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CapasCCAAProvinciaExecutor extends AbstractResponseEjecutor {
	
	private  static CapasCCAAProvinciaSaxHandler saxHandler=new  CapasCCAAProvinciaSaxHandler();
	
	public  CapasCCAAProvinciaExecutor(){
		super.setSaxHandler(saxHandler);		
	}

	 public ColeccionBean<CapaCCAAProvinciaBean> ExecuteRequest(int iCodigoCapa, 
			 		Enumeraciones.TipoAmbito pTipoComunidadProvincia,Enumeraciones.TipoCapa pTipoCapa) throws AplicacionRequestException {

		 ColeccionBean<CapaCCAAProvinciaBean> result=null;
		 String sXmlCache=null;
		 
		 // Offline branch: no request is made, and if the cache lookup returns null the method
		 // returns null instead of throwing.
		 if (!Util.isNetworkAvailable()){			
		    File mCache=Util.getXmlFileCacheAmbito(pTipoComunidadProvincia,pTipoCapa,iCodigoCapa);
		    if (mCache!=null){
		    	result=(ColeccionBean<CapaCCAAProvinciaBean>)super.parseResult(mCache);
		    }		    	
		 }else{			 
			 try{				
				ArrayList<NameValuePair> urlParams= new ArrayList<NameValuePair>();

				// This argument check runs only on the online branch. `IllegalArgumentException`
				// is not an `AplicacionRequestException`, so it leaves the method without being
				// logged.
				if (pTipoCapa==null || pTipoComunidadProvincia==null) throw new IllegalArgumentException();
										
				urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_CCAPP,
									  String.valueOf(pTipoCapa.Value())));
					
				urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_TIPOPC,String.valueOf(pTipoComunidadProvincia.Value())));
				
				urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1,
							   			String.valueOf(iCodigoCapa)));
													
				urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION,Enumeraciones.Operaciones.GetDatosCapa.Value()));
				
				super.setParams(urlParams);				
				super.setUrl(Constantes.URL_PETICION);
								
				// The response is kept as a string so the same text can be parsed and then written
				// to the cache. The save comes after the parse, so if parsing throws, the save
				// line is never reached.
				sXmlCache=super.ExecuteString();				
				result=(ColeccionBean<CapaCCAAProvinciaBean>)super.parseResult(sXmlCache);				
				//Guarda  el resultado web en la caché
				Util.saveXmlCacheAmbito(pTipoComunidadProvincia,pTipoCapa,iCodigoCapa,sXmlCache);				
					    						
			 }catch (AplicacionRequestException ex){
				//ERROR LOG
				 Log.e(Constantes.TAG_TRAZA_LOG,((ex.getMessage()!=null && !ex.getMessage().equals("")) ? ex.getMessage():""),ex);
			     // The error is logged with an empty message when it has none, then rethrown
			     // unchanged.
			     throw ex;
			 }
		 }
		 return result;
	}
	
}
