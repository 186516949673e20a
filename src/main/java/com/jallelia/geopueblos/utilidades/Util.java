/*
 * Static helpers shared by the app's activities, grouped by job: URL query parsing, a
 * whole-response download, great-circle distance, ready-made dialogs, GPS observer registration
 * and encoded user preferences in SharedPreferences. It also fills a three-level location picker
 * (comunidad, then provincia, then localidad) whose lower levels are fetched when the upper choice
 * changes; the localidad list is fetched on a background thread behind a progress dialog. Layer
 * XML is cached gzip-compressed on external storage, and each cached layer's creation date is kept
 * through GeoPueblosApplication's DatosCacheAdapterDB so that file and date are written and
 * removed together. SAX parsing helpers turn a cached file, string or stream into whatever the
 * given handler builds. Cursor-to-PlacemarkBean mapping and map centring complete the set.
 */
package com.jallelia.geopueblos.utilidades;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.activities.MapaGeoPueblosActivity;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.adapters.SpinnerLocalAdapter;
import com.jallelia.geopueblos.adapters.SpinnerLocalidadAdapter;
import com.jallelia.geopueblos.adapters.db.DatosCacheAdapterDB;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.FotoVideoBean;
import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.HashMapBean;
import com.jallelia.geopueblos.beans.LocalidadSpinnerBean;
import com.jallelia.geopueblos.beans.NameValueBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.beans.PreferenciasUsuarioBean;
import com.jallelia.geopueblos.businessobjects.httpexecutor.SpinnerLocalExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.SpinnerMunicipiosExecutor;
import com.jallelia.geopueblos.businessobjects.saxhandlers.AbstractNavigationSaxHandler;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.constantes.Enumeraciones.GruposRurales;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoAmbito;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoCapa;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoErroresAplicacion;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoSpinner;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;
import com.jallelia.geopueblos.maps.MapaCapasLocalidadOverlay;
import com.jallelia.geopueblos.utilidades.gps.GpsManagerImpl;
import com.jallelia.geopueblos.utilidades.gps.IActivityCanStopLocationOnPause;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Util {
	public static ArrayList<NameValuePair> getUrlParams(String URL) throws UnsupportedEncodingException {

		ArrayList<NameValuePair> parmsMap = new ArrayList<NameValuePair>();

		// split takes a regular expression, and "?" is a quantifier there, so it must be escaped.
		String[] paramsUrl = URL.split("\\?");

		if (paramsUrl.length > 1) {

			String[] params = paramsUrl[1].split("&");

			for (String s : params) {
				String[] temp = s.split("=");

				// A parameter without "=" gets an empty value. A value that itself contains "=" is
				// cut at the first one, and only the value is URL-decoded, not the name.
				parmsMap.add(new BasicNameValuePair(temp[0], temp.length > 1 ? URLDecoder.decode(temp[1], "UTF-8") : ""));

			}

			return parmsMap;
		}

		else

		{
			return parmsMap;
		}
	}

	public static String getUrlDomain(String url) {
		return url.split("\\?")[0];
	}

	/**
	 * Reads the whole response into memory and returns it as a ByteArrayInputStream, so the caller
	 * can read it after the connection's stream is closed. Any IOException is logged and the
	 * method returns null, so callers must check for null.
	 */
	public static InputStream DownloadKMLFromUrl(String URL) {
		InputStream kmlStream = null;

		try {
			URL url = new URL(URL);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			// 50 is only the starting capacity; ByteArrayBuffer grows as bytes are appended one by
			// one.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();

			kmlStream = new ByteArrayInputStream(baf.toByteArray());

		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}

		return kmlStream;
	}

	/**
	 * Haversine distance between two points. The result is in whatever unit Constantes.earthRadius
	 * uses. Returns null, not 0, when either point is null.
	 */
	public static Double CalculationByDistance(GeoPoint StartP, GeoPoint EndP) {

		Double distancia = null;

		if ((StartP != null) && (EndP != null)) {
			// GeoPoint stores microdegrees as int, so dividing by 1E6 gives degrees. For example
			// 40416775 becomes 40.416775.
			double lat1 = StartP.getLatitudeE6() / 1E6;
			double lat2 = EndP.getLatitudeE6() / 1E6;
			double lon1 = StartP.getLongitudeE6() / 1E6;
			double lon2 = EndP.getLongitudeE6() / 1E6;

			double dLat = Math.toRadians(lat2 - lat1);
			double dLon = Math.toRadians(lon2 - lon1);

			// a is the haversine of the central angle. For two points on the equator one degree of
			// longitude apart, dLat is 0 and dLon is about 0.01745 rad, so a is sin²(0.008727),
			// about 7.6e-5.
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
					* Math.sin(dLon / 2) * Math.sin(dLon / 2);
			// Converts a back to the central angle in radians. Using atan2 keeps the result stable
			// when a is close to 0 or 1. The example above gives c ≈ 0.01745.
			double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

			distancia = Constantes.earthRadius * c;
		}

		return distancia;
	}

	/**
	 * Muestra dialog con botones Ok / Cancelar
	 * 
	 * @param act
	 *            Activity donde se muestra el dialog
	 * @param mensaje
	 *            Mensaje a mostrar
	 * @return
	 */
	public static AlertDialog getAlertDialogOKCancel(final Activity act, String mensaje, final Handler hand) {
		// The dialog is only built, so the caller must call show(). The positive button sends an
		// empty message with what = 0 to the handler before closing, so the handler runs the "yes"
		// action.
		Resources mRecursos = act.getResources();
		AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		alertDialog.setTitle(mRecursos.getString(R.string.GeoPueblos));
		alertDialog.setMessage(mensaje);
		alertDialog.setButton(mRecursos.getString(R.string.Si), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (hand != null) {
					hand.sendEmptyMessage(0);
				}
				dialog.cancel();
			}
		});

		alertDialog.setButton2(mRecursos.getString(R.string.No), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (hand != null) {
					dialog.cancel();
				}
			}
		});

		return alertDialog;
	}

	/**
	 * Muestra dialog con botón Ok
	 * 
	 * @param act
	 *            Activity donde se muestra el dialog
	 * @param mensaje
	 *            Mensaje a mostrar
	 * @return
	 */
	public static AlertDialog getAlertDialogOK(final Activity act, String mensaje, final Handler hand) {
		// Same title as the other alerts, but with a single Aceptar button. The handler, when
		// given, receives what = 0 before the dialog is cancelled.
		Resources mRecursos = act.getResources();

		AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		alertDialog.setTitle(mRecursos.getString(R.string.GeoPueblos));
		alertDialog.setMessage(mensaje);
		alertDialog.setButton(mRecursos.getString(R.string.Aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (hand != null) {
					hand.sendEmptyMessage(0);
				}
				dialog.cancel();
			}
		});

		return alertDialog;
	}

	/**
	 * Muestra mensaje de error
	 * 
	 * @param act
	 *            Activity donde se muestra el dialog
	 * @param errorID
	 * @return
	 */
	public static AlertDialog getErrorDialog(Activity act, int errorID) {
		// The text comes from GetTextoError, so an id it does not know gives a dialog with an
		// empty message. The listener does nothing, because an AlertDialog button already
		// dismisses the dialog.
		Resources mRecursos = act.getResources();

		AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		alertDialog.setTitle(mRecursos.getString(R.string.GeoPueblos));

		String mensaje = GetTextoError(mRecursos, errorID);

		alertDialog.setMessage(mensaje);
		alertDialog.setButton(mRecursos.getString(R.string.Aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		return alertDialog;
	}

	/**
	 * Crea Progress Dialog
	 * 
	 * @param act
	 *            Activity donde se crea el dialog
	 * @return
	 */
	public static ProgressDialog getProgressDialog(Activity act) {
		// The dialog is indeterminate and not cancelable, so the back key cannot close it. Code
		// has to dismiss or remove it, as startNewActivity and fillSpinnerLocalidad do through
		// PROGRESS_DIALOG_ID.
		Resources mRecursos = act.getResources();

		String mTextoDialog = mRecursos.getString(R.string.EspereUnosSegundos);
		String mTituloDialog = mRecursos.getString(R.string.app_name);

		ProgressDialog dialog = new ProgressDialog(act);

		dialog.setTitle(mTituloDialog);
		dialog.setMessage(mTextoDialog);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);

		return dialog;

	}

	/**
	 * Fuerza, de forma manual, la liberación de los elementos visuales
	 * 
	 * @param view
	 *            Vista a liberar
	 */
	public static void unbindDrawables(View view) {

		// Walks the tree depth first and clears each background drawable's callback, so the
		// drawables stop pointing back at their views. Null is accepted and ignored.
		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}

			if (view instanceof ViewGroup) {

				// Children are visited before removeAllViews. Once the views are removed,
				// getChildCount returns 0 and the grandchildren would be skipped.
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}

				try {
					((ViewGroup) view).removeAllViews();
				} catch (UnsupportedOperationException e) {
					// AdapterViews, ListViews and potentially other ViewGroups
					// don't support the removeAllViews operation
				}
			}
		}

	}

	/**
	 * Starts GPS updates only if the shared GpsManagerImpl has none running, then adds the
	 * observer on every call. Pair each call with stopLocationUpdateActivity, which removes the
	 * observer. Nothing happens when GeoPueblosApplication has no GPS manager.
	 */
	public static void startLocationUpdatesActivity(Observer obs) {
		GpsManagerImpl mGpsService = GeoPueblosApplication.getGpsManager();

		if (mGpsService != null) {
			// Si tiene actualizacion en curso, no se inicia
			if (!mGpsService.hasLocationUpdates()) {
				mGpsService.startLocationUpdates();
			}

			// El observador siempre recibe los cambios de la posición
			mGpsService.observadores.addObserver(obs);

			// Only observers that implement IActivityCanStopLocationOnPause get the flag that
			// later lets stopLocationUpdateActivity stop the updates.
			if (obs instanceof IActivityCanStopLocationOnPause) {
				// Al estar en navegación, activa que se detenga las
				// actualziacioens al capturar el evento onPause
				((IActivityCanStopLocationOnPause) obs).setLocationUpdatesCanStopOnPause(true);
			}
		}
	}

	/**
	 * Stops updates only for an observer that implements IActivityCanStopLocationOnPause and whose
	 * flag is set. Other observers are only removed. The manager comes from GeoPueblosApplication,
	 * so stopLocationUpdates acts on the same instance every other observer is registered with.
	 */
	public static void stopLocationUpdateActivity(Observer obs) {

		GpsManagerImpl mGpsService = GeoPueblosApplication.getGpsManager();

		if (mGpsService != null) {
			if (obs instanceof IActivityCanStopLocationOnPause) {
				if (((IActivityCanStopLocationOnPause) obs).CanLocationUpdatesStopOnPause()) {
					// Al estar en navegación, se podría detener las
					// actualziacioens al capturar el evento onPause
					mGpsService.stopLocationUpdates();
				}
			}

			mGpsService.observadores.deleteObserver(obs);
		}
	}

	/**
	 * Only MOVIL_NO_POSICIONADO_DIALOG_ID has a text; every other code returns the empty string.
	 */
	private static String GetTextoError(Resources mRecursos, int codigo) {
		String ret = "";

		switch (codigo) {
		case Constantes.MOVIL_NO_POSICIONADO_DIALOG_ID: {
			ret = mRecursos.getString(R.string.MovilNoPosicionado);
			break;
		}
		}

		return ret;
	}

	/**
	 * Crea Dialog
	 * 
	 * @param act
	 *            Activity donde se crea el dialog
	 * @param id
	 *            Id del Dialog (Enumeración)
	 * 
	 */
	public static Dialog onCreateDialog(Activity act, int id) {
		// Activities can delegate their onCreateDialog here, which lets showDialog with
		// PROGRESS_DIALOG_ID (used in startNewActivity and fillSpinnerLocalidad) produce the
		// progress dialog. Ids other than the two handled return null.
		if (id == Constantes.PROGRESS_DIALOG_ID)
			return getProgressDialog(act);
		else if (id == Constantes.MOVIL_NO_POSICIONADO_DIALOG_ID)
			return getErrorDialog(act, id);

		return null;
	}

	/**
	 * Muestra dialog informativo
	 * 
	 * @param act
	 *            Activity donde se muestra el dialog
	 * @param mensaje
	 *            Mensaje a mostrar
	 * @return
	 */
	public static Dialog getDialogInformativo(final Activity act, String mensaje, final Handler hand) {

		// The message is parsed as HTML, and LinkMovementMethod makes any links in it clickable.
		// Only the close button notifies the handler. Closing with the back key, allowed by
		// setCancelable(true), cancels without sending a message.
		final Dialog dialog = new Dialog(act, R.style.PauseDialog);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_informativo);
		dialog.setCancelable(true);

		Button btnCerrar = (Button) dialog.findViewById(R.id.btnCerrar);

		btnCerrar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hand != null) {
					hand.sendEmptyMessage(0);
				}
				dialog.cancel();
			}
		});

		TextView lblAviso = (TextView) dialog.findViewById(R.id.lblAviso);
		lblAviso.setText(Html.fromHtml(mensaje));
		lblAviso.setMovementMethod(LinkMovementMethod.getInstance());
		dialog.setCancelable(true);

		return dialog;
	}

	// La muestnta de dialog la realizan las interfaces y el iniciar el foco de
	// la nueva activity como tarea segunda
	public static void startNewActivity(final Activity act, final Handler handl, final Intent intnt) {
		// If the call is made on the UI thread, runOnUiThread runs at once, so the dialog is
		// requested before the posted startActivity. Exceptions from showDialog and dismissDialog
		// are swallowed, for example when the activity is finishing.
		act.runOnUiThread(new Runnable() {
			public void run() {
				try {
					act.showDialog(Constantes.PROGRESS_DIALOG_ID);
				} catch (Exception ex) {
				}
			}
		});

		handl.post(new Runnable() {
			public void run() {
				try {
					act.startActivity(intnt);
				} finally {
					try {
						act.dismissDialog(Constantes.PROGRESS_DIALOG_ID);
					} catch (Exception ex) {
					}
				}
			}
		});
	}

	/**
	 * Posted to the handler, so the cleanup runs after the messages already queued and not inside
	 * the caller's frame. System.gc is only a hint to collect the views released by
	 * unbindDrawables.
	 */
	public static void onDestroy(final Activity act, final Handler handl) {
		handl.post(new Runnable() {
			public void run() {
				View mRootView = act.findViewById(android.R.id.content);

				if ((mRootView != null) && (mRootView instanceof ViewGroup)) {
					// getRootView climbs from the content view to the window's top view, and its
					// first child is released. Not only the activity's own layout is released.
					mRootView = ((ViewGroup) act.findViewById(android.R.id.content).getRootView()).getChildAt(0);
				}

				if (mRootView != null) {
					unbindDrawables(mRootView);
				}

				System.gc();
			}
		});
	}

	/**
	 * Looks up the file-system path that MediaStore records for the URI, or returns null when the
	 * query returns no cursor. managedQuery leaves the cursor's lifecycle to the activity, which
	 * is why it is not closed here.
	 */
	public static String getPath(Uri uri, Activity act) {
		String ruta = null;

		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = act.managedQuery(uri, projection, null, null, null);

		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();

			ruta = cursor.getString(column_index);
		}

		return ruta;
	}

	/**
	 * Builds a titled list dialog without showing it and without an item click listener. Callers
	 * can reach the ListView through dialog.findViewById(R.id.lvOpciones).
	 */
	public static Dialog getDialogPopUp(Activity act, String titleDialog, String[] arrayValues) {
		final Activity mAct = act;

		final String[] mArrayValues = arrayValues;

		// Rows are 65 dp high in pixels. For example at density 1.5, 65 × 1.5 = 97.5, and the int
		// cast makes it 97 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, act.getResources().getDisplayMetrics());

		final int mItemDimension = px;

		final Dialog dialog = new Dialog(act);

		dialog.setContentView(R.layout.popup_dialog);
		dialog.setTitle(titleDialog);
		dialog.setCancelable(true);

		ListView lvOpciones = (ListView) dialog.findViewById(R.id.lvOpciones);
		// ListView.setDivider resets the divider height to the drawable's intrinsic height, so the
		// zero set first does not last.
		lvOpciones.setDividerHeight(0);
		lvOpciones.setDivider(act.getResources().getDrawable(R.drawable.separador_contenido));
		lvOpciones.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, mArrayValues) {

			LayoutInflater mInflater;

			{
				mInflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			// Reuses convertView when the list hands one back. Every row is restyled (height,
			// black text, size 22 in sp units) because a reused view keeps nothing from this
			// method.
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row;

				if (convertView == null) {
					row = (TextView) mInflater.inflate(android.R.layout.simple_list_item_1, null);
				}

				else {
					row = (TextView) convertView;
				}

				String value = getItem(position);

				row.setHeight(mItemDimension);
				row.setTextColor(Color.BLACK);
				row.setText(value);
				row.setTextSize(22);

				return row;

			}

		});

		return dialog;
	}

	/**
	 * Crea Dialog de error de conexión
	 * 
	 * @param act
	 *            Activity donde se crea el dialog
	 * @param handlerRetryConexion
	 *            Handler a llamar si se pulsa en Retry
	 * @param finishclick
	 *            se sale de la activity al pulsar No
	 * 
	 */
	public static Dialog getNetworkErrorDialog(final Activity act, final Handler handlerRetryConexion, final boolean finishclick) {
		// Not cancelable, so the user must choose. Si sends what = 0 to the retry handler, which
		// in makeRequest starts the retry thread. No closes the dialog and, when finishclick is
		// true, also finishes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(act.getResources().getString(R.string.ErrorConexion));
		builder.setMessage(act.getResources().getString(R.string.ReintentarConexion)).setCancelable(false)
				.setPositiveButton(act.getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						if (handlerRetryConexion != null) {
							handlerRetryConexion.sendEmptyMessage(0);
							dialog.cancel();
						}
					}
				}).setNegativeButton(act.getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						if (finishclick) {
							act.finish();
						}
					}
				});
		AlertDialog alert = builder.create();
		return alert;

	}

	/**
	 * Final notice after a failed retry. Its only button, labelled Si, closes the dialog and
	 * finishes the activity when finishClick is true.
	 */
	public static Dialog getNetworkErrorLastTryDialog(final Activity act, final boolean finishClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(act.getResources().getString(R.string.ErrorConexion));
		builder.setMessage(act.getResources().getString(R.string.NoConexion)).setCancelable(false)
				.setPositiveButton(act.getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						if (finishClick) {
							act.finish();
						}
					}
				});
		AlertDialog alert = builder.create();
		return alert;
	}

	/**
	 * The selected group goes under PREF_GRUPORURAL. Rama, capa and tipo de capa go under their
	 * constant followed by the group id, so each rural group keeps its own selection; for example
	 * group 3 stores capa under PREF_CAPA + "3". A null field removes its key. A null group id
	 * makes the suffix the text "null".
	 */
	public static void savePreferences(PreferenciasUsuarioBean prefs) {
		SharedPreferences mySharedPreferences = GeoPueblosApplication.getContext()
				.getSharedPreferences(Constantes.MITIERRA_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();

		try {
			// With prefs null the editor is committed without changes.
			if (prefs != null) {
				if (prefs.getIdGrupoRural() != null) {
					editor.putString(Constantes.PREF_GRUPORURAL, Crypto.encrypt("CRYPTO_KEY_PLACEHOLDER", String.valueOf(prefs.getIdGrupoRural())));
				}

				else {
					editor.remove(Constantes.PREF_GRUPORURAL);
				}

				if (prefs.getIdRama() != null) {
					editor.putString(Constantes.PREF_RAMA + prefs.getIdGrupoRural(), Crypto.encrypt("CRYPTO_KEY_PLACEHOLDER", String.valueOf(prefs.getIdRama())));
				}

				else {
					editor.remove(Constantes.PREF_RAMA + prefs.getIdGrupoRural());
				}

				if (prefs.getIdCapa() != null) {
					editor.putString(Constantes.PREF_CAPA + prefs.getIdGrupoRural(), Crypto.encrypt("CRYPTO_KEY_PLACEHOLDER", String.valueOf(prefs.getIdCapa())));
				}

				else {
					editor.remove(Constantes.PREF_CAPA + prefs.getIdGrupoRural());
				}


				if (prefs.getTipoCapaActual() != null) {
					editor.putString(Constantes.PREF_TIPOCAPA + prefs.getIdGrupoRural(), Crypto.encrypt("CRYPTO_KEY_PLACEHOLDER", String.valueOf(prefs.getTipoCapaActual().Value())));
				}

				else {
					editor.remove(Constantes.PREF_TIPOCAPA + prefs.getIdGrupoRural());
				}
			}

			// If Crypto.encrypt throws, commit is never reached, so none of this call's edits are
			// saved; the error is only logged.
			editor.commit();
		} catch (Exception e) {
			// hubo un problema guardando, no se trata el error
			Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e);
		}
	}

	/**
	 * Mirror of savePreferences. The group is read first because the other three keys carry the
	 * group id as a suffix. With no stored group the method returns an empty bean without reading
	 * anything else.
	 */
	public static PreferenciasUsuarioBean getPreferences() {
		SharedPreferences mySharedPreferences = GeoPueblosApplication.getContext().getSharedPreferences(Constantes.MITIERRA_PREFS_NAME,
				Context.MODE_PRIVATE);

		String mIdGrupoRuralEnc = mySharedPreferences.getString(Constantes.PREF_GRUPORURAL, null);

		PreferenciasUsuarioBean prefsTemp = new PreferenciasUsuarioBean();

		if (mIdGrupoRuralEnc != null) {

			try {
				String mIdGrupoRural = Crypto.decrypt("CRYPTO_KEY_PLACEHOLDER", mIdGrupoRuralEnc);

				// Integer.valueOf throws NumberFormatException on text that is not a number. That
				// reaches the catch below like a decoding failure.
				prefsTemp.setIdGrupoRural(Integer.valueOf(mIdGrupoRural));

				String mIdRamaEnc = mySharedPreferences.getString(Constantes.PREF_RAMA + mIdGrupoRural, null);
				String mIdCapaEnc = mySharedPreferences.getString(Constantes.PREF_CAPA + mIdGrupoRural, null);
				String mTipoCapaEnc = mySharedPreferences.getString(Constantes.PREF_TIPOCAPA + mIdGrupoRural, null);



				if (mIdRamaEnc != null) {
					prefsTemp.setIdRama(Integer.valueOf(Crypto.decrypt("CRYPTO_KEY_PLACEHOLDER", mIdRamaEnc)));
				}

				if (mIdCapaEnc != null) {
					prefsTemp.setIdCapa(Integer.valueOf(Crypto.decrypt("CRYPTO_KEY_PLACEHOLDER", mIdCapaEnc)));
				}


				if (mTipoCapaEnc != null) {
					// The stored text is the TipoCapa's Value(), turned back into the enum
					// constant through TipoCapa.fromValue.
					prefsTemp.setTipoCapaActual(Enumeraciones.TipoCapa.fromValue(Integer.valueOf(Crypto.decrypt("CRYPTO_KEY_PLACEHOLDER", mTipoCapaEnc))));
				}

			} catch (Exception e) {

				Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e);
				// Any failure throws away the fields already filled in, so callers get either a
				// full reading or an empty bean, never a mix.
				prefsTemp = new PreferenciasUsuarioBean();
			}
		}

		return prefsTemp;
	}

	/**
	 * Uses the pattern day/month/year hours:minutes:seconds on a 24-hour clock. Null or "" returns
	 * null, while text that does not match throws ParseException. A new formatter is made per call
	 * because SimpleDateFormat is not thread-safe.
	 */
	public static Date ObtenerDateDesdeString(String Fecha) throws ParseException {
		Date mFecha = null;

		if ((Fecha != null) && (!Fecha.equals(""))) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

			mFecha = sdf.parse(Fecha);
		}

		return mFecha;
	}

	/**
	 * Uses the same pattern as ObtenerDateDesdeString, so a formatted value parses back to the
	 * same second. Null returns null.
	 */
	public static String ObtenerFechaDesdeDate(Date dtFecha) {
		String mFechaFormateada = null;

		if (dtFecha != null) {
			SimpleDateFormat mFormatoFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

			mFechaFormateada = mFormatoFecha.format(dtFecha);
		}

		return mFechaFormateada;
	}

	/**
	 * Degrees are scaled to microdegrees, and the int cast truncates toward zero, so 40.4167759
	 * becomes 40416775. Returns null when there is no GPS manager or either coordinate is missing.
	 */
	public static GeoPoint getGeoPointGPS() {
		GeoPoint geoGPS = null;

		if (GeoPueblosApplication.getGpsManager() != null) {
			Double latitud = GeoPueblosApplication.getGpsManager().getLatitud();
			Double longitud = GeoPueblosApplication.getGpsManager().getLongitud();

			if ((latitud != null) && (longitud != null)) {
				geoGPS = new GeoPoint((int) (latitud * 1E6), (int) (longitud * 1E6));
			}
		}

		return geoGPS;
	}

	/**
	 * Same conversion as getGeoPointGPS, using the placemark's GMaps coordinates; null placemark
	 * or coordinates give null.
	 */
	public static GeoPoint getGeoPointPlacemark(PlacemarkBean mPlacemark) {
		GeoPoint geo = null;

		if (mPlacemark != null) {
			Double latitud = mPlacemark.getLatitudGMaps();
			Double longitud = mPlacemark.getLongitudGMaps();

			if ((latitud != null) && (longitud != null)) {
				geo = new GeoPoint((int) (latitud * 1E6), (int) (longitud * 1E6));
			}
		}

		return geo;
	}

	/**
	 * Same as the four-argument form with finishclick = true, so answering No also closes the
	 * activity.
	 */
	public static void makeRequest(final Activity act, final boolean segundoIntento, final Thread operation) {
		makeRequest(act, segundoIntento, operation, true);
	}

	/**
	 * Shows the retry dialog on the first failure and the final notice on the second. The
	 * anonymous Handler is created inside runOnUiThread, so it is bound to the main looper and
	 * starts the operation from there. A Thread can be started only once, so each failure must
	 * pass a new Thread.
	 */
	public static void makeRequest(final Activity act, final boolean segundoIntento, final Thread operation,final boolean finishclick) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				if (!segundoIntento) {
					Dialog errorDialog = Util.getNetworkErrorDialog(act, new Handler() {
						public void handleMessage(android.os.Message msg) {
							operation.start();
						};
					},finishclick);
					errorDialog.show();
				}

				else {
					// se avisa al usuario de que no se ahn podido descargar lod
					// datos de la capa
					Dialog errorDialog = Util.getNetworkErrorLastTryDialog(act,finishclick);
					errorDialog.show();
				}
			}
		});
	}

	/**
	 * Returns the screen's density class in dpi, for example 160 for mdpi or 240 for hdpi.
	 */
	public static int GetDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		(((WindowManager) GeoPueblosApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).getMetrics(dm);
		int dpiClassification = dm.densityDpi;
		return dpiClassification;

	}

	/**
	 * Decodes the file in two passes: first only the size, then the pixels at a reduced sample
	 * size. Any exception, such as a missing file, clears the ImageView.
	 */
	public static void setimageFile(ImageView img, String path, Float nAlturaMaximaPixel, Float nAnchuraMaximaPixel) {

		try {
			FileInputStream in = new FileInputStream(path);
			BufferedInputStream buf = new BufferedInputStream(in);

			BitmapFactory.Options optionsTmp;

			optionsTmp = new BitmapFactory.Options();
			// With inJustDecodeBounds the decoder fills only outWidth and outHeight and allocates
			// no pixels.
			optionsTmp.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(buf, null, optionsTmp);

			int heightRatio = 0;

			if (nAlturaMaximaPixel != null) {
				// Example: an image 1500 px high and 2000 px wide with limits 400 high and 300
				// wide gives heightRatio = ceil(3.75) = 4 and widthRatio = ceil(6.67) = 7. A null
				// limit leaves its ratio at 0, so it never wins.
				heightRatio = (int) FloatMath.ceil(optionsTmp.outHeight / (float) nAlturaMaximaPixel);
			}

			int widthRatio = 0;

			if (nAnchuraMaximaPixel != null) {
				widthRatio = (int) FloatMath.ceil(optionsTmp.outWidth / (float) nAnchuraMaximaPixel);
			}

			// The larger ratio is used, 7 in the example. BitmapFactory rounds inSampleSize down
			// to a power of two, so the decode uses 4. When both ratios are 1 or less the image
			// decodes at full size.
			if (heightRatio > 1 || widthRatio > 1) {
				if (heightRatio > widthRatio) {
					optionsTmp.inSampleSize = heightRatio;
				} else {
					optionsTmp.inSampleSize = widthRatio;
				}
			}

			if (in != null) {
				in.close();
			}

			if (buf != null) {
				buf.close();
			}

			// The file is opened again because the bounds pass already used up the first stream.
			FileInputStream in1 = new FileInputStream(path);
			BufferedInputStream buf1 = new BufferedInputStream(in1);

			// The array is sized by available(), and a single read fills it.
			byte[] bitMapA = new byte[buf1.available()];
			buf1.read(bitMapA);
			// Closed once read, so a failed decode below does not leave the file open.
			buf1.close();

			optionsTmp.inJustDecodeBounds = false;
			// inPurgeable lets the system reclaim the decoded pixel memory when it needs it.
			optionsTmp.inPurgeable = true;

			Bitmap bmpResult = null;

			Bitmap bM = BitmapFactory.decodeByteArray(bitMapA, 0, bitMapA.length, optionsTmp);

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			// The bitmap is compressed to JPEG at quality 100 and decoded again. If compress
			// returns false, bmpResult stays null and the view is cleared.
			if (bM.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				byte[] bCompress = out.toByteArray();
				bmpResult = BitmapFactory.decodeByteArray(bCompress, 0, bCompress.length);
			}

			img.setImageBitmap(bmpResult);

			if (in1 != null) {
				in1.close();
			}

			if (buf1 != null) {
				buf1.close();
			}

		} catch (Exception e) {
			img.setImageBitmap(null);
		}
	}

	/**
	 * Starting positions of 0 mean no preset selection at any level.
	 */
	public static void configurarSpinnerUbicacion(Activity act, final Spinner spinCCAAs, final Spinner spinProvincias, final Spinner spinLocalidades) {
		configurarSpinnerUbicacion(act, spinCCAAs, new AtomicInteger(0), spinProvincias, new AtomicInteger(0), spinLocalidades, new AtomicInteger(0));
	}

	/**
	 * The comunidad list is requested on the calling thread and the provincia list inside the
	 * listener; only localidades go to a background thread. The three AtomicIntegers are one-shot
	 * presets: each is used once when its list arrives and then set to 0, so later user choices
	 * are not overridden. The caller's holders see that reset.
	 */
	public static void configurarSpinnerUbicacion(Activity act, final Spinner spinCCAAs, AtomicInteger ccaaPosicionInit, final Spinner spinProvincias,
			final AtomicInteger provPosicionInit, final Spinner spinLocalidades, final AtomicInteger localPosicionInit) {

		final Activity mAct = act;

		final String seleccioneProvincia = act.getResources().getString(R.string.SeleccioneProvincia);

		final SpinnerLocalExecutor mSpinnerLocalExecutor = new SpinnerLocalExecutor();

		ColeccionBean<NameValueBean> mCCAAs = mSpinnerLocalExecutor.ExecuteRequest(TipoSpinner.CCAA);
		final SpinnerLocalAdapter spinnerCCAAAdapter = new SpinnerLocalAdapter(act, mCCAAs.getColeccionDatos());
		spinCCAAs.setAdapter(spinnerCCAAAdapter);

		spinCCAAs.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				NameValueBean mNameValue = (NameValueBean) spinnerCCAAAdapter.getItem(position);

				// An item whose value is "0" counts as "nothing chosen": it clears and disables
				// both lower spinners.
				if (mNameValue.getValue().equals("0")) {
					if (spinProvincias.getAdapter() != null) {
						((SpinnerLocalAdapter) spinProvincias.getAdapter()).clearAllItems();
					}

					spinProvincias.setEnabled(false);
					spinLocalidades.setEnabled(false);
				}

				else {
					ColeccionBean<NameValueBean> mProvincias = mSpinnerLocalExecutor.ExecuteRequest(TipoSpinner.Provincia, mNameValue.getValue());

					// Puts a placeholder with value "0" at index 0. Preset positions count it, so
					// provPosicionInit = 2 selects the second real provincia.
					mProvincias.getColeccionDatos().add(0, new NameValueBean(seleccioneProvincia, "0"));

					final SpinnerLocalAdapter spinnerProvinciasAdapter = new SpinnerLocalAdapter(mAct, mProvincias.getColeccionDatos());

					spinProvincias.setAdapter(spinnerProvinciasAdapter);

					// The provincia preset is applied only after the new adapter is in place, so
					// the index refers to the list just loaded.
					if ((provPosicionInit != null) && (provPosicionInit.get() != 0)) {
						spinProvincias.setSelection(provPosicionInit.get());
						provPosicionInit.set(0);
					}

					spinProvincias.setEnabled(true);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinProvincias.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				if (spinProvincias.getAdapter() != null) {
					NameValueBean mNameValue = (NameValueBean) spinProvincias.getAdapter().getItem(position);

					// Each provincia selection reloads localidades; choosing the placeholder
					// reaches the "0" branch of fillSpinnerLocalidad.
					fillSpinnerLocalidad(mAct, spinLocalidades, mNameValue, localPosicionInit, false);
				}

				else {
					if (spinLocalidades.getAdapter() != null) {
						((SpinnerLocalidadAdapter) spinLocalidades.getAdapter()).clearAllItems();
					}

					spinLocalidades.setEnabled(false);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				if (spinLocalidades.getAdapter() != null) {
					((SpinnerLocalidadAdapter) spinLocalidades.getAdapter()).clearAllItems();
				}

				spinLocalidades.setEnabled(false);
			}
		});

		// Listeners are attached before this selection, so the preset comunidad sets off the
		// cascade down to provincia and localidad.
		if ((ccaaPosicionInit != null) && (ccaaPosicionInit.get() != 0)) {
			spinCCAAs.setSelection(ccaaPosicionInit.get());
			ccaaPosicionInit.set(0);
		}
	}

	/**
	 * A provincia value of "0" only clears and disables the localidad spinner. Otherwise the
	 * progress dialog is shown, the list is fetched on a new thread and applied on the UI thread,
	 * and the dialog is removed in every outcome. segundoIntento tells makeRequest whether this is
	 * already the retry.
	 */
	static void fillSpinnerLocalidad(final Activity act, final Spinner spinLocalidades, final NameValueBean provincia,
			final AtomicInteger localPosicionInit, final boolean segundoIntento) {

		final String seleccioneMunicipio = act.getResources().getString(R.string.SeleccioneLocalidad);

		if (provincia.getValue().equals("0")) {

			act.runOnUiThread(new Runnable() {

				public void run() {

					if (spinLocalidades.getAdapter() != null) {

						((SpinnerLocalidadAdapter) spinLocalidades.getAdapter()).clearAllItems();

					}

					spinLocalidades.setEnabled(false);

				}

			});

		}

		else {
			// Shows the progress dialog and empties the old list before the fetch, so stale
			// localidades are not chosen while loading.
			act.runOnUiThread(new Runnable() {
				public void run() {
					act.showDialog(Constantes.PROGRESS_DIALOG_ID);

					if (spinLocalidades.getAdapter() != null) {
						((SpinnerLocalidadAdapter) spinLocalidades.getAdapter()).clearAllItems();
					}
				}
			});

			new Thread(new Runnable() {
				public void run() {
					try {
						SpinnerMunicipiosExecutor mMunicipiosExecutor = new SpinnerMunicipiosExecutor();

						final ColeccionBean<LocalidadSpinnerBean> mMunicipios = mMunicipiosExecutor.ExecuteRequest(provincia.getValue());

						// Placeholder at index 0 with value "0", so localPosicionInit counts it
						// just like the provincia list.
						mMunicipios.getColeccionDatos().add(0, new LocalidadSpinnerBean(seleccioneMunicipio, "0", null, null));
						// The adapter is built on the worker thread; only setAdapter and the
						// selection are done on the UI thread.
						final SpinnerLocalidadAdapter spinnerLocalidadesAdapter = new SpinnerLocalidadAdapter(act, mMunicipios.getColeccionDatos());

						act.runOnUiThread(new Runnable() {
							public void run() {

								spinLocalidades.setAdapter(spinnerLocalidadesAdapter);

								if ((localPosicionInit != null) && (localPosicionInit.get() != 0)) {
									spinLocalidades.setSelection(localPosicionInit.get());
									localPosicionInit.set(0);
								}

								spinLocalidades.setEnabled((mMunicipios.getColeccionDatos().size() != 0) ? true : false);
							}
						});
					}

					catch (AplicacionRequestException ec) {
						// A missing-results code clears and disables the spinner without a retry.
						// Any other request error goes to makeRequest, whose retry thread calls
						// this method again with segundoIntento = true, so a second failure shows
						// the final dialog.
						if (!ec.getCodigo().equals(TipoErroresAplicacion.NoHayResultados.Value())) {
							makeRequest(act, segundoIntento, new Thread(new Runnable() {
								public void run() {
									fillSpinnerLocalidad(act, spinLocalidades, provincia, localPosicionInit, true);
								}
							}));
						}

						else {
							act.runOnUiThread(new Runnable() {

								public void run() {
									act.runOnUiThread(new Runnable() {
										public void run() {
											if (spinLocalidades.getAdapter() != null) {
												((SpinnerLocalidadAdapter) spinLocalidades.getAdapter()).clearAllItems();
											}

											spinLocalidades.setEnabled(false);
										}
									});
								}
							});
						}
					} catch (Exception ex2) {
						// Other exceptions are only logged; the spinner keeps whatever state it
						// had.
						Log.e(Constantes.TAG_TRAZA_LOG, ex2.getMessage() != null && !ex2.getMessage().equals("") ? ex2.getMessage() : "", ex2);
					} finally {
						act.runOnUiThread(new Runnable() {
							public void run() {
								// removeDialog also discards the cached dialog, so the next
								// showDialog with this id creates a new one through the activity.
								act.removeDialog(Constantes.PROGRESS_DIALOG_ID);
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * Builds <external storage>/Mitierra/<tipo>/Com_<id> for a comunidad and Prov_<id> otherwise,
	 * where tipo is the enum's string form. Example: Comunidad, id 7 gives
	 * ".../Mitierra/<tipo>/Com_7". Returns null when external storage is not mounted.
	 */
	private static String getPathXmlCacheAmbito(TipoAmbito ambito, TipoCapa tipo, Integer idCapa) {
		StringBuilder sbPathXml = new StringBuilder();

		if (hasSDStorage()) {
			sbPathXml.append(Environment.getExternalStorageDirectory().getAbsolutePath());
			sbPathXml.append(File.separator);
			sbPathXml.append("Mitierra");
			sbPathXml.append(File.separator);
			sbPathXml.append(tipo);
			sbPathXml.append(File.separator);

			if (ambito == TipoAmbito.Comunidad) {
				sbPathXml.append("Com_");
			}

			else {
				sbPathXml.append("Prov_");
			}

			sbPathXml.append(idCapa);

			File dirXmlCapa = new File(sbPathXml.toString());

			// mkdir creates only the last directory of the path, here the <tipo> folder.
			if (!dirXmlCapa.getParentFile().exists()) {
				dirXmlCapa.getParentFile().mkdir();
			}
		}

		return sbPathXml.length() > 0 ? sbPathXml.toString() : null;
	}

	/**
	 * Builds <external storage>/Mitierra/<idCapa>, for example ".../Mitierra/12", and creates
	 * Mitierra if it is missing. Returns null without mounted storage.
	 */
	public static String getPathXmlCapaCache(Integer idCapa) {
		StringBuilder sbPathXml = new StringBuilder();

		if (hasSDStorage()) {
			sbPathXml.append(Environment.getExternalStorageDirectory().getAbsolutePath());
			sbPathXml.append(File.separator);
			sbPathXml.append("Mitierra");
			sbPathXml.append(File.separator);
			sbPathXml.append(idCapa);

			File dirXmlCapa = new File(sbPathXml.toString());

			if (!dirXmlCapa.getParentFile().exists()) {
				dirXmlCapa.getParentFile().mkdir();
			}
		}

		return sbPathXml.length() > 0 ? sbPathXml.toString() : null;
	}

	/**
	 * Returns the cache file only if it exists, and null when there is no storage or no file.
	 */
	public static File getXmlFileCacheAmbito(TipoAmbito ambito, TipoCapa tipo, Integer idCapa) {
		File file;

		String pathXmlCapa = getPathXmlCacheAmbito(ambito, tipo, idCapa);

		file = null;

		if (pathXmlCapa != null) {
			file = new File(pathXmlCapa);

			if (!file.exists()) {
				file = null;
			}
		}

		return file;
	}

	/**
	 * Same check as getXmlFileCacheAmbito, for the per-layer path.
	 */
	public static File getXmlFileCacheCapa(Integer idCapa) {
		File file;

		String pathXmlCapa = getPathXmlCapaCache(idCapa);

		file = null;

		if (pathXmlCapa != null) {
			file = new File(pathXmlCapa);

			if (!file.exists()) {
				file = null;
			}
		}

		return file;
	}

	/**
	 * Decompresses the gzip cache file and joins its lines. readLine drops the line terminators,
	 * so the returned XML has no line breaks. Returns null when there is no storage, the file is
	 * missing or not gzip, a read error occurs, or the content is empty.
	 */
	public static String getXmlCacheCapa(Integer idCapa) {
		String s = null;

		String pathXmlCapa = getPathXmlCapaCache(idCapa);

		StringBuilder sbXMl = new StringBuilder();

		if (pathXmlCapa != null) {
			InputStream fileStream;
			try {
				fileStream = new FileInputStream(pathXmlCapa);
			} catch (FileNotFoundException e) {
				return s;
			}

			GZIPInputStream gzipStream;

			try {
				gzipStream = new GZIPInputStream(fileStream);
			} catch (IOException e) {
				try {
					fileStream.close();
				} catch (Exception e1) {
					return s;
				}

				return s;
			}

			// InputStreamReader uses the platform default charset, the same one String.getBytes
			// uses in the save methods, so text round-trips on the same device.
			Reader decoder = new InputStreamReader(gzipStream);
			BufferedReader buffered = new BufferedReader(decoder);

			try {
				while (true) {
					String mXmlString = buffered.readLine();

					if (mXmlString != null) {
						sbXMl.append(mXmlString);
					}

					else {
						break;
					}
				}
			} catch (IOException ex) {
				// A read error empties the buffer, so a half-read document is reported as null,
				// not returned.
				sbXMl.setLength(0);
			}

			try {
				buffered.close();
				gzipStream.close();
				fileStream.close();
			} catch (IOException e) {
			}
		}

		if (sbXMl.length() > 0) {
			s = sbXMl.toString();
		}

		return s;
	}

	/**
	 * Replaces the ambito cache file with a gzip copy of xmlCapa. No creation date is recorded for
	 * it, unlike saveXmlCacheCapa. Each failure path deletes the file.
	 */
	public static void saveXmlCacheAmbito(TipoAmbito ambito, TipoCapa tipo, Integer idCapa, String xmlCapa) {
		String pathXmlAmbito = getPathXmlCacheAmbito(ambito, tipo, idCapa);

		if (pathXmlAmbito != null) {
			File mfileXmlAmbito;
			boolean isFileCreated = false;
			mfileXmlAmbito = new File(pathXmlAmbito);

			// The old file is deleted first, so createNewFile below can return true; it returns
			// false if the file still exists.
			if (mfileXmlAmbito.exists()) {
				mfileXmlAmbito.delete();
			}

			try {
				isFileCreated = mfileXmlAmbito.createNewFile();
			} catch (IOException e1) {
				Log.e(Constantes.TAG_TRAZA_LOG, e1.getMessage() != null && !e1.getMessage().equals("") ? e1.getMessage() : "", e1);
			}

			if (isFileCreated) {
				FileOutputStream fo = null;
				GZIPOutputStream gzipStream = null;
				BufferedOutputStream buffOut = null;

				try {
					fo = new FileOutputStream(mfileXmlAmbito);
				} catch (FileNotFoundException e) {
					Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e);
					mfileXmlAmbito.delete();
				}

				if (fo != null) {
					try {
						gzipStream = new GZIPOutputStream(fo);
						buffOut = new BufferedOutputStream(gzipStream);

						buffOut.write(xmlCapa.getBytes());
					} catch (IOException e) {
						Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e);
						mfileXmlAmbito.delete();
					} catch (OutOfMemoryError e) {
						Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e);
						mfileXmlAmbito.delete();
					}
				}

				// Only the streams that were opened are closed. A failed flush or close leaves a
				// cut file, so it is deleted.
				try {
					if (buffOut != null) {
						buffOut.flush();
						buffOut.close();
					}
				} catch (IOException e) {
					mfileXmlAmbito.delete();
				}

				try {
					if (gzipStream != null)
						gzipStream.close();
				} catch (IOException e) {
				}

				try {
					if (fo != null)
						fo.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Both the old file and its stored date are removed first, so the old cache is gone even when
	 * nothing new gets written. With a null dateCreation only that removal happens.
	 */
	public static void saveXmlCacheCapa(Integer idCapa, String xmlCapa, Date dateCreation) {

		String pathXmlCapa = getPathXmlCapaCache(idCapa);

		if (pathXmlCapa != null) {
			File mfileXmlCapa;
			boolean isFileCreated = false;
			mfileXmlCapa = new File(pathXmlCapa);

			if (mfileXmlCapa.exists()) {
				mfileXmlCapa.delete();
			}

			borrarFechaCreacionPlacemark(idCapa);

			// Solo si se indica fecha válida se crea el fichero
			if (dateCreation != null) {
				try {
					isFileCreated = mfileXmlCapa.createNewFile();
				} catch (IOException e1) {
					Log.e(Constantes.TAG_TRAZA_LOG, e1.getMessage() != null && !e1.getMessage().equals("") ? e1.getMessage() : "", e1);
				}
			}

			if (isFileCreated) {
				FileOutputStream fo = null;
				GZIPOutputStream gzipStream = null;
				BufferedOutputStream buffOut = null;

				try {
					fo = new FileOutputStream(mfileXmlCapa);
				} catch (FileNotFoundException e) {
					Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e);
					mfileXmlCapa.delete();
				}

				if (fo != null) {
					try {
						gzipStream = new GZIPOutputStream(fo);
						buffOut = new BufferedOutputStream(gzipStream);

						buffOut.write(xmlCapa.getBytes());
					} catch (IOException e) {
						Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e);
						mfileXmlCapa.delete();
					} catch (OutOfMemoryError e) {
						Log.e(Constantes.TAG_TRAZA_LOG, e.getMessage() != null && !e.getMessage().equals("") ? e.getMessage() : "", e);
						mfileXmlCapa.delete();
					}
				}

				try {
					if (buffOut != null) {
						buffOut.flush();
						buffOut.close();
					}
				} catch (IOException e) {
					mfileXmlCapa.delete();
				}

				try {
					if (gzipStream != null)
						gzipStream.close();
				} catch (IOException e) {
				}

				try {
					if (fo != null)
						fo.close();
				} catch (IOException e) {
				}

				// Hint to reclaim the byte arrays from a possibly large XML string before the
				// database write.
				System.gc();

				// The date is saved only when the file still exists. After a failed write the file
				// was deleted above, so no date is kept for it.
				if (mfileXmlCapa.exists()) {
					saveXmlFechaCacheCapa(idCapa, dateCreation);
				}
			}
		}
	}

	/**
	 * Decompresses the file and feeds it to the handler. The handler stops early by throwing
	 * SAXTerminatorException, and the data gathered up to then is still returned. A null handler,
	 * null file or missing file returns null. Other SAX or IO errors reach the caller.
	 */
	public static Object parseXmlZipFile(AbstractNavigationSaxHandler saxHandler, File fileXMlToParse) throws ParserConfigurationException,
			SAXException, IOException {
		Object responseObject = null;

		if ((saxHandler != null) && (fileXMlToParse != null) && (fileXMlToParse.exists())) {
			InputStream in = new BufferedInputStream(new GZIPInputStream(new FileInputStream(fileXMlToParse)));

			try {
				// Acceso a la instancia singleton de fabrica de parsers
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// Namespace-aware and non-validating, the same settings in all three parse
				// methods, so one handler behaves the same on file, string and stream.
				spf.setNamespaceAware(true);
				// No se realiza validación con DTD o schema
				spf.setValidating(false);
				// Instancia del parser SAX de JAXP
				SAXParser sp = spf.newSAXParser();

				// Acceso al motor de procesado XMLReader XML del paquete SAX2
				XMLReader xr = sp.getXMLReader();

				// Asignación del manejador de contenido
				xr.setContentHandler(saxHandler);
				InputSource s = new InputSource(in);

				// Parseo del recurso XML
				xr.parse(s);
				responseObject = saxHandler.getParsedData();
			} catch (SAXTerminatorException ste) {
				responseObject = saxHandler.getParsedData();
			} finally {
				try {
					// The stream is closed in finally, so it is released on success, on early
					// termination and on parse errors alike.
					in.close(); // Liberación de recursos
				} catch (IOException e) {
				}
			}
		}

		return responseObject;
	}

	/**
	 * Same parsing as parseXmlZipFile on an in-memory string. A null or empty string returns null
	 * without creating a parser.
	 */
	public static Object parseXmlString(AbstractNavigationSaxHandler saxHandler, String stringToParse) throws ParserConfigurationException,
			SAXException, IOException {
		Object responseObject = null;

		if ((saxHandler != null) && (stringToParse != null) && (stringToParse.length() > 0)) {
			try {
				// Acceso a la instancia singleton de fabrica de parsers
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);

				// No se realiza validación con DTD o schema
				spf.setValidating(false);

				// Instancia del parser SAX de JAXP
				SAXParser sp = spf.newSAXParser();

				// Acceso al motor de procesado XMLReader XML del paquete SAX2
				XMLReader xr = sp.getXMLReader();
				// Asignación del manejador de contenido
				xr.setContentHandler(saxHandler);

				// Parseo del recurso XML
				InputSource s = new InputSource(new StringReader(stringToParse));

				xr.parse(s);

				responseObject = saxHandler.getParsedData();
			} catch (SAXTerminatorException ste) {
				responseObject = saxHandler.getParsedData();
			}
		}

		return responseObject;
	}

	/**
	 * The caller owns the stream: it is not closed here. An early stop still returns the handler's
	 * data but is also logged as an error, unlike the other two parse methods.
	 */
	public static Object parseXmlStream(AbstractNavigationSaxHandler saxHandler, InputStream stream)
			throws ParserConfigurationException, SAXException, IOException {

		Object responseObject = null;

		if ((saxHandler != null) && (stream != null)) {
			try {
				// Acceso a la instancia singleton de fabrica de parsers
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				// No se realiza validación con DTD o schema
				spf.setValidating(false);
				// Instancia del parser SAX de JAXP
				SAXParser sp = spf.newSAXParser();
				// Acceso al motor de procesado XMLReader XML del paquete SAX2
				XMLReader xr = sp.getXMLReader();
				// Asignación del manejador de contenido
				xr.setContentHandler(saxHandler);
				InputSource s = new InputSource(stream);
				// Parseo del recurso XML

				xr.parse(s);

				responseObject = saxHandler.getParsedData();

			} catch (SAXTerminatorException ste) {
				responseObject = saxHandler.getParsedData();

				Log.e(Constantes.TAG_TRAZA_LOG, ste.getMessage() != null && !ste.getMessage().equals("") ? ste.getMessage() : "", ste);

			}
		}

		return responseObject;
	}

	/**
	 * Inserts or updates the date depending on whether one is stored; getFecha returning null
	 * means no row.
	 */
	private static void saveXmlFechaCacheCapa(Integer idCapa, Date tFechaCache) {
		DatosCacheAdapterDB mFechasCacheAdapter = GeoPueblosApplication.getDatosCacheAdapter();
		Date mFecha = mFechasCacheAdapter.getFecha(idCapa);

		if (mFecha == null) {
			mFechasCacheAdapter.insertFecha(idCapa, tFechaCache);
		}

		else {
			mFechasCacheAdapter.updateFecha(idCapa, tFechaCache);
		}
	}

	/**
	 * Returns the stored cache date for the layer, or null when none is recorded.
	 */
	public static Date getFechaCreacionPlacemark(int codigoCapa) {
		DatosCacheAdapterDB mFechasCacheAdapter = GeoPueblosApplication.getDatosCacheAdapter();
		Date mFecha = mFechasCacheAdapter.getFecha(codigoCapa);

		return mFecha;
	}

	/**
	 * Deletes only the cached file; the stored date stays until borrarFechaCreacionPlacemark is
	 * called.
	 */
	public static void borrarFicheroPlacemark(int codigoCapa) {
		String mPathfileXmlCapa = getPathXmlCapaCache(codigoCapa);

		if (mPathfileXmlCapa != null) {
			File fileXmlCapa = new File(mPathfileXmlCapa);

			if (fileXmlCapa.exists()) {
				fileXmlCapa.delete();
			}
		}

	}

	/**
	 * Removes the cache date row; saveXmlCacheCapa calls this before every rewrite.
	 */
	public static void borrarFechaCreacionPlacemark(int codigoCapa) {
		DatosCacheAdapterDB mFechasCacheAdapter = GeoPueblosApplication.getDatosCacheAdapter();

		mFechasCacheAdapter.removeFecha(codigoCapa);
	}

	/**
	 * The collection's tag carries the creation date. Without a tag the date is null, so
	 * saveXmlCacheCapa only clears the old cache. A tag that is not a Date throws
	 * ClassCastException.
	 */
	public static void saveXmlCacheLocal(int codigoCapa, ColeccionBean<?> localidades, String xmlDatos) {

		Date fechaCreacion = null;

		if (localidades.getTag() != null) {
			fechaCreacion = (Date) localidades.getTag();
		}

		saveXmlCacheCapa(codigoCapa, xmlDatos, fechaCreacion);
	}

	/**
	 * Same as the ColeccionBean overload, taking the date from the map's tag.
	 */
	public static void saveXmlCacheLocal(int codigoCapa, HashMapBean<Integer, PlacemarkBean> placemarks, String xmlLocalidades) {
		Date fechaCreacion = null;

		if (placemarks.getTag() != null) {
			fechaCreacion = (Date) placemarks.getTag();
		}

		saveXmlCacheCapa(codigoCapa, xmlLocalidades, fechaCreacion);
	}

	/**
	 * Two-letter ISO language code of the current locale, for example "es".
	 */
	public static String getIdiomaMobile() {
		String mIdioma = GeoPueblosApplication.getContext().getResources().getConfiguration().locale.getLanguage();

		return mIdioma;
	}

	/**
	 * Only EspaciosProtegidos and EspeciesProtegidas count as polygon layers;
	 * centrarPlacemarksMapa treats them differently.
	 */
	public static boolean IsCapaPoligono(TipoCapa tipoCapa) {

		boolean mIsCapaPoligono = false;

		if ((tipoCapa == Enumeraciones.TipoCapa.EspaciosProtegidos) || (tipoCapa == Enumeraciones.TipoCapa.EspeciesProtegidas))
			mIsCapaPoligono = true;

		return mIsCapaPoligono;
	}

	/**
	 * Only MEDIA_MOUNTED counts; read-only media returns false, so the cache methods neither read
	 * nor write there. Exceptions give false.
	 */
	public static boolean hasSDStorage() {
		boolean mHasSDStorage = false;
		try {
			if (Environment.getExternalStorageState() != null) {
				mHasSDStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			}
		} catch (Exception e) {
		}
		return mHasSDStorage;
	}

	/**
	 * Reads the app-wide preference bean from GeoPueblosApplication; returns null if no layer is
	 * stored.
	 */
	public static Integer getIdCapa(Activity act) {
		PreferenciasUsuarioBean prefs = GeoPueblosApplication.getPreference();
		Integer idCapa = prefs.getIdCapa();

		return idCapa;
	}

	/**
	 * Same source as getIdCapa; returns null when no layer type is stored.
	 */
	public static TipoCapa getTipoCapa(Activity act) {
		PreferenciasUsuarioBean prefs = GeoPueblosApplication.getPreference();
		TipoCapa tipoCapa = prefs.getTipoCapaActual();

		return tipoCapa;
	}

	/**
	 * Maps the cursor's current row to a PlacemarkBean. The cursor must already be on a row. Null
	 * columns leave the bean's defaults. The FotoVideoBean is attached first, so it is never null,
	 * even when both URLs are missing.
	 */
	public static PlacemarkBean getPlacemark(Cursor cursor) {
		int idxPlacemarkColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_IDPLACEMARK);
		int idxLatitudColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_LATITUDPLACEMARK);
		int idxLongitudColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_LONGITUDPLACEMARK);
		int idxNombreColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_NOMBRE);

		int idxvaloracionColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_VALORACION);
		int idxVotosColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_VOTOS);
		int idxMediaColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_MEDIA);
		int idxOrdenColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_ORDEN);

		int idxcMapColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_CMAP);
		int idxUrlFotoVideoColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_URLFOTOVIDEO);
		int idxUrlThumbFotoVideoColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_URLTHUMBFOTOVIDEO);
		int idxFechaCreacionColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_FECHACREACION);
		int idxDistanceToGPSColumn = cursor.getColumnIndex(DatosCapaLocalidadAdapterDB.COLUMN_DISTANCE_TO_GPS);

		PlacemarkBean result = new PlacemarkBean();
		FotoVideoBean mfotovideo = new FotoVideoBean();

		result.setFotovideo(mfotovideo);

		result.setIdPlacemark(cursor.getInt(idxPlacemarkColumn));

		if (!cursor.isNull(idxLatitudColumn)) {
			result.setLatitudGMaps(cursor.getDouble(idxLatitudColumn));
		}

		if (!cursor.isNull(idxLongitudColumn)) {
			result.setLongitudGMaps(cursor.getDouble(idxLongitudColumn));
		}

		if (!cursor.isNull(idxNombreColumn)) {
			result.setsNombre(cursor.getString(idxNombreColumn));
		}

		if (!cursor.isNull(idxvaloracionColumn)) {
			result.setValoracion(cursor.getInt(idxvaloracionColumn));
		}

		if (!cursor.isNull(idxVotosColumn)) {
			result.setVotos(cursor.getInt(idxVotosColumn));
		}

		if (!cursor.isNull(idxMediaColumn)) {
			result.setMedia(cursor.getInt(idxMediaColumn));
		}

		if (!cursor.isNull(idxOrdenColumn)) {
			result.setOrden(cursor.getInt(idxOrdenColumn));
		}

		if (!cursor.isNull(idxcMapColumn)) {
			result.setcMap(cursor.getString(idxcMapColumn));
		}

		if (!cursor.isNull(idxUrlFotoVideoColumn)) {
			mfotovideo.setUrl(cursor.getString(idxUrlFotoVideoColumn));
		}

		if (!cursor.isNull(idxUrlThumbFotoVideoColumn)) {
			mfotovideo.setUrlthumbnail(cursor.getString(idxUrlThumbFotoVideoColumn));
		}

		if (!cursor.isNull(idxFechaCreacionColumn)) {
			try {
				Date mfecha = ObtenerDateDesdeString(cursor.getString(idxFechaCreacionColumn));

				result.setFechaCreacion(mfecha);
			} catch (ParseException e) {
			}

		}

		// Only the distance column is allowed to be missing; getColumnIndex returns -1 for it when
		// the query does not select it.
		if (idxDistanceToGPSColumn != -1)
			if (!cursor.isNull(idxDistanceToGPSColumn)) {
				// The stored value is read as the cosine of the central angle. acos gives radians,
				// scaled by earthRadius; for example 0.99995 gives about 0.01 rad and 1.0 gives 0.
				double mdistance = Math.acos(cursor.getDouble(idxDistanceToGPSColumn)) * Constantes.earthRadius;
				result.setDistanceToGPS(mdistance);
			}

		return result;
	}

	/**
	 * Returns true whenever ConnectivityManager reports an active network, and false when it
	 * returns none.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) GeoPueblosApplication.getContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * The group's Value() text is used as an index into the string array, so "2" picks the third
	 * entry. Text that is not a number, or an index past the end of the array, throws.
	 */
	public static String getTextoGrupoRural(GruposRurales gruporural) {
		String mcodigo = gruporural.Value();

		String[] mGrupos = GeoPueblosApplication.getContext().getResources().getStringArray(R.array.array_grupos_rurales);

		return mGrupos[Integer.valueOf(mcodigo)];
	}

	/**
	 * Calcula el centro de la ruta a partir de sus límites
	 * 
	 * @param puntos
	 *            geopuntos dentro de la ruta
	 * @return geopunto que indica el centro de la ruta
	 */
	public static GeoPoint medirRuta(ArrayList<GeoPoint> puntos) {
		// The starting extremes are replaced by the first point that passes them. An empty list
		// therefore returns (0, 0): (81000000 + -81000000) / 2 and (181000000 + -181000000) / 2.
		int minLatitude = 81000000;
		int maxLatitude = -81000000;

		int minLongitude = 181000000;
		int maxLongitude = -181000000;

		GeoPoint punto;

		for (int i = 0; i < puntos.size(); i++) {
			punto = puntos.get(i);

			int nLongitudActual = punto.getLongitudeE6();
			int nLatitudActual = punto.getLatitudeE6();

			if (minLatitude > nLatitudActual) {
				minLatitude = nLatitudActual;
			}
			if (maxLatitude < nLatitudActual) {
				maxLatitude = nLatitudActual;
			}

			if (minLongitude > nLongitudActual) {
				minLongitude = nLongitudActual;
			}

			if (maxLongitude < nLongitudActual) {
				maxLongitude = nLongitudActual;
			}
		}

		// Centre of the bounding box, not an average of the points. For example (40000000,
		// -3000000) and (42000000, -1000000) give (41000000, -2000000).
		GeoPoint puntoCentral = new GeoPoint((maxLatitude + minLatitude) / 2, (maxLongitude + minLongitude) / 2);

		return puntoCentral;
	}

	/**
	 * Polygon layers get a fixed zoom of 7 centred on MapaGeoPueblosActivity.CENTER. Other layers
	 * are fitted to the bounding box of their MapaCapasLocalidadOverlay points; overlays of other
	 * types are ignored.
	 */
	public static void centrarPlacemarksMapa(MapView mapa, TipoCapa tipoCapa) {
		if (Util.IsCapaPoligono(tipoCapa)) {
			mapa.getController().setZoom(7);
			mapa.getController().setCenter(MapaGeoPueblosActivity.CENTER);
		} else {
			List<Overlay> overlays = mapa.getOverlays();

			if (!overlays.isEmpty()) {
				MapaCapasLocalidadOverlay localidadOverlay = null;
				GeoPoint geoPoint;
				int lat;
				int lon;

				int maxLat = Integer.MIN_VALUE;
				int minLat = Integer.MAX_VALUE;
				int maxLon = Integer.MIN_VALUE;
				int minLon = Integer.MAX_VALUE;

				for (Overlay overlay : overlays) {
					if (overlay instanceof MapaCapasLocalidadOverlay) {
						localidadOverlay = (MapaCapasLocalidadOverlay) overlay;

						geoPoint = localidadOverlay.getGeoPoint();
						lat = geoPoint.getLatitudeE6();
						lon = geoPoint.getLongitudeE6();

						maxLat = Math.max(lat, maxLat);
						minLat = Math.min(lat, minLat);
						maxLon = Math.max(lon, maxLon);
						minLon = Math.min(lon, minLon);
					}
				}

				// Without any localidad overlay there is no box to fit, and the map stays as it is.
				if (localidadOverlay == null)
					return;

				// The span is enlarged 2.3 times so that edge markers are not on the border. For
				// example a latitude span of 1000000 becomes 2300000.
				final float factor = 2.3f;

				// When there is only one localidad overlay the span is zero.
				mapa.getController().zoomToSpan((int) Math.abs((maxLat - minLat) * factor), (int) Math.abs((maxLon - minLon) * factor));

				// zoomToSpan can pick a level above the map's maximum, so it is clamped before the
				// map moves.
				if (mapa.getZoomLevel() > mapa.getMaxZoomLevel()) {
					mapa.getController().setZoom(mapa.getMaxZoomLevel());
				}

				// Animates to the bounding box's centre, computed the same way as in medirRuta.
				mapa.getController().animateTo(new GeoPoint((maxLat + minLat) / 2, (maxLon + minLon) / 2));
			}
		}
	}
}
