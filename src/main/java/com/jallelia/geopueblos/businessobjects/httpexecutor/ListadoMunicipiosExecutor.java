/*
 * Looks up municipalities by a literal text: it sends the text to the server with the
 * GetMunicipiosLiteral operation and returns the collection built by a municipality SAX handler.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.MunicipioBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.MunicipiosSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ListadoMunicipiosExecutor extends AbstractResponseEjecutor {
	MunicipiosSaxHandler saxHandler = new MunicipiosSaxHandler();
	
	public ListadoMunicipiosExecutor() {
		// The handler is registered once in the constructor, so every call on this instance parses
		// with the same handler object.
		super.setSaxHandler(saxHandler);
	}
	
	@SuppressWarnings("unchecked")
	public ColeccionBean<MunicipioBean> ExecuteRequest(String litMunicipio) throws AplicacionRequestException {
		ColeccionBean<MunicipioBean> result;
		
		try {
			// Operacion
			ArrayList<NameValuePair> urlParams = new ArrayList<NameValuePair>();
			urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION, Enumeraciones.Operaciones.GetMunicipiosLiteral.Value()));		
			// The search text is sent unchanged as the COD1 parameter.
			urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1, litMunicipio));

			super.setParams(urlParams);
			super.setUrl(Constantes.URL_PETICION);			
			
			result = (ColeccionBean<MunicipioBean>)super.ExecuteObject();
			
		} catch(AplicacionRequestException ex) {			
			// The log message falls back to an empty string when the exception has none; the
			// exception is then rethrown unchanged.
			Log.e(Constantes.TAG_TRAZA_LOG, (ex.getMessage() != null && !ex.getMessage().equals("")) ? ex.getMessage() : "", ex);
			throw ex;
		}
		
		return result;
	}	
}
