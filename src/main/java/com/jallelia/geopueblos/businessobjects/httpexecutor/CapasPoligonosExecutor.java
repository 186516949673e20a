package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.CapaPoligonoBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapasPoligonosSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CapasPoligonosExecutor extends AbstractResponseEjecutor {

    /**
     * Created in the constructor but only registered on the base class when a download is needed.
     */
    CapasPoligonosSaxHandler saxHandler;
   
    
    public CapasPoligonosExecutor(){
    	
    	saxHandler=new CapasPoligonosSaxHandler(); 
       
    }
    
    public CapaPoligonoBean ExecuteRequest(int codCapaPoligono,Enumeraciones.TipoCapa pTipoCapa, boolean bComprobarFechasCacheSN) throws AplicacionRequestException {
                
      if (pTipoCapa==null) throw new IllegalArgumentException();
    	
      CapaPoligonoBean mCapaActualizada=null,result=null;
  
      GestorCachePoligonosExecutor gestorExec=null;
      
      try{    	
      	
    	 // Comprobar si hay cache actualizada para esta capa
         gestorExec= new GestorCachePoligonosExecutor();
         // A non-null result means the cached polygon layer is current and no request is made.
         mCapaActualizada=gestorExec.ExecuteRequest(codCapaPoligono,pTipoCapa, bComprobarFechasCacheSN);         
          
         if (mCapaActualizada==null){
      	   // No hay fichero de caché o hay que refrescarlo
           saxHandler.setIdCapa(codCapaPoligono);
            
           // Guardar capa en BBDD (código a true)
           saxHandler.setUpdateDB(true);
            
           super.setSaxHandler(saxHandler);         
           
           // Listado de Parámetros
           ArrayList<NameValuePair> urlParams= new ArrayList<NameValuePair>();        
           urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_CCAPP,
                                                        String.valueOf(pTipoCapa.Value())));
           
           urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1,
                                                String.valueOf(codCapaPoligono)));
           
           urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION,
                                                Enumeraciones.Operaciones.GetDatosCapa.Value()));
        
           super.setParams(urlParams);
           
           // La totalidad de las operaciones de Geopueblos tienen mismo controlador                     
           super.setUrl(Constantes.URL_PETICION);
           
           // The memory info is filled in but not read afterwards.
           final ActivityManager activityManager = (ActivityManager)GeoPueblosApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
           ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
           activityManager.getMemoryInfo(memoryInfo);

          // Ejecución con resultado string para caché
          String xmlResponse=super.ExecuteString();
          
          result=(CapaPoligonoBean)parseResult(xmlResponse);
          
          if (result!=null){            
              //guarda el xml para la caché
 	          Date mFechaCreacion=null;
              // The creation date travels in the data's tag; it is cast to Date, so any other tag
              // type fails here.
              if (result.getDatos().getTag()!=null) mFechaCreacion=(Date)result.getDatos().getTag();          	                  
 	          // Si se ha recuperado desde WS se almacena en el fichero de caché de la capa
              Util.saveXmlCacheCapa(codCapaPoligono,xmlResponse,mFechaCreacion);
          }
          // Liberación de memoria.
          System.gc();
         
        }else{
        	result=mCapaActualizada;
        }
      }catch (AplicacionRequestException ex){
      	 // A missing cache file clears this layer's placemarks, icons and creation date so the
      	 // next call downloads again.
      	 if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.NoExisteFicheroCache.Value())){	  	
      		 	// Si se ha producido un error de fichero de caché no existente
	      		// 1. borramos registros de base de datos.
	      		// 2. borramos fecha de placemark
	      		boolean mIsMountedSD = Util.hasSDStorage();
	      		// Skipped when no SD storage is mounted; the exception is still rethrown.
	      		if (mIsMountedSD){
	      			// Borro placemarks e iconos de cache localidades y placemarks.
	      			final DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
	      			// 1.
	      			datos.removePlacemarksCapa(codCapaPoligono);
	      			datos.removeIconCapa(codCapaPoligono);
	      			Util.borrarFechaCreacionPlacemark(codCapaPoligono);
	      		}
      	 }			
    	 Log.e(Constantes.TAG_TRAZA_LOG,((ex.getMessage()!=null && !ex.getMessage().equals("")) ? ex.getMessage():""),ex);
         throw ex;
      }  
      
      return result;
    }

}
