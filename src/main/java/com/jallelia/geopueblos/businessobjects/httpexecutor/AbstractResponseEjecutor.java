package com.jallelia.geopueblos.businessobjects.httpexecutor;

import android.util.Log;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.ErrorBean;
import com.jallelia.geopueblos.businessobjects.saxhandlers.AbstractNavigationSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.RestClient;
import com.jallelia.geopueblos.utilidades.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Clase Abstracta. Todos los Executors heredan de ella.
 * Se ocupan de lanzar peticiones al ws y de devolver la respuesta a través de Utilidades como
 * RestClient,GeopueblosApplication, etc.
 */

public abstract class AbstractResponseEjecutor {

		
	private Integer responseCode = null;
	private AbstractNavigationSaxHandler saxHandler = null;
	private RestClient.RequestMethod requestMethod = RestClient.RequestMethod.POST;
	private String responseString = null;
	private InputStream responseStream = null;	
	private ArrayList<NameValuePair> params = null;
	private String url = null;
	private String idioma;
	
 

	public AbstractResponseEjecutor()
	{
		// inicializo el lenguaje
				
		Locale loc = new Locale("es", "ES");
		idioma = loc.getLanguage();
		
	}
	
	//
	// GETTERS Y SETTERS
	//
	
	protected void setSaxHandler(AbstractNavigationSaxHandler saxHandler) {
		this.saxHandler = saxHandler;
	}

	protected RestClient.RequestMethod getRequestMethod() {
		return requestMethod;
	}

	protected void setRequestMethod(RestClient.RequestMethod requestMethod) {
		if(requestMethod==null)
			this.requestMethod = RestClient.RequestMethod.POST;	
		else
			this.requestMethod = requestMethod;
	}

	public String getResponseString() {
		return responseString;
	}
	
	protected ArrayList<NameValuePair> getParams() {
		return params;
	}

	public void setParams(ArrayList<NameValuePair> params) {
		this.params = params;		
	}

	
	public void setUrl(String url)
	{
		this.url = url;
	}

	
	/**
	 * Resets the response fields before each call, so a failed request never leaves the previous
	 * response behind. When url is null no request is sent and responseCode stays null.
	 */
	private void ExecuteWithoutParse(boolean isStream) throws AplicacionRequestException
	{
		this.responseCode = null;// se inicializa
		this.responseString = null;
		this.responseStream = null;
		
		// se comprueba si hay conexion a internet
		if(!Util.isNetworkAvailable())		
			throw new AplicacionRequestException(Enumeraciones.TipoErroresAplicacion.ErrorConexionInternet.Value(), GeoPueblosApplication.getContext().getResources().getString(R.string.ErrorConexion));
		
		// With a null url nothing is sent, responseCode stays null, and the status check in the
		// callers then has to unbox a null value.
		if(this.url != null)
		{
		
			// params must be set before this point because "lg" is added to that same list; a null
			// list fails here and is reported as a connection error. Each call adds one more "lg"
			// pair, so reusing a list gives duplicate pairs.
			RestClient client = new RestClient(url);
			try
			{   
				// se añade como un parametro mas el idioma y se llama al RestClient para ejecutar el request
				
				params.add(new BasicNameValuePair(Constantes.PARAM_URL_IDIOMA, idioma));
				client.AddHeader("Cache-Control", "no-store,max-age=0,no-cache");
				client.AddHeader("Accept-Encoding", "gzip");
				client.AddHeader("Connection", "Keep-Alive");
				client.setParams(params);
								
				// isStream picks the result field: true fills responseStream for the SAX parse,
				// false fills responseString.
				if(isStream)
					this.responseStream = client.ExecuteRequestStream(requestMethod);//Aqui estaria relizando la peticion al WS
				else
					this.responseString = client.ExecuteRequestString(requestMethod);
			}
			
		    
			catch (Exception e)
			{
				
					// Any failure inside the request, including a null params list, is turned into
					// the connection error code with the localized ErrorConexion text.
					throw new AplicacionRequestException(Enumeraciones.TipoErroresAplicacion.ErrorConexionInternet.Value(),
							GeoPueblosApplication.getContext().getResources().getString(R.string.ErrorConexion),e);
              
			}
			
			
			// The status is read only after a request that succeeded, because a thrown exception
			// skips this line.
			this.responseCode = client.getResponseCode();// se obtiene el codigo de respuesta de la peticion
		}
		
	}
	
	
	/**
	 * Se ejecuta la petición y se obtiene la respuesta en un String
	 * @throws AplicacionRequestException
	 */
	public String ExecuteString() throws AplicacionRequestException 
	{
		
		// Any status other than 200 is an error, including 204 with no results and 302 or 304 for
		// not modified, and only the error code is kept on the exception.
		ExecuteWithoutParse(false);
		ErrorBean mErrorResponse = parseErrorResponse( responseCode );
		if (mErrorResponse != null) {
			printLogUrl();
			throw new AplicacionRequestException (mErrorResponse.getErrorCode(), "Error en la petición");
		}
		return this.responseString;		
	}
	
	
	/**
	 * Se ejecuta la petición y se obtiene la respuesta en un objeto object
	 * @throws AplicacionRequestException
	 */
	public Object ExecuteObject() throws AplicacionRequestException 
	{
		
		// On success the stream is handed to parseResult, which closes it in its finally block;
		// on an error status it is closed here.
		ExecuteWithoutParse(true);
		ErrorBean mErrorResponse = parseErrorResponse(responseCode);
		if (mErrorResponse != null) {
			try {
				if (responseStream != null)
					responseStream.close();
			} catch (IOException e) {
			}
			printLogUrl();
			throw new AplicacionRequestException (mErrorResponse.getErrorCode(), "Error en la petición"); 
		}
		Object responseObject = parseResult(responseStream);
		return responseObject;		
	}


	/**
	 * Parsea un stream y devuelve un objeto
	 * @param stream
	 * @throws AplicacionRequestException
	 */
	private Object parseResult(InputStream stream) throws AplicacionRequestException 
	{
		Object responseObject;
		try 
		{
			// se parsea el contenido xml de la respuesta a un objeto
			 responseObject = Util.parseXmlStream(this.saxHandler, stream);
		} 	  
		catch (Exception e) 
		{
			ErrorBean mErrorResponse = new ErrorBean();
			mErrorResponse.setErrorCode(Enumeraciones.TipoErroresAplicacion.ErrorParseoRespuestaXML.Value());
			// Logs an empty message when the exception has none, and the full exception is always
			// attached.
			Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("")? e.getMessage():"", e);
			printLogUrl();
			throw new AplicacionRequestException(mErrorResponse.getErrorCode(), "Error al parsear el xml de la respuesta");
		} 
		finally
        {
		  if (stream != null) 
		  {
             try 
             {
            	 stream.close ();
              } 
             catch (IOException e) 
             {
            	 
              }
          }
		}
		
		return responseObject;
	}

	/**
	 * Parsea un String y devuelve un objeto
	 * @param xmlString
	 * @throws AplicacionRequestException
	 */
	public Object parseResult(String xmlString) throws AplicacionRequestException 
	{
		Object responseObject;
		try 
		{
			// se parsea el contenido xml del string a un objeto
			 responseObject = Util.parseXmlString(this.saxHandler, xmlString);
		} 	  
		catch (Exception e) 
		{
			ErrorBean mErrorResponse = new ErrorBean();
			mErrorResponse.setErrorCode(Enumeraciones.TipoErroresAplicacion.ErrorParseoRespuestaXML.Value());
			Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("")? e.getMessage():"", e);
			printLogUrl();
			throw new AplicacionRequestException(mErrorResponse.getErrorCode(), "Error al parsear el xml de la respuesta");
		}
		return responseObject;
	}
	
	/**
	 * Parsea un fichero zip y devuelve un objeto
	 * @param fileToParse
	 * @throws AplicacionRequestException
	 */
	public Object parseResult(File fileToParse) throws AplicacionRequestException 
	{
		Object responseObject;
		
		// A missing file is reported with its own code, NoExisteFicheroCache, separate from the
		// parse error. The layer executors check this code to clear their stored data.
		if(fileToParse == null || !(fileToParse.exists()))
		{
			ErrorBean mErrorResponse = new ErrorBean();
			mErrorResponse.setErrorCode(Enumeraciones.TipoErroresAplicacion.NoExisteFicheroCache.Value());
			throw new AplicacionRequestException(mErrorResponse.getErrorCode(), "No existe o está bloqueado el fichero cache" );			
		}
		
		try 
		{
			// se parsea el contenido xml del fichero zip a un objeto
			responseObject = Util.parseXmlZipFile(this.saxHandler, fileToParse);
			
		} 	  
		catch (Exception e) 
		{
			ErrorBean mErrorResponse = new ErrorBean();
			mErrorResponse.setErrorCode(Enumeraciones.TipoErroresAplicacion.ErrorParseoRespuestaXML.Value());
			Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("")? e.getMessage():"", e);
			printLogUrl();
			throw new AplicacionRequestException(mErrorResponse.getErrorCode(), "Error al parsear el xml de la respuesta");
		} 
		
		return responseObject;
	}

	
	
	
	
	
	
	/**
	 * Indica si la respuesta es correcta o que tipo de error ha sido
	 * @param codeResponse
	 * @throws AplicacionRequestException
	 */
	private ErrorBean parseErrorResponse(Integer codeResponse) throws AplicacionRequestException {
		ErrorBean errorResponse = new ErrorBean();
		if(codeResponse==200){
			// respuesta correcta
			errorResponse = null;
		}
		else if(codeResponse == 204){
		
			errorResponse.setErrorCode(Enumeraciones.TipoErroresAplicacion.NoHayResultados.Value());
			
		}
		else if(codeResponse == 401){
			// No autorizado
			errorResponse.setErrorCode(Enumeraciones.TipoErroresAplicacion.FalloAutentificacion.Value());
		}
		else if(codeResponse == 302 || codeResponse == 304){
			// Sin modificar
			errorResponse.setErrorCode(Enumeraciones.TipoErroresAplicacion.NoModificado.Value());
		}
		else{
			// hay que gestionar otros cosigos de error
			errorResponse.setErrorCode(Enumeraciones.TipoErroresAplicacion.ErrorConexionInternet.Value());
		}
		
		return errorResponse;
	}
	
	
	
	/**
	 * Writes the url and every parameter to the error log, and a null value is written as empty.
	 * The parameter line is logged only when params is not null.
	 */
	private void printLogUrl()
	{
		
		if(this.url != null && !this.url.equals(""))
		{
			Log.e(Constantes.TAG_TRAZA_LOG,this.url);
		}
		
		StringBuilder sb = new StringBuilder();
		if(this.params!= null)
		{
		
		for(NameValuePair pair: params)
		{
			
			sb.append(String.format("[%s] = %s ", pair.getName(),  pair.getValue() == null ? "" : pair.getValue()));
			
		}
		
		Log.e(Constantes.TAG_TRAZA_LOG,sb.toString());	
		}		
		
		
	}
	
	
}
