/*
 * Requests the municipalities of one province and returns them as LocalidadSpinnerBean items. They
 * are parsed by the NameValueMunicipiosSaxHandler registered in the constructor. ExecuteRequest
 * sets the GetMunicipios operation, the province code as cod1 and the fixed request URL on the
 * inherited state, then casts the result of ExecuteObject. Request errors are logged and rethrown.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.LocalidadSpinnerBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.NameValueMunicipiosSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SpinnerMunicipiosExecutor extends AbstractResponseEjecutor {

    NameValueMunicipiosSaxHandler saxHandler = new NameValueMunicipiosSaxHandler();

    /**
     * Constructor
     */
    public SpinnerMunicipiosExecutor()
    {
        super.setSaxHandler(saxHandler);
    }

    /**
     * Lanza una peticion para traer un listado de municipios dependiendo de la provincia
     * @param codProvincia      id provincia del municipio
     * @return Listado de municipios
     * @throws com.jallelia.geopueblos.excepciones.AplicacionRequestException
     */
    public ColeccionBean<LocalidadSpinnerBean> ExecuteRequest(String codProvincia) throws AplicacionRequestException
    {
        ColeccionBean<LocalidadSpinnerBean> response = null;

        try
        {
            ArrayList<NameValuePair> urlParams = new ArrayList<NameValuePair>();
            urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_OPERACION,Enumeraciones.Operaciones.GetMunicipios.Value()));
            // codProvincia goes out unchanged as cod1, the same parameter the provinces request
            // uses for its own code.
            urlParams.add(new BasicNameValuePair(Constantes.PARAM_URL_COD1,codProvincia));

            super.setParams(urlParams);
            super.setUrl(Constantes.URL_PETICION);

            // The cast relies on the registered handler producing this collection type; the
            // generic element type is not checked at run time.
            response = (ColeccionBean<LocalidadSpinnerBean>) super.ExecuteObject();

        } catch (AplicacionRequestException rex) {
            Log.e(Constantes.TAG_TRAZA_LOG, (rex.getMessage()!=null && !rex.getMessage().equals("")?rex.getMessage():""), rex);
            throw rex;

        }
        return response;
    }
}
