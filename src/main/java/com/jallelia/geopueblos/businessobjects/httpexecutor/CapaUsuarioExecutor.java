package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaUsuario;
import com.jallelia.geopueblos.businessobjects.saxhandlers.CapaUsuarioSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.Util;

import java.io.File;

/**
 * Same flow as the rural tourism executor but for user layers: parse the cached XML, clear stored
 * data if the cache file is missing.
 */
public class CapaUsuarioExecutor extends AbstractResponseEjecutor {
	 
		/**
		 * PlaceMarkID is only handed to the SAX handler; the cache file is chosen by idCapa
		 * alone.
		 */
		public CapaUsuario ExecuteRequest(int idCapa, int PlaceMarkID)throws AplicacionRequestException  {
		  	  
		  CapaUsuario objCapa=null;
    	  CapaUsuarioSaxHandler saxHandler=new CapaUsuarioSaxHandler(idCapa,PlaceMarkID);	  
	      super.setSaxHandler(saxHandler);
	  	try {
	  		File XmlFileCache=Util.getXmlFileCacheCapa(idCapa);
	  		objCapa=(CapaUsuario)parseResult(XmlFileCache);	
	  	}catch (AplicacionRequestException ex){		
			// A missing cache file means the stored placemarks and icons no longer have a source,
			// so they are dropped with the creation date.
			if (ex.getCodigo().equals(Enumeraciones.TipoErroresAplicacion.NoExisteFicheroCache.Value())){	  	
				// Si se ha producido un error de fichero de caché no existente
				// 1. borramos registros de base de datos.
				// 2. borramos fecha de placemark
				boolean mIsMountedSD = Util.hasSDStorage();
				if (mIsMountedSD){
					// Borro placemarks e iconos de cache localidades y placemarks.
					final DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
					// 1.
					datos.removePlacemarksCapa(idCapa);
					datos.removeIconCapa(idCapa);
					Util.borrarFechaCreacionPlacemark(idCapa);
				}
			 }			
			 Log.e(Constantes.TAG_TRAZA_LOG,((ex.getMessage()!=null && !ex.getMessage().equals("")) ? ex.getMessage():""),ex);
		     // Errors are never swallowed; the caller gets the original exception after logging.
		     throw ex;		 
	  	}
		return objCapa;   
		  } 
	 
}
