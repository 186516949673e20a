/*
 * Fetches one KML resource by GET and returns it parsed as a MyMapsBean. The constructor registers
 * a MyMapsSaxHandler with the inherited executor. ExecuteRequest splits the given URL into domain
 * and query parameters, stores them and the method on the inherited state, then casts what
 * ExecuteObject returns.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.beans.MyMapsBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.MyMapsSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.RestClient;
import com.jallelia.geopueblos.utilidades.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MyMapExecutor extends AbstractResponseEjecutor {

    MyMapsSaxHandler saxHandler = new MyMapsSaxHandler();

    /**
     * Constructor
     */
    public MyMapExecutor()
    {
        super.setSaxHandler(saxHandler);
    }

    /**
     * Lanza una peticion GET para traer un myMap
     * @param urlKml       Url del kml
     * @return myMap parseado
     * @throws java.io.UnsupportedEncodingException
     * @throws AplicacionRequestException
     */
    public MyMapsBean ExecuteRequest(String urlKml) throws UnsupportedEncodingException,AplicacionRequestException
    {
        MyMapsBean response = null;

        try
        {
            ArrayList<NameValuePair> urlParams = Util.getUrlParams(urlKml);
            String urlDomain = Util.getUrlDomain(urlKml);

            super.setRequestMethod(RestClient.RequestMethod.GET);
            super.setParams(urlParams);
            super.setUrl(urlDomain);

            // ExecuteObject takes no arguments, so it can only work from the method, parameters,
            // URL and handler stored before it; those setters must run first.
            response = (MyMapsBean) super.ExecuteObject();

        } catch (AplicacionRequestException rex) {
            // Logs the message, or an empty string when it is null or empty, then rethrows the
            // same exception so the caller still handles the failure.
            Log.e(Constantes.TAG_TRAZA_LOG, (rex.getMessage()!=null && !rex.getMessage().equals("")?rex.getMessage():""), rex);
            throw rex;

        }
        return response;
    }
}
