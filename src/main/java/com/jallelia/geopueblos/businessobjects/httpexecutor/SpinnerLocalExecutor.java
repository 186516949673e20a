/*
 * Builds spinner lists from XML resources packaged with the app rather than from a request.
 * R.xml.ccaas serves CCAA and R.xml.provincias serves Provincia; each is read by a new
 * NameValueSaxHandler and returned from its getParsedData. The two-argument overload hands a
 * parent code to the handler for provinces and falls back to the one-argument method for CCAA.
 * Neither method throws: any exception is logged and the method returns null. It also returns null
 * for a type that matches no branch.
 */
package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.NameValueBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.NameValueSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;

/**
 * Lectura de datos de un XML local para Las Ccaa y provincias
 *
 */
public class SpinnerLocalExecutor {

    /**
     * Constructor
     */
    public SpinnerLocalExecutor()
    {

    }

    /**
     * Lee un listado de provincias/CCAA
     * @param tipo      ccaa o provincias
     * @return Listado de provincias/ccaa
     */
    public ColeccionBean<NameValueBean> ExecuteRequest(Enumeraciones.TipoSpinner tipo)
    {
        ColeccionBean<NameValueBean> response = null;
        try
        {
            // Types are compared by identity, so a null tipo or any other constant skips both
            // branches and the method returns null.
            if (tipo == Enumeraciones.TipoSpinner.CCAA)
            {
                NameValueSaxHandler saxHandler = new NameValueSaxHandler();

                XmlResourceParser xpp = GeoPueblosApplication.getContext().getResources().getXml(R.xml.ccaas);
                saxHandler.ExecuteParse(xpp);

                response = saxHandler.getParsedData();
            }
            else if (tipo == Enumeraciones.TipoSpinner.Provincia)
            {
                NameValueSaxHandler saxHandler = new NameValueSaxHandler();

                XmlResourceParser xpp = GeoPueblosApplication.getContext().getResources().getXml(R.xml.provincias);
                saxHandler.ExecuteParse(xpp);

                response = saxHandler.getParsedData();
            }

        } catch (Exception rex) {
            // Every Exception is caught here, including resource and parse errors, so callers must
            // check for a null result instead of catching.
            Log.e(Constantes.TAG_TRAZA_LOG, (rex.getMessage()!=null && !rex.getMessage().equals("")?rex.getMessage():""), rex);
        }
        return response;
    }

    /**
     * Lee un listado de provincias/CCAA
     * @param tipo              ccaa o provincias
     * @param idPadre           Codigo de la padre
     * @return Listado de provincias/ccaa
     */
    public ColeccionBean<NameValueBean> ExecuteRequest(Enumeraciones.TipoSpinner tipo, String idPadre)
    {
        ColeccionBean<NameValueBean> response = null;

        try
        {
            if (tipo == Enumeraciones.TipoSpinner.CCAA)
            {
                // idPadre is ignored for CCAA; the full list is read through the one-argument
                // overload.
                response = this.ExecuteRequest(tipo);
            }
            else if (tipo == Enumeraciones.TipoSpinner.Provincia)
            {
                NameValueSaxHandler saxHandler = new NameValueSaxHandler();

                XmlResourceParser xpp = GeoPueblosApplication.getContext().getResources().getXml(R.xml.provincias);
                // Unlike the one-argument path, ExecuteParse receives idPadre as well as the
                // parser.
                saxHandler.ExecuteParse(xpp,idPadre);

                response = saxHandler.getParsedData();
            }

        } catch (Exception rex) {
            Log.e(Constantes.TAG_TRAZA_LOG, (rex.getMessage()!=null && !rex.getMessage().equals("")?rex.getMessage():""), rex);
        }
        return response;
    }
}
