/*
 * Shows the full detail sheet of one map placemark. On creation the screen reads the layer id, the
 * layer type and the placemark id, starts loading the layer icon and hides the scroll area. A
 * background thread then picks a request executor by layer type and posts the result back to the
 * UI thread. There CargarValores clears the old content and, by the runtime class of the result,
 * fills the header labels, the photo and video gallery, the distance label and a stack of rows.
 * Request errors end in a retry or in an alert whose OK button closes the screen. Tapping a photo
 * opens a reused zoom dialog.
 */
package com.jallelia.geopueblos.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.CustomControls.FichaCreadoPor;
import com.jallelia.geopueblos.CustomControls.FichaTituloDescripcion;
import com.jallelia.geopueblos.CustomControls.FichaTituloImagenes;
import com.jallelia.geopueblos.CustomControls.FichaTituloLinks;
import com.jallelia.geopueblos.CustomControls.ImageViewListadoCentrada;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.Interfaces.IAction;
import com.jallelia.geopueblos.activities.base.BaseActivity;
import com.jallelia.geopueblos.adapters.GalleryThumbnailFichaAdapter;
import com.jallelia.geopueblos.beans.Capas.CapaArboles;
import com.jallelia.geopueblos.beans.Capas.CapaDesarrolloRural;
import com.jallelia.geopueblos.beans.Capas.CapaEspacios;
import com.jallelia.geopueblos.beans.Capas.CapaEspecies;
import com.jallelia.geopueblos.beans.Capas.CapaEstructuraModelo;
import com.jallelia.geopueblos.beans.Capas.CapaExperiencias;
import com.jallelia.geopueblos.beans.Capas.CapaRutas;
import com.jallelia.geopueblos.beans.Capas.CapaTurismoRural;
import com.jallelia.geopueblos.beans.Capas.CapaUsuario;
import com.jallelia.geopueblos.beans.Capas.CriterioBean;
import com.jallelia.geopueblos.beans.Capas.DistintivoBean;
import com.jallelia.geopueblos.beans.Capas.FotoVideoBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkArbolBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkDesarrolloRuralBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkEstructuraModeloBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkExperienciasBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkPoligonoEspaciosBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkPoligonoEspeciesBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkRutaBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkTurismoRuralBean;
import com.jallelia.geopueblos.beans.Capas.PlacemarkUsuarioBean;
import com.jallelia.geopueblos.beans.Capas.ProyectoBean;
import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.LinkDrawableBean;
import com.jallelia.geopueblos.beans.PreferenciasUsuarioBean;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaArbolesExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaDesarrolloRuralExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaEspaciosExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaEspeciesExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaEstructuraModeloExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaExperienciasExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaRutasExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaTurismoRuralExecutor;
import com.jallelia.geopueblos.businessobjects.httpexecutor.CapaUsuarioExecutor;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoCapa;
import com.jallelia.geopueblos.constantes.Enumeraciones.TipoErroresAplicacion;
import com.jallelia.geopueblos.excepciones.AplicacionRequestException;
import com.jallelia.geopueblos.utilidades.ImageLoadingAsync;
import com.jallelia.geopueblos.utilidades.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Clase que muestra la ficha completa de un Placemark
 * 
 */
public class FichaPuntoActivity extends BaseActivity  {

	/**
	 * Upper header label; CargarValores sets it to the placemark's name, or to the content name
	 * for user layers.
	 */
	private TextView lblTituloSup;

	/**
	 * Lower header label; every branch of CargarValores sets it to the layer name taken from the
	 * layer object.
	 */
	private TextView lblTituloInf;

	/**
	 * Distance label, filled by RellenarDistancia or set to "-" for layers whose placemark
	 * location is not used here.
	 */
	private TextView lblDistancia;

	/**
	 * Municipality label; the user layer puts the placemark's address here instead of a
	 * municipality id.
	 */
	private TextView lblMunicipio;

	/**
	 * Main scroll area, hidden in InitializeUI and made visible only at the end of CargarValores,
	 * so the sheet never shows half-filled rows.
	 */
	ScrollView scrollMain;

	/**
	 * Frame around the thumbnail gallery; RellenarGaleria shows it only when there is at least one
	 * photo or video.
	 */
	private RelativeLayout flThumbnails;

	private Gallery galThumbnails;

	private ImageView imgIcono;

	/**
	 * Optional icon address from the intent extras; it stays null when the extra is absent, and
	 * then no icon load starts.
	 */
	private String urlIconCapa;

	PreferenciasUsuarioBean prefs = GeoPueblosApplication
			.getPreference();

	/**
	 * Layer id, read in InitializeUI and passed unchanged to the request executor.
	 */
	Integer idCapa = null;
	
	/**
	 * Placemark id taken from the intent extras; it is passed to the executors as idPlaceMark.
	 */
	int nCodContenidoCapaUsuario;

	/**
	 * Layer type that decides which executor CargarDatosFicha uses; the layer object returned by
	 * that executor decides which branch CargarValores fills.
	 */
	Enumeraciones.TipoCapa tipoCapa = null;

	/**
	 * Latest zoom image loader; showDialogZoomPopUp cancels it before it starts a new one, and
	 * onDestroy cancels it while it is still running.
	 */
	ImageLoadingAsync imgLoadingZoom = null;

	/**
	 * Vertical container for all detail rows; CargarValores empties it first, so a second load
	 * does not duplicate rows.
	 */
	LinearLayout llContenidoFicha = null;

	/**
	 * Zoom dialog, created lazily once and then reused; tapping the image only hides it.
	 */
	Dialog dialogVisorImagen = null;
	
	/**
	 * Adapter of the current gallery, kept so the click listener can look items up by position and
	 * onDestroy can dispose it.
	 */
	GalleryThumbnailFichaAdapter galThumbnailsAdapter = null;
	
	/**
	 * Holds only the most recently created badges control; each call of RellenarDistintivos that
	 * adds a control overwrites it.
	 */
	private FichaTituloImagenes ctrlDistintivos = null;
	
	/**
	 * Partner control built by RellenarCreadoPor; it is assigned even when it is not added to the
	 * screen, so it is still disposed later.
	 */
	private FichaCreadoPor ctrlcreadoPor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before InitializeUI, because every findViewById call there
		// resolves against it.
		setContentView(R.layout.ficha_punto);

		InitializeUI();

	}

	@Override
	protected void onDestroy() {
		
		// The zoom loader is cancelled only while it has not finished; a finished task has nothing
		// left to stop.
		if (imgLoadingZoom != null && imgLoadingZoom.getStatus() != AsyncTask.Status.FINISHED)
			imgLoadingZoom.cancel(true);
		
		// The adapter and both custom controls are disposed here because they outlive the last
		// CargarValores pass that created them.
		if (galThumbnailsAdapter != null)
			galThumbnailsAdapter.Dispose();
		
		if (ctrlDistintivos != null)
			ctrlDistintivos.Dispose();
		
		if (ctrlcreadoPor != null)
			ctrlcreadoPor.Dispose();
		
		// The reused zoom dialog is only hidden while the screen lives; it goes with the screen.
		if (dialogVisorImagen != null)
			dialogVisorImagen.dismiss();
		
		// The superclass is called last, after every resource this screen owns has been released.
		super.onDestroy();
	}

	/**
	 * Método para inicializar los controles de la pantalla.
	 */
	private void InitializeUI() {

		// Layer id and layer type come from helpers given this activity; they must be read before
		// the loading thread starts, which uses both fields.
		idCapa = Util.getIdCapa(this);

		tipoCapa = Util.getTipoCapa(this);

		scrollMain = (ScrollView) findViewById(R.id.scrollMain);
		scrollMain.setVisibility(View.GONE);
		
		flThumbnails = (RelativeLayout) findViewById(R.id.flThumbnails);

		// The intent must carry extras, since getExtras() is dereferenced directly; if the id key
		// is missing, Bundle.getInt returns 0.
		nCodContenidoCapaUsuario = getIntent().getExtras().getInt(Constantes.PARAM_EXTRA_PLACEMARK_MAPA_ID);
		
		if (getIntent().getExtras().containsKey(Constantes.PARAM_EXTRA_URLICONO_CAPA)) 
			urlIconCapa = getIntent().getExtras().getString(Constantes.PARAM_EXTRA_URLICONO_CAPA);

		imgIcono = (ImageView) findViewById(R.id.imgIcono);

		// An empty icon string is treated like a missing one, so no load is started.
		if (urlIconCapa != null && !urlIconCapa.equals(""))
		{
			String url;
			
			// Icon addresses that already contain "http:" or "https:" are used as given. Any other
			// value is treated as a path and appended to the fixed host after a slash.
			if(urlIconCapa.indexOf("http:") != -1 || urlIconCapa.indexOf("https:") != -1)
			{
				url = urlIconCapa;
			}
			else
			{
				url = String.format("%s/%s", "http://www.visor-rural.example", urlIconCapa);
			}
			
			// The icon loader runs as an AsyncTask; it is created and executed here on the UI
			// thread.
			ImageLoadingAsync imgLoading = new ImageLoadingAsync(imgIcono, true);
			imgLoading.execute(new String[] { url });
		}

		lblTituloSup = (TextView) findViewById(R.id.lblTituloSup);
		lblTituloInf = (TextView) findViewById(R.id.lblTituloInf);

		lblMunicipio = (TextView) findViewById(R.id.lblMunicipio);
		lblDistancia = (TextView) findViewById(R.id.lblDistancia);

		galThumbnails = (Gallery) findViewById(R.id.galThumbnails);

		// Modificamos los márgenes de la galería, dependiendo del tamaño del
		// móvil

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Fills the metrics with the default display's size in pixels; only widthPixels is used
		// below.
		wm.getDefaultDisplay().getMetrics(metrics);

		ViewGroup.MarginLayoutParams mlp = (MarginLayoutParams) galThumbnails
				.getLayoutParams();

		// The left margin becomes minus half the screen width minus 100; for a 720-pixel-wide
		// screen that is -(360 + 100) = -460 pixels. The other three margins keep their layout
		// values.
		mlp.setMargins(
				-((metrics.widthPixels / 2) + 100), mlp.topMargin, mlp.rightMargin,
				mlp.bottomMargin);

		llContenidoFicha = (LinearLayout) findViewById(R.id.llContenidoFicha);

		// The request is made off the UI thread. The fetched data is then laid out on the UI
		// thread in CargarValores, because no other thread may touch a view hierarchy on screen.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The fourth argument is false because this is the first attempt; the retry path
				// in CargarDatosFicha calls again with true.
				CargarDatosFicha(tipoCapa, idCapa, nCodContenidoCapaUsuario, false);
			}
		}).start();

	}

	/**
	 * Método para cargar los datos en los controles.
	 */
	private void CargarValores(Object datosficha) {

		// The previous gallery is detached before the new data is bound, so stale thumbnails never
		// remain when the new data has no media.
		galThumbnailsAdapter = null;
		galThumbnails.setAdapter(null);
		
		flThumbnails.setVisibility(View.GONE);
		
		// Badges and partner controls from an earlier pass are released before their rows are
		// removed from the container.
		if(ctrlDistintivos != null)
		{
			ctrlDistintivos.clearUrlImagenes();
			ctrlDistintivos.Dispose();
		}
		
		if(ctrlcreadoPor != null)
		{
			ctrlcreadoPor.Dispose();
		}
		
		// All rows are removed here, so every branch below builds the sheet from an empty
		// container.
		llContenidoFicha.removeAllViews();

		// A null result, as produced when the layer type has no executor, skips all filling; the
		// empty sheet is still made visible at the end.
		if (datosficha != null) {

			if (datosficha instanceof CapaEspecies) 
			{

				CapaEspecies datos = (CapaEspecies) datosficha;

				// Only the first placemark of the collection is shown, so the collection must hold
				// at least one item.
				PlacemarkPoligonoEspeciesBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);

				lblTituloSup.setText(datoficha.getsNombre());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getIDMunicipio());

				// No existe la localización del placemark
				lblDistancia.setText("-");

				// Videos are placed before photos in the gallery; either collection may be null.
				RellenarGaleria(datoficha.getVideos(), datoficha.getFotos());

				RellenarTituloDesc(
						getResources().getString(R.string.Descripcion),
						datoficha.getsDescripcion());
				RellenarTituloDesc(getResources().getString(R.string.Nombre),
						datoficha.getsNombre());
				// The scientific name is wrapped in italic HTML tags and passed as Spanned, so the
				// text control keeps the formatting. Without one, no row is added.
				RellenarTituloDesc(
						getResources().getString(R.string.NombreCientifico),
						datoficha.getsNombreCientifico() == null ? null : Html.fromHtml("<i>".concat(
								datoficha.getsNombreCientifico()).concat(
								"</i>")));
				RellenarTituloDesc(
						getResources().getString(R.string.GradoAmenaza),
						datoficha.getsGradoAmenaza());
				RellenarTituloDesc(
						getResources().getString(R.string.ActividadesHumanas),
						datoficha.getsActividadesHumanas());

				// Badge images are taken from the placemark's badge collection; a row is added
				// only when the collection has entries.
				RellenarDistintivos(
						getResources().getString(R.string.Distintivos),
						datoficha.getDistintivos());

				// Projects become link rows; a project without a URL is still listed, as text
				// only.
				RellenarProyectos(
						getResources().getString(R.string.Proyectos),
						datoficha.getProyectos());

			}

			if (datosficha instanceof CapaEspacios) {

				CapaEspacios datos = (CapaEspacios) datosficha;

				PlacemarkPoligonoEspaciosBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);

				lblTituloSup.setText(datoficha.getsNombre());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getIDMunicipio());

				RellenarGaleria(datoficha.getVideos(), datoficha.getFotos());

				// No existe la localización del placemark
				lblDistancia.setText("-");

				// Rellenamos el resto de campos

				RellenarTituloDesc(
						getResources().getString(R.string.Descripcion),
						datoficha.getsDescripcion());
				RellenarTituloDesc(
						getResources().getString(R.string.FigurasProteccion),
						datoficha.getsFiguraProtec());
				RellenarTituloDesc(
						getResources().getString(R.string.Ecosistemas),
						datoficha.getsEcosistemas());
				RellenarTituloDesc(getResources().getString(R.string.Fauna),
						datoficha.getsFauna());
				RellenarTituloDesc(
						getResources().getString(R.string.Actividades),
						datoficha.getsActividades());
				RellenarTituloDesc(
						getResources().getString(R.string.ActividadesHumanas),
						datoficha.getsActividadesHumanas());
				RellenarTituloDesc(getResources().getString(R.string.Otros),
						datoficha.getsOtros());
				RellenarTituloDesc(
						getResources().getString(R.string.ComoLlegar),
						datoficha.getsComollegar());
				RellenarTituloDesc(
						getResources().getString(R.string.Ubicacion),
						datoficha.getsUbicacion());

				RellenarDistintivos(
						getResources().getString(R.string.Distintivos),
						datoficha.getDistintivos());

			} else if (datosficha instanceof CapaUsuario) {

				CapaUsuario datos = (CapaUsuario) datosficha;

				PlacemarkUsuarioBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);

				lblTituloSup.setText(datoficha.getNombreContenido());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getDireccion());

				// Distance is computed from the placemark's coordinates; when the coordinates are
				// missing, RellenarDistancia falls back to "-".
				RellenarDistancia(datoficha.getLatitudGMaps(),
						datoficha.getLongitudGMaps());

				// This layer carries a single media item; it is wrapped in a one-item collection
				// and routed to the video slot or the photo slot by isVideo().
				FotoVideoBean mFotoVideo = datoficha.getFotoVideo();

				if (mFotoVideo != null) {

					ColeccionBean<FotoVideoBean> colvideos = new ColeccionBean<FotoVideoBean>();
					colvideos.getColeccionDatos().add(mFotoVideo);

					if (mFotoVideo.isVideo()) {

						RellenarGaleria(colvideos, null);

					} else {
						RellenarGaleria(null, colvideos);
					}

				}

				RellenarTituloDesc(getResources().getString(R.string.Nombre),
						datoficha.getNombreContenido());
				RellenarTituloDesc(
						getResources().getString(R.string.Descripcion),
						datoficha.getDescripcionContenido());

			} else if (datosficha instanceof CapaTurismoRural) {

				CapaTurismoRural datos = (CapaTurismoRural) datosficha;

				PlacemarkTurismoRuralBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);

				lblTituloSup.setText(datoficha.getsNombre());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getIDMunicipio());

				RellenarGaleria(datoficha.getVideos(), datoficha.getFotos());
				RellenarDistancia(datoficha.getLatitudGMaps(),
						datoficha.getLongitudGMaps());

				// Rellenamos el resto de campos
				RellenarTituloDesc(
						getResources().getString(R.string.Descripcion),
						datoficha.getsDescripcion());
				// Rows whose value is null or empty are skipped inside RellenarTituloDesc, so the
				// title order here is the order on screen.
				RellenarTituloDesc(
						getResources().getString(R.string.ADestacar),
						datoficha.getsADestacar());
				
				// The rating row shows the rating's tooltip text, not a numeric score.
				RellenarTituloDesc(
						getResources().getString(R.string.Calificacion),
						datoficha.getsTextoTooltipCalificacion());

				
				// The seal is a single image address; the list stays empty when it is missing, and
				// then no badges row is added.
				ArrayList<String> urlsDistintivos = new ArrayList<String>();
				
				if(datoficha.getsURLSello() != null && !datoficha.getsURLSello().equals(""))
					urlsDistintivos.add(datoficha.getsURLSello());
				
				RellenarDistintivos(
						getResources().getString(R.string.Sello),
						urlsDistintivos);
				
				// Contact links are added in a fixed order: web, phone, Twitter, Facebook, email.
				// Any of them may be null or empty.
				RellenarContacto(
						getResources().getString(R.string.Contacto),
						datoficha.getsTelefono(), 
						datoficha.getsURLTwitter(), 
						datoficha.getsURLFacebook(), 
						datoficha.getsEmail(), 
						datoficha.getsURLWeb());

			} else if (datosficha instanceof CapaExperiencias) {
				
				CapaExperiencias datos = (CapaExperiencias) datosficha;
	
				PlacemarkExperienciasBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);
	
				lblTituloSup.setText(datoficha.getsNombre());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getIDMunicipio());
	
				RellenarGaleria(datoficha.getVideos(), datoficha.getFotos());
				RellenarDistancia(datoficha.getLatitudGMaps(),
						datoficha.getLongitudGMaps());
	
				// Rellenamos el resto de campos
				
				RellenarTituloDesc(
						getResources().getString(R.string.Denominacion),
						datoficha.getsDenominacion());
				RellenarTituloDesc(
						getResources().getString(R.string.HabitatsEspeciesFav),
						datoficha.getsHabitats());
				RellenarTituloDesc(
						getResources().getString(R.string.Localizacion),
						datoficha.getsLocalizacion());
	
				// Criteria descriptions are concatenated in collection order, skipping null or
				// empty ones. If every description is empty, the result is "" and no row is added.
				StringBuilder sbCriterios = new StringBuilder();
	
				for (CriterioBean oCriterio : datoficha.getCriterios()
						.getColeccionDatos()) {
	
					String sCriterio = oCriterio.getDescripcion();
	
					if (sCriterio != null && !sCriterio.equals("")) {
	
						sbCriterios.append(oCriterio.getDescripcion());
	
					}
	
				}
	
				RellenarTituloDesc(getResources()
						.getString(R.string.Criterios), sbCriterios.toString());
	
				RellenarDistintivos(
						getResources().getString(R.string.Distintivos),
						datoficha.getDistintivos());
	
				// Twitter and Facebook are passed as null, so only phone, email and web can appear
				// for this layer.
				RellenarContacto(
						getResources().getString(R.string.Contacto),
						datoficha.getsTelefono(), 
						null, 
						null, 
						datoficha.getsEmail(), 
						datoficha.getsURLWeb());
				
			} else if (datosficha instanceof CapaArboles) {

				CapaArboles datos = (CapaArboles) datosficha;

				PlacemarkArbolBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);

				lblTituloSup.setText(datoficha.getsNombre());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getIDMunicipio());

				RellenarGaleria(datoficha.getVideos(), datoficha.getFotos());
				RellenarDistancia(datoficha.getLatitudGMaps(),
						datoficha.getLongitudGMaps());

				// Rellenamos el resto de campos

				RellenarTituloDesc(
						getResources().getString(R.string.DescHistorica),
						datoficha.getsDescripHistorica());
				// The scientific name gets the same italic HTML treatment as in the species
				// branch.
				RellenarTituloDesc(
						getResources().getString(R.string.NombreCientifico),
						datoficha.getsNombreCientifico() == null ? null : Html.fromHtml("<i>".concat(
								datoficha.getsNombreCientifico()).concat(
								"</i>")));
				RellenarTituloDesc(
						getResources().getString(R.string.Sobrenombre),
						datoficha.getsSobreNombre());
				RellenarTituloDesc(getResources().getString(R.string.Altura),
						datoficha.getsAltura());
				RellenarTituloDesc(getResources().getString(R.string.Edad),
						datoficha.getsEdad());
				RellenarTituloDesc(
						getResources().getString(R.string.DiametroCopa),
						datoficha.getsDiametroCopa());
				RellenarTituloDesc(
						getResources().getString(R.string.EstadoConservacion),
						datoficha.getsEstadoConservacion());
				RellenarTituloDesc(
						getResources().getString(R.string.AmenazasDetectadas),
						datoficha.getsAmenazas());
				RellenarTituloDesc(
						getResources().getString(R.string.FiguraProtecccion),
						datoficha.getsFiguraProteccion());
				RellenarTituloDesc(
						getResources().getString(R.string.Propiedad),
						datoficha.getsPropiedad());
				RellenarTituloDesc(
						getResources().getString(R.string.Singularidad),
						datoficha.getsSingularidad());
				RellenarTituloDesc(
						getResources().getString(R.string.Curiosidades),
						datoficha.getsCuriosidades());
				RellenarTituloDesc(getResources().getString(
						R.string.ValoresCulturales),
						datoficha.getsValoresCulturales());
				RellenarTituloDesc(
						getResources().getString(R.string.Aprovechamiento),
						datoficha.getsAprovechamientos());
				RellenarTituloDesc(
						getResources().getString(R.string.ComoLlegar),
						datoficha.getsComoLlegar());

			} else if (datosficha instanceof CapaDesarrolloRural) {

				CapaDesarrolloRural datos = (CapaDesarrolloRural) datosficha;

				PlacemarkDesarrolloRuralBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);

				lblTituloSup.setText(datoficha.getsNombre());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getIDMunicipio());

				// This layer has no gallery; only the distance and the text rows are filled.
				RellenarDistancia(datoficha.getLatitudGMaps(),
						datoficha.getLongitudGMaps());

				// Rellenamos el resto de campos

				RellenarTituloDesc(
						getResources().getString(R.string.Descripcion),
						datoficha.getsDescripcion());
				RellenarTituloDesc(
						getResources().getString(R.string.BeneficiosSociales),
						datoficha.getsBeneficiosSociales());
				RellenarTituloDesc(
						getResources()
								.getString(R.string.BeneficiosAmbientales),
						datoficha.getsBeneficiosAmbientales());
				RellenarTituloDesc(
						getResources().getString(R.string.Localizacion),
						datoficha.getsLocalizacion());

			} else if (datosficha instanceof CapaEstructuraModelo) {

				CapaEstructuraModelo datos = (CapaEstructuraModelo) datosficha;

				PlacemarkEstructuraModeloBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);

				lblTituloSup.setText(datoficha.getsNombre());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getIDMunicipio());

				// Same single-media handling as the user layer: one item, routed to the video slot
				// or the photo slot by isVideo().
				FotoVideoBean mFotoVideo = datoficha.getFotoVideo();

				if (mFotoVideo != null) {

					ColeccionBean<FotoVideoBean> colvideos = new ColeccionBean<FotoVideoBean>();
					colvideos.getColeccionDatos().add(mFotoVideo);

					if (mFotoVideo.isVideo()) {

						RellenarGaleria(colvideos, null);

					} else {
						RellenarGaleria(null, colvideos);
					}

				}

				RellenarDistancia(datoficha.getLatitudGMaps(),
						datoficha.getLongitudGMaps());

				// Rellenamos el resto de campos

				RellenarTituloDesc(
						getResources().getString(R.string.Descripcion),
						datoficha.getsDescripcion());

				// The partner block is appended after the description, and only when the name, the
				// description and the logo of the partner are all present.
				RellenarCreadoPor(datos);

			} else if (datosficha instanceof CapaRutas) {

				CapaRutas datos = (CapaRutas) datosficha;

				PlacemarkRutaBean datoficha = datos
						.getPlacemarks().getColeccionDatos().get(0);

				lblTituloSup.setText(datoficha.getsNombre());
				lblTituloInf.setText(datos.getcNombreCapa());
				lblMunicipio.setText(datoficha.getIDMunicipio());

				RellenarGaleria(datoficha.getVideos(), datoficha.getFotos());
				RellenarDistancia(datoficha.getLatitudGMaps(),
						datoficha.getLongitudGMaps());

				// Rellenamos el resto de campos

				RellenarTituloDesc(
						getResources().getString(R.string.Descripcion),
						datoficha.getcDescripcionRuta());
				RellenarTituloDesc(
						getResources().getString(R.string.Distancia),
						datoficha.getcDistanciaRuta());
				RellenarTituloDesc(
						getResources().getString(R.string.Duracion),
						datoficha.getcDuracionRuta());
				RellenarTituloDesc(
						getResources().getString(R.string.AguaPotable),
						datoficha.getcAguaPotable());
				RellenarTituloDesc(
						getResources().getString(R.string.Dificultad),
						datoficha.getcDescripcionGradoDificultad());
				RellenarTituloDesc(
						getResources().getString(R.string.Consejos),
						datoficha.getcConsejos());
				RellenarTituloDesc(
						getResources().getString(R.string.Vegetacion),
						datoficha.getcVegetacion());
				RellenarTituloDesc(
						getResources().getString(R.string.Fauna),
						datoficha.getcFauna());
				RellenarTituloDesc(
						getResources().getString(R.string.ActividadHumana),
						datoficha.getcActividadHumanaAsociada());
				RellenarTituloDesc(
						getResources().getString(R.string.Cartografia),
						datoficha.getcCartografiaRuta());
			}

		}
		// Showing the scroll area is posted to the UI queue; it runs after all rows above have
		// been added.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				scrollMain.setVisibility(View.VISIBLE);
				
			}
		});

	}

	/**
	 * Método para obtener los datos de la ficha.
	 * @param tipoCapa El tipo de capa a la que pertenece la ficha.
	 * @param idCapa El idCapa de la capa a la que pertenece la ficha.
	 * @param idPlaceMark La PlaceMarkKey de la ficha.
	 * @param segundoIntento Indica si se trata del segundo intento.
	 */
	private void CargarDatosFicha(final TipoCapa tipoCapa, final int idCapa,
			final int idPlaceMark, final boolean segundoIntento) {

		// The progress dialog is shown through the UI queue because this method runs on a worker
		// thread, and each retry shows it again.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				showDialog(Constantes.PROGRESS_DIALOG_ID);
				
			}
		});

		try {
			
			Object o = null;

			// The executor is chosen by tipoCapa. A type that matches no branch leaves o null, so
			// CargarValores only clears the sheet and shows it empty.
			if (tipoCapa == TipoCapa.Usuario) {

				CapaUsuarioExecutor mCapaUsuarioExecutor = new CapaUsuarioExecutor();
				o = mCapaUsuarioExecutor.ExecuteRequest(idCapa, idPlaceMark);

			} else if (tipoCapa == TipoCapa.EspeciesProtegidas)
			{

				CapaEspeciesExecutor mEjecutor = new CapaEspeciesExecutor();
				o = mEjecutor.ExecuteRequest(idCapa, idPlaceMark);

			} else if (tipoCapa == TipoCapa.EspaciosProtegidos)
			{

				CapaEspaciosExecutor mEjecutor = new CapaEspaciosExecutor();
				o = mEjecutor.ExecuteRequest(idCapa, idPlaceMark);

			} else if (tipoCapa == TipoCapa.TurismoRural)
			{

				CapaTurismoRuralExecutor mCapaExecutor = new CapaTurismoRuralExecutor();
				o = mCapaExecutor.ExecuteRequest(idCapa, idPlaceMark);
			}

			else if (tipoCapa == TipoCapa.ExperienciasDestacablesNoEjemplares
					|| tipoCapa == TipoCapa.ExperienciasEjemplares) {
				
				CapaExperienciasExecutor mCapaExecutor = new CapaExperienciasExecutor();
				o = mCapaExecutor.ExecuteRequest(idCapa, idPlaceMark);
			}

			else if (tipoCapa == TipoCapa.ArbolesSingulares) {

				CapaArbolesExecutor mCapaExecutor = new CapaArbolesExecutor();
				o = mCapaExecutor.ExecuteRequest(idCapa, idPlaceMark);
			}

			else if (tipoCapa == TipoCapa.DesarrolloRural) {

				CapaDesarrolloRuralExecutor mCapaExecutor = new CapaDesarrolloRuralExecutor();
				o = mCapaExecutor.ExecuteRequest(idCapa, idPlaceMark);
			}

			else if (tipoCapa == TipoCapa.EstructuraModelo) {

				CapaEstructuraModeloExecutor mCapaExecutor = new CapaEstructuraModeloExecutor();
				o = mCapaExecutor.ExecuteRequest(idCapa, idPlaceMark);
			}
			
			else if (tipoCapa == TipoCapa.Rutas) {

				CapaRutasExecutor mCapaExecutor = new CapaRutasExecutor();
				o = mCapaExecutor.ExecuteRequest(idCapa, idPlaceMark);
			}

			// The result is copied into a final local so the posted Runnable can capture it;
			// CargarValores then runs on the UI thread.
			final Object datosFicha = o;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					CargarValores(datosFicha);
				}
			});

		} catch (AplicacionRequestException e) {

			// Only these two error codes lead to a retry; any other request error code is shown to
			// the user and closes the sheet.
			if (e.getCodigo().equals(
					TipoErroresAplicacion.ErrorConexionInternet.Value())
					|| e.getCodigo().equals(
							TipoErroresAplicacion.ErrorParseoRespuestaXML
									.Value())) {

				// The error is logged with an empty message when the exception has none, so the
				// log call never receives a null message.
				Log.e(Constantes.TAG_TRAZA_LOG, (e.getMessage() != null && !e
						.getMessage().equals("")) ? e.getMessage() : "", e);

				// Util.makeRequest gets this activity, the attempt flag and a thread that repeats
				// the request with the flag set to true.
				Util.makeRequest(this, segundoIntento, new Thread(new Runnable() {
					
					@Override
					public void run() {
						CargarDatosFicha(tipoCapa, idCapa, idPlaceMark, true);
					}
				}));
				
				// Returning here still runs the finally block, so this attempt's progress dialog
				// is removed even while a retry may follow.
				return;

			} else if (e.getCodigo().equals(TipoErroresAplicacion.NoExisteFicheroCache.Value())) 
			{
				
				// A missing cache file leads to one of two messages, chosen by whether SD storage
				// is present; both close the sheet when OK is pressed.
				boolean mIsMountedSD = Util.hasSDStorage();
				
				
				if(mIsMountedSD)
				{
					// Si estamos montando la SD y no exsite la caché, no hay nada que hacer más que cerrar
					// la ficha y esperar a que se descarguen los datos
				
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							// The alert's Handler calls finish() when the OK button is pressed, so
							// the user leaves a sheet that cannot be filled.
							AlertDialog mDialog = Util.getAlertDialogOK(
									FichaPuntoActivity.this, 
									getResources().getString(R.string.DatosFichaNoAccesibles), 
									new Handler() {
										@Override
										public void handleMessage(Message msg) {
											finish();
										}
									});
							
							mDialog.show();
						}
					});
				}
				else
				{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							// Same closing alert as above, but with the message that the SD data
							// cannot be reached.
							AlertDialog mDialog = Util.getAlertDialogOK(
									FichaPuntoActivity.this, 
									getResources().getString(R.string.DatosSDNoAccesibles), 
									new Handler() {
										@Override
										public void handleMessage(Message msg) {
											finish();
										}
									});
							
							mDialog.show();
						}
					});
				}
			}
			else
			{
				// Any other error closes the sheet after telling the user, as a missing cache does
				final String mMensaje = e.getMessage();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Util.getAlertDialogOK(FichaPuntoActivity.this, mMensaje, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								finish();
							}
						}).show();
					}
				});
			}

		} finally {

			// Only AplicacionRequestException is caught above; any other exception still passes
			// through this block, which queues the dialog removal.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					removeDialog(Constantes.PROGRESS_DIALOG_ID);
				}
			});
		}

	}

	/**
	 * Rellena la galería de miniaturas con vídeos y fotos.
	 * @param videos Vídeos del placemark.
	 * @param fotos Fotos del placemark.
	 */
	private void RellenarGaleria(ColeccionBean<FotoVideoBean> videos, ColeccionBean<FotoVideoBean> fotos) {

		// Videos are copied first and photos second into one list, which fixes the thumbnail order
		// in the gallery.
		ArrayList<FotoVideoBean> mFotoVideo = new ArrayList<FotoVideoBean>();

		if (videos != null) {
			for (FotoVideoBean video : videos.getColeccionDatos()) {

				mFotoVideo.add(video);
			}
		}

		if (fotos != null) {
			for (FotoVideoBean foto : fotos.getColeccionDatos()) {

				mFotoVideo.add(foto);
			}
		}

		// With no media, the else branch hides the frame instead of binding an empty adapter.
		if (!mFotoVideo.isEmpty()) {

			flThumbnails.setVisibility(View.VISIBLE);

			// Each thumbnail is built from the ficha_item_carrusel layout; the adapter receives
			// the merged list.
			galThumbnailsAdapter = new GalleryThumbnailFichaAdapter(this,
					R.layout.ficha_item_carrusel, mFotoVideo);
			galThumbnails.setAdapter(galThumbnailsAdapter);

			galThumbnails.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					// The item is looked up through the adapter field, which at this point holds
					// the adapter set just above.
					FotoVideoBean mfotovideo = galThumbnailsAdapter
							.getItem(position);

					if (mfotovideo.isVideo()) {

						// A video with a URL is opened by any app that handles ACTION_VIEW for
						// that address; a URL that is null or empty does nothing.
						if (mfotovideo.getUrl() != null
								&& !mfotovideo.getUrl().equals("")) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mfotovideo.getUrl()));
								startActivity(intent);
							} catch (Exception e) {
								Log.e(Constantes.TAG_TRAZA_LOG, (e.getMessage() != null && !e
										.getMessage().equals("")) ? e.getMessage() : "", e);
							}
						}

					} else {

						if (mfotovideo.getUrl() != null
								&& !mfotovideo.getUrl().equals("")) {

							// Photos open in the reused zoom dialog instead of leaving the app.
							showDialogZoomPopUp(mfotovideo.getUrl());
						}
					}

				}
			});

		} else {

			flThumbnails.setVisibility(View.GONE);

		}
	}

	/**
	 * Rellena un control de título - descripción y lo añade al scroll.
	 * @param titulo El título.
	 * @param descripcion La descripción.
	 */
	private void RellenarTituloDesc(String titulo, String descripcion) {

		FichaTituloDescripcion ctrlTituDesc = new FichaTituloDescripcion(this);

		if (descripcion != null && !descripcion.equals("")) {
			ctrlTituDesc.setTitulo(titulo);
			ctrlTituDesc.setDescripcion(descripcion);

			llContenidoFicha.addView(ctrlTituDesc);
		}

	}

	/**
	 * Same as the String overload, but for formatted text such as the italic scientific name; a
	 * Spanned of length 0 is skipped.
	 */
	private void RellenarTituloDesc(String titulo, Spanned descripcion) {

		FichaTituloDescripcion ctrlTituDesc = new FichaTituloDescripcion(this);

		if (descripcion != null && descripcion.length() > 0) {
			ctrlTituDesc.setTitulo(titulo);
			ctrlTituDesc.setDescripcion(descripcion);

			llContenidoFicha.addView(ctrlTituDesc);
		}

	}

	/**
	 * Rellena un control las imágenes de los distintivos.
	 * @param titulo El título del control.
	 * @param distintivos La colección de distintivos.
	 */
	private void RellenarDistintivos(String titulo,
			ColeccionBean<DistintivoBean> distintivos) {

		ArrayList<String> urlImagenes = new ArrayList<String>();

		// Each badge contributes its image address in collection order; the resulting list decides
		// whether a row is added.
		for (DistintivoBean distintivo : distintivos.getColeccionDatos()) {
			urlImagenes.add(distintivo.getUrldistintivo());
		}

		RellenarDistintivos(titulo, urlImagenes);

	}

	/**
	 * Rellena un control las imágenes de los distintivos.
	 * @param titulo El título del control.
	 * @param urlImagenes La lista de urls de imágenes de distintivos.
	 */
	private void RellenarDistintivos(String titulo, ArrayList<String> urlImagenes) {

		// With no addresses, nothing is created, and ctrlDistintivos keeps whatever value it had
		// before.
		if (urlImagenes.size() > 0) {

			ctrlDistintivos = new FichaTituloImagenes(this);
			ctrlDistintivos.setTitulo(titulo);
			ctrlDistintivos.setUrlImagenes(urlImagenes);
			// makeTable is called after the title and the URL list are set, because it builds the
			// layout from them.
			ctrlDistintivos.makeTable();

			llContenidoFicha.addView(ctrlDistintivos);
		}

	}

	/**
	 * Rellena un control con links a proyectos.
	 * @param titulo El título del control.
	 * @param proyectos La colección de links.
	 */
	private void RellenarProyectos(String titulo,
			ColeccionBean<ProyectoBean> proyectos) {

		ArrayList<LinkDrawableBean> urlProyectos = new ArrayList<LinkDrawableBean>();

		for (ProyectoBean proyecto : proyectos.getColeccionDatos()) {
			
			LinkDrawableBean urlObj = new LinkDrawableBean();
			urlObj.setText(proyecto.getsNombreProyecto());
			String urlLnk = proyecto.getSURLProyecto();
			
			if(urlLnk != null && !urlLnk.equals(""))
			{
				 if (!(urlLnk.startsWith("http") || urlLnk.startsWith("https://")))
				 {
					 urlLnk = "http://" + urlLnk;
				 }
				 
				 urlObj.setUrl(urlLnk);
			}
			
			urlProyectos.add(urlObj);
		}

		// The row appears whenever the collection has projects, even if none of them has a URL.
		if (urlProyectos.size() > 0) {

			FichaTituloLinks ctrlProyectos = new FichaTituloLinks(this);
			ctrlProyectos.setTitulo(titulo);
			ctrlProyectos.setLinks(urlProyectos);
			ctrlProyectos.makeLinks();

			llContenidoFicha.addView(ctrlProyectos);
		}
	}
	
	/**
	 * Rellena el control con el logo de quien ha creado la modelización.
	 * @param datos La estructura de datos que representa el placemark de la modelización.
	 */
	private void RellenarCreadoPor(CapaEstructuraModelo datos)
	{
		ctrlcreadoPor = new FichaCreadoPor(this);
		
		// The three partner fields are checked in order, and checking stops at the first empty
		// one; the control is built and added only when all three are present.
		boolean hayDatos = true;
		
		if(datos.getcDescripcionPartner() != null && !datos.getcDescripcionPartner().equals(""))
		{
			ctrlcreadoPor.setDescripcionPartner(datos.getcDescripcionPartner());
		}
		else
		{
			hayDatos = false;
		}
		
		if(hayDatos)
		{
			if(datos.getcNombrePartner() != null && !datos.getcNombrePartner().equals(""))
			{
				ctrlcreadoPor.setNombrePartner(datos.getcNombrePartner());
			}
			else
			{
				hayDatos = false;
			}	
		}
		
		if(hayDatos)
		{
			
			if(datos.getcLogoPartner() != null && !datos.getcLogoPartner().equals(""))
			{
				ctrlcreadoPor.setUrlLogoPartner(datos.getcLogoPartner());
			}
			else
			{
				hayDatos = false;
			}
			
		}
		if(hayDatos)
		{
			ctrlcreadoPor.makeControl();
			llContenidoFicha.addView(ctrlcreadoPor);
		}
	}
	

	private void RellenarContacto(String titulo, String sTelefono, String sURLTwitter, String sURLFacebook, String eMail, String sLink) {

		ArrayList<LinkDrawableBean> urlContactos = new ArrayList<LinkDrawableBean>();

		if(sLink != null && !sLink.equals(""))
		{
			 LinkDrawableBean contacto = new LinkDrawableBean();
			 contacto.setText(sLink);
			 String url =   (sLink.startsWith("http") || sLink.startsWith("https://")) ? sLink : "http://".concat(sLink);
			 contacto.setUrl(url);
			 contacto.setIdDrawable(R.drawable.ico_enlace);
			 urlContactos.add(contacto);
		}
		
		if(sTelefono != null && !sTelefono.equals(""))
		{
			 LinkDrawableBean contacto = new LinkDrawableBean();
			 contacto.setText(sTelefono);
			 // The phone number gets the "tel:" scheme, so "600000000" links to "tel:600000000".
			 contacto.setUrl("tel:".concat(sTelefono));
			 contacto.setIdDrawable(R.drawable.ico_telefono);
			 urlContactos.add(contacto);
		}

		if(sURLTwitter != null && !sURLTwitter.equals(""))
		{
			 LinkDrawableBean contacto = new LinkDrawableBean();
			 
			 if (!(sURLTwitter.startsWith("http") || sURLTwitter.startsWith("https://")))
			 {
				 sURLTwitter = "http://" + sURLTwitter;
			 }
			 
			 // For Twitter, both the text and the URL use the prefixed form, unlike the web and
			 // Facebook entries, which show the raw value.
			 contacto.setText(sURLTwitter);
			 contacto.setUrl(sURLTwitter);
			 contacto.setIdDrawable(R.drawable.ico_twitter);
			 urlContactos.add(contacto);
		}
		
		if(sURLFacebook != null && !sURLFacebook.equals(""))
		{
			 LinkDrawableBean contacto = new LinkDrawableBean();
			 contacto.setText(sURLFacebook);
			 String url =   (sURLFacebook.startsWith("http") || sURLFacebook.startsWith("https://")) ? sURLFacebook : "http://".concat(sURLFacebook);
			 contacto.setUrl(url);
			 contacto.setIdDrawable(R.drawable.ico_facebook);
			 urlContactos.add(contacto);
		}
		
		if(eMail != null && !eMail.equals(""))
		{
			 LinkDrawableBean contacto = new LinkDrawableBean();
			 contacto.setText(eMail);
			 // The email entry keeps the plain address as its URL and carries a subject taken from
			 // resources.
			 contacto.setUrl(eMail);
			 contacto.setAsunto(getResources().getString(R.string.AsuntoEmailFicha));
			 contacto.setIdDrawable(R.drawable.ico_email);
			 urlContactos.add(contacto);
		}
 
		
		if (urlContactos.size() > 0) {

			FichaTituloLinks ctrlContactos = new FichaTituloLinks(this);
			ctrlContactos.setTitulo(titulo);
			ctrlContactos.setLinks(urlContactos);
			ctrlContactos.makeLinks();

			llContenidoFicha.addView(ctrlContactos);
		}
		
	}
	
	/**
	 * Mostramos la distancia al placeMark
	 * @param latitud Latitud del PlaceMark en coordenadas WGS84
	 * @param longitud Longitud del PlaceMark en coordenadas WGS84
	 */
	private void RellenarDistancia(Double latitud, Double longitud) {

		// The current GPS position comes from Util; the placemark point below stays null when
		// either coordinate is missing, and is passed on as is.
		GeoPoint geoGPS = Util.getGeoPointGPS();

		GeoPoint geoPoint = null;

		// Coordinates become microdegrees by multiplying by one million and truncating; a latitude
		// of 40.4168 becomes 40416800.
		if (latitud != null && longitud != null)
			geoPoint = new GeoPoint((int) (latitud * 1E6),
					(int) (longitud * 1E6));

		// The code treats the result as metres: a null or zero value shows "-".
		Double distancia = Util.CalculationByDistance(geoGPS, geoPoint);

		if (distancia != null && distancia != 0) {

			// Dividing by 1000 and applying the "#.##" pattern gives at most two decimals; 12345.6
			// metres becomes "12.35 Km".
			DecimalFormat df = new DecimalFormat("#.##");
			lblDistancia.setText(String.format("%s Km", df.format(distancia / 1000.0)));
		} else {
			lblDistancia.setText("-");

		}

	}

	/**
	 * Muestra diálogo con zoom de imagenes.
	 * 
	 * @param urlFoto
	 *            Dirección de la imagen.
	 */
	private void showDialogZoomPopUp(final String urlFoto) {

		// Any earlier zoom download is cancelled first, so only the latest request can update the
		// image and show the dialog.
		if (imgLoadingZoom != null)
			imgLoadingZoom.cancel(true);

		if (urlFoto == null || urlFoto.equals(""))
			return;

		// The dialog is built once, without a title and cancelable, and then kept; later calls
		// only change its image.
		if (dialogVisorImagen == null) {
			dialogVisorImagen = new Dialog(this);
			dialogVisorImagen.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogVisorImagen.setContentView(R.layout.popup_visorimagen);
			dialogVisorImagen.setCancelable(true);

		}

		final ImageViewListadoCentrada imgZoomFoto = (ImageViewListadoCentrada) dialogVisorImagen.findViewById(R.id.imgZoomFoto);
		
		// Tapping the image hides the dialog instead of dismissing it, so it can be shown again
		// with its current image.
		imgZoomFoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogVisorImagen.hide();
				
			}
		});

		// Cómo el dialogo lo reusamos, si la imagen es la misma no volvemos a
		// descargarla
		// sólo la cargamos.
		if (imgZoomFoto.getTag() != null
				&& (((String) imgZoomFoto.getTag()).equals(urlFoto))) {

			dialogVisorImagen.show();

		} else {

			// The progress dialog stays up until the loader callback removes it.
			showDialog(Constantes.PROGRESS_DIALOG_ID);

			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					// The loader is created and executed from a Runnable posted to the UI thread,
					// as AsyncTask expects, and its callback runs there as well.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
		
							imgLoadingZoom = new ImageLoadingAsync(	imgZoomFoto, true, new IAction() {
		
								@Override
								public void doAction(Object obj) {
		
									// A null result means the image could not be loaded; the
									// placeholder drawable is shown in its place.
									if (obj == null) {
										imgZoomFoto.setImageResource(R.drawable.miniatura_null);
									}
		
									imgZoomFoto.setTag(urlFoto);
		
									// The progress dialog is removed before the zoom dialog is
									// shown, so the two never overlap.
									removeDialog(Constantes.PROGRESS_DIALOG_ID);
									dialogVisorImagen.show();
		
								}
		
							});
		
							imgLoadingZoom.execute(new String[] { urlFoto });
							
						}
					});
				}
			}).start();
			
			
		}

	}
	
}
