package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaTurismoRural;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapaTurismoRuralSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

import java.io.File;

/**
 * Executor for the rural tourism layer; reads only from the per-locality XML cache file and never
 * contacts the server.
 */
public class CapaTurismoRuralExecutor extends AbstractResponseEjecutor {
  
  /**
   * Lee la capa desde el fichero de caché; si no existe, limpia los datos guardados de la capa.
   */
  public CapaTurismoRural ExecuteRequest(int idCapa, int PlaceMarkID)throws AplicacionRequestException  {
  	
	  CapaTurismoRural objCapa=null;
	  CapaTurismoRuralSaxHandler saxHandler=new CapaTurismoRuralSaxHandler(idCapa,PlaceMarkID);	  
      super.setSaxHandler(saxHandler);
  	try {
  		File XmlFileCache=Util.getXmlFileCacheCapa(idCapa);
  		objCapa=(CapaTurismoRural)parseResult(XmlFileCache);	
  	}catch (AplicacionRequestException ex){		
		// Only a missing cache file triggers cleanup; any other error code is logged and rethrown
		// without touching stored data.
		if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.NoExisteFicheroCache.Value())){	  	
			// Si se ha producido un error de fichero de caché no existente
			// 1. borramos registros de base de datos.
			// 2. borramos fecha de placemark
			boolean mIsMountedSD = Util.hasSDStorage();
			// Cleanup runs only with SD storage mounted, so without it the database rows and
			// placemark date are left as they were.
			if (mIsMountedSD){
				// Borro placemarks e iconos de cache localidades y placemarks.
				final DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
				// 1.
				datos.removePlacemarksCapa(idCapa);
				datos.removeIconCapa(idCapa);
				// Removing the creation date together with the rows keeps a later date check from
				// treating the cleared layer as still current.
				Util.borrarFechaCreacionPlacemark(idCapa);
			}
		 }			
		 Log.e(Constantes.TAG_TRAZA_LOG,((ex.getMessage()!=null && !ex.getMessage().equals("")) ? ex.getMessage():""),ex);
	     // The exception is always rethrown after cleanup, so callers still see the missing-cache
	     // error.
	     throw ex;		 
  	}
	return objCapa;    
  }

}
