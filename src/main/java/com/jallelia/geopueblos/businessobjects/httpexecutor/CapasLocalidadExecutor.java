package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.jallelia.geopueblos.beans.CapaLocalidadBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapasLocalidadSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CapasLocalidadExecutor extends AbstractResponseEjecutor {

  /**
   * Static handler shared by all instances; its layer id, paging and position are reset on every
   * download, so calls must not overlap.
   */
  private static CapasLocalidadSaxHandler saxHandler=new CapasLocalidadSaxHandler();
 
  public CapaLocalidadBean ExecuteRequest(int iCodigoCapa, Enumeraciones.TipoCapa pTipoCapa,
           GeoPoint geoGPS,Integer Offset,int MaxResults, boolean bComprobarFechasCacheSN) 
           throws AplicacionRequestException {
 
    if (pTipoCapa==null) throw new IllegalArgumentException();
    
  	CapaLocalidadBean mCapaActualizada=null,result=null;
    
  	GestorCachePlacemarksExecutor gestorExec=null;
  	
  	try{    	
    	//Miramos a ver si está la capa en caché y actualizada              	
         gestorExec= new GestorCachePlacemarksExecutor();
         // The cache manager returns null when the layer is missing or stale, which is the only
         // case that triggers a download.
         mCapaActualizada=gestorExec.ExecuteRequest(iCodigoCapa, pTipoCapa,Offset,MaxResults,
        		 geoGPS,bComprobarFechasCacheSN);
           if (mCapaActualizada==null){
              // No existe o ha caducado la capa en caché: se descarga y se actualiza
              // la BBDD (código a true).
              super.setSaxHandler(saxHandler);
                     
              // Offset and MaxResults page the parsed placemarks; the short overload passes null
              // and 0.
              saxHandler.setIdCapa(iCodigoCapa);
              saxHandler.setOffset(Offset);
              saxHandler.setMaxResults(MaxResults);
           
              // Para el caso de usuario/geoposición del usuario necesito almacenar las coordenadas
              saxHandler.setGeoGPS(geoGPS);
              
              // With updateDB on, parsing also writes the downloaded placemarks to the database.
              saxHandler.setUpdateDB(true);
        	  
              // Listado de Parámetros
              ArrayList<NameValuePair> mUrlParams= new ArrayList<NameValuePair>();        

                      
              mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_CCAPP,
                   String.valueOf(pTipoCapa.Value())));
   
              mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1,String.valueOf(iCodigoCapa)));  

              mUrlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION,Enumeraciones.Operaciones.GetDatosCapa.Value()));
        
              super.setParams(mUrlParams);
       
              // La totalidad de las operaciones de Geopueblos tienenmismo controlador                     
              super.setUrl(Constantes.URL_PETICION);
          
              // Ejecución con resultado string para caché
              String xmlResponse=super.ExecuteString();
                        
              // Parsing uses the handler settings set above, so they must be assigned before this
              // call.
              result=(CapaLocalidadBean)parseResult(xmlResponse);

              if (result!=null){            
	              // Guarda el xml para la caché
	              Date mFechaCreacionMax=null;	              
	              // A response with no maximum creation date is still cached, with a null date.
	              if (result.getfFechaCreacionMax()!=null) mFechaCreacionMax=result.getfFechaCreacionMax();	          	                  
		          // Si se ha recuperado desde WS se almacena en el fichero de caché de la capa
	              Util.saveXmlCacheCapa(iCodigoCapa,xmlResponse,mFechaCreacionMax);
              }

         }else{
         	result=mCapaActualizada;
         }
  	}catch (AplicacionRequestException ex){
         //ERROR LOG
         Log.e(Constantes.TAG_TRAZA_LOG,((ex.getMessage()!=null && !ex.getMessage().equals("")) ? ex.getMessage():""),ex);
         throw ex;
  	}
  
  	return result;    
  }


  public CapaLocalidadBean ExecuteRequest(int iCodigoCapa, Enumeraciones.TipoCapa pTipoCapa, GeoPoint geoGPS, 
             boolean bComprobarFechasCacheSN) throws AplicacionRequestException {
         
    // No paging: null offset and 0 results.
    return ExecuteRequest(iCodigoCapa, pTipoCapa, geoGPS,null,0,bComprobarFechasCacheSN);        
  }


}
