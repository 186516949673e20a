/*
 * Fetches municipalities from the server with the GetMunicipios operation and returns them as a
 * collection parsed by a municipality SAX handler. The one-argument overload takes a province
 * code. The no-argument overload calls it with the fixed value
 * Constantes.PARAM_URL_VALUE_ALL_COD1, so both overloads share the same request building and
 * handler.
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

public class MunicipiosExecutor extends AbstractResponseEjecutor {
	MunicipiosSaxHandler saxHandler = new MunicipiosSaxHandler();
	
	public MunicipiosExecutor() {
		// The handler is registered once here, so both overloads and every call parse with the
		// same handler object.
		super.setSaxHandler(saxHandler);
	}
	
	@SuppressWarnings("unchecked")
	public ColeccionBean<MunicipioBean> ExecuteRequest(String codProvincia) throws AplicacionRequestException {
		ColeccionBean<MunicipioBean> result;
		
		try {
			// Operacion
			ArrayList<NameValuePair> urlParams = new ArrayList<NameValuePair>();
			urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION, Enumeraciones.Operaciones.GetMunicipios.Value()));		
			// The province code is sent as COD1, the same parameter the literal search uses for
			// its text.
			urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1, codProvincia));

			super.setParams(urlParams);
			super.setUrl(Constantes.URL_PETICION);			
			
			result = (ColeccionBean<MunicipioBean>)super.ExecuteObject();
			
		} catch(AplicacionRequestException ex) {			
			Log.e(Constantes.TAG_TRAZA_LOG, (ex.getMessage() != null && !ex.getMessage().equals("")) ? ex.getMessage() : "", ex);
			throw ex;
		}
		
		return result;
	}
	
	public ColeccionBean<MunicipioBean> ExecuteRequest() throws AplicacionRequestException {
		ColeccionBean<MunicipioBean> result;
		
		try {
			// A failure in the delegated call is logged there and logged again here before being
			// rethrown, so it appears twice in the log.
			result = ExecuteRequest(Constantes.PARAM_URL_VALUE_ALL_COD1);
		} catch(AplicacionRequestException ex) {			
			Log.e(Constantes.TAG_TRAZA_LOG, (ex.getMessage() != null && !ex.getMessage().equals("")) ? ex.getMessage() : "", ex);
			throw ex;
		}
		
		return result;
	}	
}
