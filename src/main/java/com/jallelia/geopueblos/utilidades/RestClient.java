/*
 * Builds and sends one GET or POST through Apache HttpClient from a URL plus accumulated
 * name/value parameters and headers, and returns the response body either as a String or as a raw
 * InputStream. The caller adds params and headers, then calls ExecuteRequestString or
 * ExecuteRequestStream. Each call creates a fresh DefaultHttpClient with the connect and socket
 * timeouts below. GET puts the parameters in the query string, while POST sends them as a
 * multipart body that can carry files. The status code and reason phrase of the latest execution
 * stay readable afterwards; each execution first resets them to 0 and null.
 */
package com.jallelia.geopueblos.utilidades;

import android.util.Log;

import com.jallelia.geopueblos.constantes.Constantes;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RestClient {

	public enum RequestMethod {
		GET, POST
	}

	/**
	 * setParams replaces this list object itself, so later AddParam calls append to the list the
	 * caller passed in.
	 */
	private ArrayList<NameValuePair> params;
	private ArrayList<NameValuePair> headers;

	private String url;
	/**
	 * Holds the HTTP reason phrase of the last response, such as "OK", and is null until a
	 * response arrives.
	 */
	private String message;
	private int responseCode;
    /**
     * Both values are milliseconds, so each timeout is 10 seconds.
     */
    private final int TIME_OUT_CONNECTION = 10000;
    private final int TIME_OUT_SOCKET = 10000;

	public String getErrorMessage() {
		return message;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public RestClient(String url) {
		this.url = url;
		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}

	public void AddParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public void AddHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	
	public void setParams(ArrayList<NameValuePair> params) {
		this.params = params;
	}

	/**
	 * The caller owns the returned stream and must close it; the result is null when the response
	 * has no body.
	 */
	public InputStream ExecuteRequestStream(RequestMethod method) throws Exception {

		InputStream result = null;
		switch (method) {
			case GET:
				HttpGet request = makeHttpGetRequest();
				result = executeRequestStream(request, url);
				break;
			case POST:
				HttpPost postRequest = makeHttpPostRequest();
				result = executeRequestStream(postRequest, url);
				break;
		}
		return result;
	}

	/**
	 * Reads the whole body into a trimmed String, or returns null when the response has no entity.
	 */
	public String ExecuteRequestString(RequestMethod method) throws Exception {
		String result = null;
		switch (method) {
			case GET:
				HttpGet request = makeHttpGetRequest();
				result = executeRequestString(request, url);
				break;
			case POST:
				HttpPost postRequest = makeHttpPostRequest();
				result = executeRequestString(postRequest, url);
				break;

		}
		return result;
	}

	private HttpPost makeHttpPostRequest() throws Exception  {
		HttpPost request = new HttpPost(url);

		// addHeader keeps duplicates, so adding the same name twice sends two headers.
		for (NameValuePair h : headers) {
			request.addHeader(h.getName(), h.getValue());
		}

		
		// With no parameters the POST carries no body at all.
		if (!params.isEmpty()) {
			MultipartEntity entity = null;
			try{
				entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			}
			catch (Exception e){
				entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			}

			for (int index = 0; index < params.size(); index++) {
				// Parameters with a null value are left out of the body entirely.
				if (params.get(index).getValue() != null) {
					// Parameters marked with "xxxDownload" carry a file path and are sent as a file part
					if (params.get(index).getName().indexOf(Constantes.PARAM_URL_FlagUrlBinary) != -1) {
						File mfoto = new File(params.get(index).getValue());
						// A path to a file that does not exist is dropped silently; when the file
						// exists, the flag text is removed from the name to form the part name.
						if (mfoto.exists()) {
							entity.addPart(params.get(index).getName().replace(Constantes.PARAM_URL_FlagUrlBinary, ""), new FileBody(mfoto));
						}
					}
					else {
						// Plain values are sent as text/plain parts in UTF-8.
						entity.addPart(params.get(index).getName(),
								new StringBody(params.get(index).getValue(), "text/plain", Charset.forName("UTF-8")));
					}
				}
			}
			request.setEntity(entity);
		}

		try {
		    InetAddress.getByName(url);	
		} catch (UnknownHostException e) {}
		return request;
	}

	private HttpGet makeHttpGetRequest() throws Exception {
		// With params a=1 and b="x y" this builds "?a=1&b=x+y"; the length check tells the first
		// pair from later ones because the string already starts with "?". Names are not encoded.
		String combinedParams = "";
		if (!params.isEmpty()) {
			combinedParams += "?";
			for (NameValuePair p : params) {
				String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue(), "UTF-8");
				if (combinedParams.length() > 1) {
					combinedParams += "&" + paramString;
				} else {
					combinedParams += paramString;
				}
			}
		}

		HttpGet request = new HttpGet(url + combinedParams);
		for (NameValuePair h : headers) {
			request.addHeader(h.getName(), h.getValue());
		}

		return request;
	}


	private InputStream executeRequestStream(HttpUriRequest request, String url) throws ClientProtocolException, IOException {
		HttpClient client = null;
		InputStream instream = null;
		// Reset first, so after an exception thrown before any response these still read null and
		// 0.
		message = null;
		responseCode = 0;
			try {
				HttpParams httpParameters = new BasicHttpParams();
		        HttpConnectionParams.setConnectionTimeout(httpParameters, TIME_OUT_CONNECTION);
				HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT_SOCKET);
				client = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = client.execute(request);

				responseCode = httpResponse.getStatusLine().getStatusCode();
				message = httpResponse.getStatusLine().getReasonPhrase();

				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					// A gzip-encoded body (the request accepts gzip) is read through the
					// decompressing wrapper.
					if (isGzip(entity)) {
						entity = new GzipDecompressingEntity(entity);
						httpResponse.setEntity(entity);
					}
					// The stream reads the live response content, which stays open for the caller
					// to consume.
					instream = entity.getContent();
				}
			} catch (ClientProtocolException e) {
				// On failure the connection manager is shut down before rethrowing, releasing this
				// client's connections.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
				throw e;
			} catch (IOException e) {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
				throw e;
			}
		return instream;
	}

	private String executeRequestString(HttpUriRequest request, String url) throws ClientProtocolException, IOException {
		HttpClient client = null;
		String response = null;
		message = null;
		responseCode = 0;
			try {
				HttpParams httpParameters = new BasicHttpParams();
		        HttpConnectionParams.setConnectionTimeout(httpParameters, TIME_OUT_CONNECTION);
				HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT_SOCKET);
				client = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = client.execute(request);

				responseCode = httpResponse.getStatusLine().getStatusCode();
				message = httpResponse.getStatusLine().getReasonPhrase();

				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					if (isGzip(entity)) {
						entity = new GzipDecompressingEntity(entity);
						httpResponse.setEntity(entity);
					}
					InputStream instream = entity.getContent();
					// The body is read fully before the stream is closed and the client is shut
					// down.
					response = convertStreamToString(instream);
					instream.close();
				}
				// The whole body has been read, so this call's client is released.
				client.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
				throw e;
			} catch (IOException e) {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
				throw e;
			}
		return response;
	}

	/**
	 * True only when a Content-Encoding header exists and equals "gzip" ignoring case: "GZIP"
	 * matches, while "x-gzip" does not.
	 */
	private static boolean isGzip(HttpEntity entity) {
		return entity.getContentEncoding() != null && "gzip".equalsIgnoreCase(entity.getContentEncoding().getValue());
	}

	/**
	 * A failed read is rethrown, so a cut body is never returned as a whole one.
	 */
	private static String convertStreamToString(InputStream is) throws IOException {
		// No charset is given, so bytes are decoded with the platform default charset.
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		StringWriter total =new StringWriter();
		try {
			int n;			
			char[] buffer = new char[16];
			while ((n = r.read(buffer)) > 0) {
				total.write(buffer, 0, n);
			}
		}
		catch (IOException e) {
			Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage()!=null&&!e.getMessage().equals("")?e.getMessage():"", e); 
			throw e;
		}
		finally {
			try {is.close();} catch (IOException e) {}
		}
		// Leading and trailing whitespace is removed, so "  {...}\n" comes back as "{...}".
		return total.toString().trim();
	}
}
