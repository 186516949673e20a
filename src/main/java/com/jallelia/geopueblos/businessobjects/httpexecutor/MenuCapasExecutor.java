/*
 * Fetches the layer menu tree from the server with the GetArbolCapas operation, which takes no
 * other parameter, and returns the menu items parsed by a menu SAX handler.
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

public class MenuCapasExecutor extends AbstractResponseEjecutor {

	MenuCapasSaxHandler saxHandler = new MenuCapasSaxHandler();
	
	public MenuCapasExecutor() {
		super();		
		saxHandler = new MenuCapasSaxHandler();
		super.setSaxHandler(saxHandler);
	}
	
	@SuppressWarnings("unchecked")
	public ColeccionBean<ItemMenuCapaBean> ExecuteRequest() throws AplicacionRequestException {
		ColeccionBean<ItemMenuCapaBean> result;
		
		try {
			// Operacion
			ArrayList<NameValuePair> urlParams = new ArrayList<NameValuePair>();
			
			// The handler options are set before every request, enabling collaborative layers and
			// clearing the name filter, so values left on the handler by earlier use are reset for
			// each call.
			saxHandler.setColaborativasSN(true);
			saxHandler.setFiltroNombre(null);
			
			urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION, Enumeraciones.Operaciones.GetArbolCapas.Value()));						
			
			super.setParams(urlParams);
			super.setUrl(Constantes.URL_PETICION);			
			
			// The object returned by ExecuteObject is cast to a collection of menu items; the cast
			// is unchecked, hence the suppressed warning.
			result = (ColeccionBean<ItemMenuCapaBean>)super.ExecuteObject();
			
		} catch(AplicacionRequestException ex) {			
			Log.e(Constantes.TAG_TRAZA_LOG, (ex.getMessage() != null && !ex.getMessage().equals("")) ? ex.getMessage() : "", ex);
			throw ex;
		}	
				
		return result;
	}
}
