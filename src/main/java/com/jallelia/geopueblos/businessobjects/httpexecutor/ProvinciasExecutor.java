/*
 * Asks the server for a list of provinces and returns them as parsed by the ProvinciasSaxHandler
 * registered in the constructor. The one-argument ExecuteRequest builds two query parameters, the
 * GetProvincias operation and cod1. It sets them and the fixed request URL on the inherited state
 * and casts what ExecuteObject returns. The no-argument overload calls it with the all-codes
 * constant. Request errors are logged and rethrown.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.ProvinciaBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.ProvinciasSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProvinciasExecutor extends AbstractResponseEjecutor {

    ProvinciasSaxHandler saxHandler = new ProvinciasSaxHandler();

    /**
     * Constructor
     */
    public ProvinciasExecutor()
    {
        super.setSaxHandler(saxHandler);
    }

    /**
     * Lanza una peticion para traer un listado de provincias
     * @param cCodCapa    Codigo enviado en el parametro cod1
     * @return Listado de provincias
     * @throws com.jallelia.geopueblos.excepciones.AplicacionRequestException
     */
    public ColeccionBean<ProvinciaBean> ExecuteRequest(String cCodCapa) throws AplicacionRequestException
    {
        ColeccionBean<ProvinciaBean> response = null;

        try
        {
            // Parameters are added in order, the operation name first and then cod1. cCodCapa is
            // passed as given, with no check for null or empty.
            ArrayList<NameValuePair> urlParams = new ArrayList<NameValuePair>();
            urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION,Enumeraciones.Operaciones.GetProvincias.Value()));
            urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1,cCodCapa));

            super.setParams(urlParams);
            super.setUrl(Constantes.URL_PETICION);

            response = (ColeccionBean<ProvinciaBean>) super.ExecuteObject();

        } catch (AplicacionRequestException rex) {
            // Rethrowing after the log keeps the failure visible to the caller; a null or empty
            // message is logged as an empty string.
            Log.e(Constantes.TAG_TRAZA_LOG, (rex.getMessage()!=null && !rex.getMessage().equals("")?rex.getMessage():""), rex);
            throw rex;

        }
        return response;
    }

    /**
     * Lanza una peticion para traer un listado de provincias con el codigo "0"
     * @return Listado de provincias
     * @throws com.jallelia.geopueblos.excepciones.AplicacionRequestException
     */
    public ColeccionBean<ProvinciaBean> ExecuteRequest() throws AplicacionRequestException
    {
        ColeccionBean<ProvinciaBean> response = null;

        try
        {
            response = this.ExecuteRequest(Constantes.PARAM_URL_VALUE_ALL_COD1);

        } catch (AplicacionRequestException rex) {
            // The inner call has already logged this exception, so one failure produces two log
            // entries before it reaches the caller.
            Log.e(Constantes.TAG_TRAZA_LOG, (rex.getMessage()!=null && !rex.getMessage().equals("")?rex.getMessage():""), rex);
            throw rex;

        }
        return response;
    }
}
