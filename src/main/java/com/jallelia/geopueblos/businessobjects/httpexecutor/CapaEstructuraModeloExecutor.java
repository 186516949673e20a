package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaEstructuraModelo;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapaEstructuraModeloSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

import java.io.File;

/**
 * Obtiene la capa de estructura del modelo de la localidad a partir del fichero cache
 */
public class CapaEstructuraModeloExecutor extends AbstractResponseEjecutor {

	
	
	/**
	 * Reads the model structure layer from the cached XML file for idCapa. The handler must be set
	 * before parseResult, because the parse uses this.saxHandler.
	 */
	public CapaEstructuraModelo ExecuteRequest(int idCapa, int idPlaceMark) throws AplicacionRequestException{
				
		
		// Se configura el handler
		CapaEstructuraModeloSaxHandler saxHandler = new CapaEstructuraModeloSaxHandler(idCapa, idPlaceMark);
		super.setSaxHandler(saxHandler);
		
		 try 
		 {
			 File xmlCacheFile = Util.getXmlFileCacheCapa(idCapa);
			 	// parsea el fichero cache y lo devuelve en una entidad del tipo establecido
	            return (CapaEstructuraModelo) this.parseResult(xmlCacheFile);   // todas las capas heredan de este método
	            
	     }
		
		 catch (AplicacionRequestException ex) 
		 {
			
			 // When the cache file is missing and SD storage is mounted, the layer's placemarks,
			 // icon and creation date are removed, so the layer data no longer points to a file
			 // that is gone. The exception is always rethrown.
			 if(ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.NoExisteFicheroCache.Value()))
			 {				
				 boolean mIsMountedSD = Util.hasSDStorage();		
					if(mIsMountedSD)
					{						
						DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();	
						datos.removePlacemarksCapa(idCapa);
						datos.removeIconCapa(idCapa);
						// borrar fecha creación
						Util.borrarFechaCreacionPlacemark(idCapa);
					 						
					}	
			 }
		 
			Log.e(Constantes.TAG_TRAZA_LOG, ex.getMessage() != null && !ex.getMessage().equals("")? ex.getMessage():"", ex);
			 throw ex;
		 }
      
	}

}
