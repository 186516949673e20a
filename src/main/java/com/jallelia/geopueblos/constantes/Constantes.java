/*
 * Collects the fixed strings and numbers the app shares across its classes: the element and
 * attribute names used to read each kind of XML server reply, the query parameter names and URLs
 * used to build requests, the keys for passing values between screens and into stored preferences,
 * and default map and layer settings. Nearly every member is a static final String literal, read
 * in place by other classes. The exceptions are URL_DOMINIO and URL_PETICION, which are computed
 * once when the class loads, the two non-final statics earthRadius and TAG_TRAZA_LOG, and the
 * GeoPoint and enum defaults.
 */
package com.jallelia.geopueblos.constantes;

import com.google.android.maps.GeoPoint;

/**
 * Has no methods and no instance state. Each String field assigned a literal is a compile-time
 * constant, so the compiler copies its text into every class that reads it. A changed value is
 * only seen by classes that are recompiled.
 */
public class Constantes {
	/**
	 * Every reader and writer of these preferences must open them under this same name, or they
	 * end up working with separate stores.
	 */
	public static final String MITIERRA_PREFS_NAME = "MITIERRA_PREFS"; // Nombre de las preferencias que se usan
	public static final String MAIL_MAIN = "contact@mail.example";// Mail general para contacto
	public static final String URL_MAIN_WEB = "http://www.main-site.example";// Web principal
	public static final String URL_MAIN_FACEBOOK = "http://www.facebook.com/pages/Example-Page/000000000000000";// Página de Facebook
	
	/**
	 * Sits apart from the reply groups below. Each of those groups names the elements of one kind
	 * of server reply, and XML element names are matched case-sensitively.
	 */
	public static final String XML_ERROR_TAG_NAME_OJORESPONSE = "ojoResponse";					       
	
	/**
	 * Tag names for the layer-list reply. Several values repeat in later groups (nCodCapa,
	 * cNombreCapa, cIcon, lHabilitarCompartir, lAgrupadoPorDefecto). Each group keeps its own
	 * constant, so a changed name in one reply type is edited in that group only.
	 */
	public static final String XML_LIST_CAPAS_TAG_NAME_RAMA = "Rama";    
	public static final String XML_LIST_CAPAS_TAG_NAME_CAPA = "Capa";
	public static final String XML_LIST_CAPAS_TAG_NAME_NCODCAPA = "nCodCapa";
	public static final String XML_LIST_CAPAS_TAG_NAME_CNOMBRECAPA = "cNombreCapa";
	public static final String XML_LIST_CAPAS_TAG_NAME_CICON = "cIcon";
	public static final String XML_LIST_CAPAS_TAG_NAME_NCODSUBTIPOCAPA = "nCodSubTipoCapa";
	public static final String XML_LIST_CAPAS_TAG_NAME_LHABILITARCOMPARTIR = "lHabilitarCompartir";
	public static final String XML_LIST_CAPAS_TAG_NAME_LVISIBLEMOBILEPRIMERACCESO = "lVisibleMobilePrimerAcceso";
	public static final String XML_LIST_CAPAS_TAG_NAME_LAGRUPADOPORDEFECTO = "lAgrupadoPorDefecto";
	
    /**
     * Attribute names, not element names. XML_LIST_CAPAS_ATT_CNOMBRECAPA has the same text as the
     * cNombreCapa tag above but is looked up among attributes.
     */
    public static final String XML_LIST_CAPAS_ATT_NNUM = "nNum";
    public static final String XML_LIST_CAPAS_ATT_CNOMBRECAPA = "cNombreCapa";
    public static final String XML_LIST_CAPAS_ATT_CICONOARBOL = "cIconoArbol";
    public static final String XML_LIST_CAPAS_ATT_COMPARTIRTRUE = "CompartirTrue";
    public static final String XML_LIST_CAPAS_ATT_COMPARTIRFALSE = "CompartirFalse";
	     		       
	/**
	 * The login reply is read from an element whose name is the generic word string, so the value
	 * taken from it depends only on this tag name.
	 */
	public static final String XML_LOGIN_TAG_NAME_USER_ID = "string";
	
	/**
	 * Province tags. Coordinates come as element text under cLatitudGMaps and cLongitudGMaps, so
	 * they are strings until a reader parses them.
	 */
	public static final String XML_PROVINCIAS_TAG_NAME_PROVINCIA = "Provincia";
	public static final String XML_PROVINCIAS_TAG_NAME_NCODCOMUNIDAD = "nCodComunidad";
	public static final String XML_PROVINCIAS_TAG_NAME_NCODPROVINCIA = "nCodProvincia";
	public static final String XML_PROVINCIAS_TAG_NAME_CLATITUDGMAPS = "cLatitudGMaps";
	public static final String XML_PROVINCIAS_TAG_NAME_CLONGITUDGMAPS = "cLongitudGMaps";
	public static final String XML_PROVINCIAS_TAG_NAME_CICONGMAPS = "cIconGMaps";
    public static final String XML_PROVINCIAS_TAG_NAME_CNOMPROVINCIA = "cNomProvincia";
    public static final String XML_PROVINCIAS_TAG_NAME_CTIPOCAPA = "cTipoCapa";
    
	/**
	 * The community reply uses several of the same strings as the province reply (nCodComunidad,
	 * cTipoCapa and both GMaps coordinate tags). These are separate constants, so editing one
	 * leaves the other unchanged.
	 */
	public static final String XML_CCAA_TAG_NAME_COMUNIDAD = "Comunidad";
	public static final String XML_CCAA_TAG_NAME_NCOMUNIDAD = "nCodComunidad";
	public static final String XML_CCAA_TAG_NAME_CTIPOCAPA = "cTipoCapa";
	public static final String XML_CCAA_TAG_NAME_CLATITUDGMAPS = "cLatitudGMaps";
	public static final String XML_CCAA_TAG_NAME_CLONGITUDTUDGMAPS = "cLongitudGMaps";
	public static final String XML_CCAA_TAG_NAME_CMUJERES = "cMujeres";
	public static final String XML_CCAA_TAG_NAME_CHOMBRES = "cHombres";
	public static final String XML_CCAA_TAG_NAME_CNOMBRECOMUNIDAD = "cNombreComunidad";
	
	/**
	 * Comment tags. Each comentario element carries its text, ids, creation date and avatar URL.
	 * The total count comes from a separate nTOTAL element.
	 */
	public static final String XML_COMENTARIOS_COMENTARIO_TAG_NAME_COMENTARIO = "comentario";
	public static final String XML_COMENTARIOS_COMENTARIO_TAG_NAME_DESC_COMENTARIO = "cComentario";
	public static final String XML_COMENTARIOS_COMENTARIO_TAG_NAME_CODCOMENTARIO = "nCodComentario";
	public static final String XML_COMENTARIOS_COMENTARIO_TAG_NAME_COD_USUARIO = "nCodUsuario";
	public static final String XML_COMENTARIOS_COMENTARIO_TAG_NAME_FECHACREACION = "fFechaCreacion";
	public static final String XML_COMENTARIOS_COMENTARIO_TAG_NAME_SURLAVATAR = "sURLAvatar";
	public static final String XML_COMENTARIOS_TAG_NAME_NUMCOMENTARIOS = "nTOTAL";
	
	/**
	 * These constant names end in GMAPS, but their values are sLatitud and sLongitud, the same
	 * text as the placemark coordinate tags. They are not the cLatitudGMaps form used by the
	 * province and community replies.
	 */
	public static final String XML_CAPA_CCAA_TAG_NAME_REGIONES = "Regiones";
	public static final String XML_CAPA_CCAA_TAG_NAME_NPLACEMARKSCAPA = "nPlaceMarksCapa";
	public static final String XML_CAPA_CCAA_TAG_NAME_CLATITUDGMAPS = "sLatitud";
	public static final String XML_CAPA_CCAA_TAG_NAME_CLONGITUDGMAPS = "sLongitud";
	public static final String XML_CAPA_CCAA_TAG_NAME_NCODCAPA = "nCodCapa";
	public static final String XML_CAPA_CCAA_TAG_NAME_NCODREGION = "nCodRegion";
	
	/**
	 * Tag names for the layer-content reply, which includes a server date (nFechaServer), the
	 * placemarks container and the reduced and full user layers.
	 */
	public static final String XML_CAPAS_TAG_NAME_NFECHASERVER = "nFechaServer";
    public static final String XML_CAPAS_TAG_NAME_PLACEMARKS = "placemarks";
    public static final String XML_CAPAS_TAG_NAME_CAPAREDUCIDO = "capaUsuarioReducido";
    public static final String XML_CAPAS_TAG_NAME_LVISIBLEPRIMERACCESO="lVisiblePrimerAcceso";
    public static final String XML_CAPAS_TAG_NAME_LVISIBLEMOBILEPRIMERACCESO="lVisibleMobilePrimerAcceso";
    /**
     * Each professional layer has its own element name built from the common prefix
     * capaProfesionalCod_lay. Code matching whole names needs a new constant for each new layer of
     * this kind.
     */
    public static final String XML_CAPAS_TAG_NAME_CAPA_ESPECIES_PROTEGIDAS="capaProfesionalCod_layEspeciesProtegidas";
    public static final String XML_CAPAS_TAG_NAME_CAPA_TURISMO_RURAL="capaProfesionalCod_layTurismorural";
    public static final String XML_CAPAS_TAG_NAME_CAPA_DESARROLLO_RURAL="capaProfesionalCod_layDesarrolloRural";
    public static final String XML_CAPAS_TAG_NAME_CAPA_RUTAS="capaProfesionalCod_layRutas";
    public static final String XML_CAPAS_TAG_NAME_CAPA_USUARIO="capaUsuario";
    public static final String XML_CAPAS_TAG_NAME_CAPA_ARBOLES_SINGULARES="capaProfesionalCod_layArbolesSingulares";
    public static final String XML_CAPAS_TAG_NAME_CAPA_ESTRUCTURA_MODELO="capaProfesionalCod_layEstructuraModelo";
    public static final String XML_CAPAS_TAG_NAME_CAPA_EXPERIENCIAS_EJEMPLARES="capaProfesionalCod_layExperienciasEjemplares";
	public static final String XML_CAPAS_TAG_NAME_NPARAMWEBSERVICEMACROPORTAL="nParamWebServiceMacroportal";
	
	/**
	 * Each entry inside the placemarks container is a placemark element. Its fields use the
	 * XML_CAPAS_PLACEMARK_TAG_NAME constants below.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_PLACEMARK = "placemark";
	
	/**
	 * Photo tags differ in capitalisation (sURLFoto against sUrlThumbnail). Matching is exact, so
	 * each must keep the case shown.
	 */
	public static final String XML_CAPAS_PLACEMARK_FOTOS_TAG_NAME_URLFOTO = "sURLFoto";
	public static final String XML_CAPAS_PLACEMARK_FOTOS_TAG_NAME_URLTHUMBNAIL= "sUrlThumbnail";
	public static final String XML_CAPAS_PLACEMARK_FOTOS_TAG_NAME_FOTO = "foto";
	
	/**
	 * Video tags are all lower case, unlike the photo tags above.
	 */
	public static final String XML_CAPAS_PLACEMARK_VIDEOS_TAG_NAME_URLTHUMBNAIL= "urlthumbnail";
	public static final String XML_CAPAS_PLACEMARK_VIDEOS_TAG_NAME_URLVIDEO = "urlvideo";
	public static final String XML_CAPAS_PLACEMARK_VIDEOS_TAG_NAME_VIDEO = "video";
	
	/**
	 * Placemark field tags. nCodCapa and fFechaCreacion repeat values defined in other groups.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_nID = "nID";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_ORDEN = "nOrden";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CODCAPA = "nCodCapa";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CODMUNICIPIO = "nCodMunicipio";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_IDMUNICIPIO = "IDMunicipio";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CODUSUARIOCMS = "nCodUsuarioCMS";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CURLFOTO = "cUrlFoto";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CURLFOTOT = "cUrlFotoT";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CURLVIDEO = "cUrlVideo";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_DESCRIPCIONCONTENIDO = "cDescripcionContenido";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CODTIPOCONTENIDO = "nCodTipoContenido";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CCONSEJOS = "cConsejos";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CDISTANCIARUTA = "cDistanciaRuta";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CDESCRIPCIONGRADODIFICULTAD = "cDescripcionGradoDificultad";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CDURACIONRUTA = "cDuracionRuta";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_FECHACREACION = "fFechaCreacion";
	/**
	 * Same text as the region coordinate tags and the polygon coordinate tags.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_LATITUDGMAPS = "sLatitud";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_LONGITUDGMAPS = "sLongitud";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SNOMBRE = "sNombre";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SDESCRIPCION = "sDescripcion";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_STELEFONO = "sTelefono";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SALTURA = "sAltura";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_VISIBLE = "lVisible";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SURLPROVEEDOR = "sURLProveedor";
	
	/**
	 * Rating tooltip text and seal image URL for a placemark.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_STEXTOTOOLTIPCALIFICACION="sTextoTooltipCalificacion";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SURLSELLO="sURLSello";
	
	/**
	 * Social and contact fields of a placemark.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SURLFACEBOOK="sURLFacebook";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_STWITTER="sURLTwitter";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SEMAIL="sEmail";
	
	
	/**
	 * Polygon tags. sLongitud and sLatitud here have the same text as the placemark coordinate
	 * tags, so the text alone does not say which of the two a matched element belongs to.
	 */
	public static final String XML_CAPAS_PLACEMARK_POLIGONOS_TAG_NAME_POLIGONO = "poligono";
	public static final String XML_CAPAS_PLACEMARK_POLIGONOS_TAG_NAME_SCOLORBORDE = "sColorBorde";
	public static final String XML_CAPAS_PLACEMARK_POLIGONOS_TAG_NAME_SCOLORAREA = "sColorArea";
	public static final String XML_CAPAS_PLACEMARK_POLIGONOS_TAG_NAME_SNIVELOPACIDAD = "sNivelOpacidad";
	public static final String XML_CAPAS_PLACEMARK_POLIGONOS_TAG_NAME_SLONGITUD = "sLongitud";
	public static final String XML_CAPAS_PLACEMARK_POLIGONOS_TAG_NAME_SLATITUD = "sLatitud";
	public static final String XML_CAPAS_PLACEMARK_POLIGONOS_TAG_NAME_ID = "ID";
	public static final String XML_CAPAS_PLACEMARK_POLIGONOS_TAG_NAME_COORDS = "coords";
	
	
	/**
	 * Layer-level tags for partner data, visibility flags, sharing, grouping and icons. lVisible
	 * and lHabilitarCompartir have the same values as the matching placemark constants.
	 */
	public static final String XML_CAPAS_TAG_NAME_CNOMBREPARTNER = "cNombrePartner";
	public static final String XML_CAPAS_TAG_NAME_CDESCRIPCIONPARTNER = "cDescripcionPartner";
	public static final String XML_CAPAS_TAG_NAME_CLOGOPARTNER = "cLogoPartner";
	public static final String XML_CAPAS_TAG_NAME_LVISIBLE = "lVisible";
	public static final String XML_CAPAS_TAG_NAME_LVISIBLEMOBILE = "lVisibleMobile";
	public static final String XML_CAPAS_TAG_NAME_LHABILITARCOMPARTIR = "lHabilitarCompartir";
	/**
	 * Same value as XML_CAPAS_TAG_NAME_LHABILITARCOMPARTIR, kept as a placemark-group constant.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_HABILITARCOMPARTIR = "lHabilitarCompartir";
	public static final String XML_CAPAS_TAG_NAME_CORIGENDATOS = "cOrigenDatos";
	public static final String XML_CAPAS_TAG_NAME_LDESTACADO="lDestacado";
	public static final String XML_CAPAS_TAG_NAME_LAGRUPADOPORDEFECTO="lAgrupadoPorDefecto";
	public static final String XML_CAPAS_TAG_NAME_NDIRECCION="nDireccion";
	public static final String XML_CAPAS_TAG_NAME_NCODCAPA="nCodCapa";
	public static final String XML_CAPAS_TAG_NAME_NCODPUNTOMENU="nCodPuntoMenu";
	public static final String XML_CAPAS_TAG_NAME_NCODSUBTIPOCAPA="nCodSubTipoCapa";
	public static final String XML_CAPAS_TAG_NAME_CDESCRIPCIONCAPA = "cDescripcionCapa";
	public static final String XML_CAPAS_TAG_NAME_CNOMBRECAPA = "cNombreCapa";
	public static final String XML_CAPAS_TAG_NAME_CICON = "cIcon";
	public static final String XML_CAPAS_TAG_NAME_CICONCONSELLOCALIDAD = "cIconConSelloCalidad";
	
	/**
	 * Criteria tags: a criterios container, criterio entries and a descripcion element.
	 */
	public static final String XML_CAPAS_PLACEMARK_CRITERIOS_TAG_NAME_DESCRIPCION = "descripcion";
	public static final String XML_CAPAS_PLACEMARK_CRITERIOS_TAG_NAME_CRITERIO = "criterio";
	public static final String XML_CAPAS_PLACEMARK_CRITERIOS_TAG_NAME_CRITERIOS = "criterios";
	
	/**
	 * Badge tags: each distintivo element with its urldistintivo image link.
	 */
	public static final String XML_CAPAS_PLACEMARK_DISTINTIVOS_TAG_NAME_DISTINTIVO = "distintivo";
	public static final String XML_CAPAS_PLACEMARK_DISTINTIVOS_TAG_NAME_URLDISTINTIVO = "urldistintivo";
	
	/**
	 * Project tags: each proyecto element with its name and URL.
	 */
	public static final String XML_CAPAS_PLACEMARK_PROYECTOS_TAG_NAME_PROYECTO = "proyecto";
	public static final String XML_CAPAS_PLACEMARK_PROYECTOS_TAG_NAME_SNOMBREPROYECTO = "sNombreProyecto";
	public static final String XML_CAPAS_PLACEMARK_PROYECTOS_TAG_NAME_SURLPROYECTO = "sURLProyecto";
	
	
	/**
	 * Placemark text fields for routes, trees and partner data. cDescripcionCapa,
	 * cDescripcionPartner, cLogoPartner and cNombrePartner repeat layer-level values.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SACTIVIDADES = "sActividades";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CDESCRIPCIONRUTA = "cDescripcionRuta";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CCARTOGRAFIARUTA = "cCartografiaRuta";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CONTENIDO= "cContenido";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SSOBRENOMBRE= "sSobreNombre";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SDIAMETROCOPA= "sDiametroCopa";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SDENOMINACION= "sDenominacion";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SPROPIEDAD= "sPropiedad";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SDESCRIPHISTORICA= "sDescripHistorica";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SEDAD= "sEdad";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SADESTACAR= "sADestacar";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SBENEFICIOSAMBIENTALES= "sBeneficiosAmbientales";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SBENEFICIOSSOCIALES= "sBeneficiosSociales";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SCOMOLLEGAR= "sComoLlegar";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SESTADOCONSERVACION= "sEstadoConservacion";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CDESCRIPCIONCAPA= "cDescripcionCapa";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CDESCRIPCIONPARTNER= "cDescripcionPartner";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CLOGOPARTNER= "cLogoPartner";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CNOMBREPARTNER= "cNombrePartner";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CACTIVIDADHUMANAASOCIADA= "cActividadHumanaAsociada";
	
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SAMENAZAS= "sAmenazas";
	
	/**
	 * The constant is named CVEGETACION, but its value is cVegetacionFauna. A separate cFauna tag
	 * follows it.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CVEGETACION= "cVegetacionFauna";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CFAUNA= "cFauna";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CMAP= "cMap";
	
	/**
	 * Environmental description fields, each read as plain element text.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SFLORA= "sFlora";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SFAUNA= "sFauna";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SECOSISTEMAS= "sEcosistemas";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SHABITATS= "sHabitats";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SFIGURAPROTECC= "sFiguraProtecc";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SSINGULARIDAD= "sSingularidad";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SLOCALIZACION= "sLocalizacion";
	
	/**
	 * More description fields. SFIGURAPROTECCCION holds sFiguraProteccion, which differs from the
	 * sFiguraProtecc value of SFIGURAPROTECC above.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SAPROVECHAMIENTOS= "sAprovechamientos";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SACTIVIDADESHUMANAS= "sActividadesHumanas";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SVALORESCULTURALES= "sValoresCulturales";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SFIGURAPROTECCCION= "sFiguraProteccion";
	
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SOTROS="sOtros";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_CAGUAPOTABLE= "cAguaPotable";
	
	/**
	 * sNombreCientifico is also defined in the species group below with the same text.
	 */
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SCURIOSIDADES= "sCuriosidades";
	public static final String XML_CAPAS_PLACEMARK_TAG_NAME_SNOMBRECIENTIFICO= "sNombreCientifico";
	
	/**
	 * Read from the JVM system property geopueblos.url once, when this class is initialised,
	 * falling back to the literal given. Because this value comes from a method call, it is not a
	 * compile-time constant, and any read of it triggers class initialisation.
	 */
	public static final String URL_DOMINIO = System.getProperty("geopueblos.url", "https://www.app-host.example");
	/**
	 * Address the account email and password fields named by the PARAM_URL_GOOGLE_AUTH constants
	 * are sent to.
	 */
	public static final String URL_AUTH_GOOGLE = "https://www.google.com/youtube/accounts/ClientLogin";
	public static final String URL_PETICION = String.format("%s/ResponseMiTierra.aspx", URL_DOMINIO);
	/**
	 * Fixed addresses not built from URL_DOMINIO, so setting geopueblos.url does not move them.
	 */
	public static final String URL_LOGIN_CREAR_CUENTA1 = "http://www.partner-site.example/MantLogin.aspx";
	public static final String URL_LOGIN_RECORDAR_PWD1 = "http://www.partner-site.example/RecordarPWD.aspx";
	public static final String URL_YOUTUBE_RECORDAR_PWD1 = "http://www.google.es";
	
	/**
	 * Mean Earth radius in metres. It is not final, so it is not inlined into callers, and every
	 * read sees the value currently held.
	 */
	public static double earthRadius = 6371000;
	
	/**
	 * Query parameter names for requests to URL_PETICION. The server sees only these short
	 * strings, so changing one changes the request it receives.
	 */
	public static final String PARAM_URL_OPERACION = "oper";
	public static final String PARAM_URL_FECHA = "fe";
	public static final String PARAM_URL_COD1 = "cod1";
	public static final String PARAM_URL_COD11 = "cod11";
	/**
	 * Value to send for the cod1 parameter named by PARAM_URL_COD1.
	 */
	public static final String PARAM_URL_VALUE_ALL_COD1 = "0";
	public static final String PARAM_URL_NM_USU = "na";
	public static final String PARAM_URL_ID_USU = "naid";
	public static final String PARAM_URL_PASSWORD = "pa";
	public static final String PARAM_URL_ROWS = "nrows";
	public static final String PARAM_URL_CCAPP = "ccapp";
	public static final String PARAM_URL_TIPOPC = "tipopc";
	public static final String PARAM_URL_IDCOD = "idcod";
	public static final String PARAM_URL_IDIOMA = "lg";
	
	/**
	 * Parameter names that reuse the text of reply tag names, so the same field is spelled the
	 * same way in requests and replies.
	 */
	public static final String PARAM_URL_cLatitudGMaps = "cLatitudGMaps";
	public static final String PARAM_URL_cLongitudGMaps = "cLongitudGMaps";
	public static final String PARAM_URL_cUrlFotoT ="cUrlFotoT";
	public static final String PARAM_URL_cFoto ="cFoto";
	public static final String PARAM_URL_cUrlVideo ="cUrlVideo";
	public static final String PARAM_URL_nCodUsuarioCMS ="nCodUsuarioCMS";
	public static final String PARAM_URL_nCodCapa ="nCodCapa";
	public static final String PARAM_URL_nCodContenido ="nCodContenido";
	public static final String PARAM_URL_nCodTipoDenuncia ="nCodTipoDenuncia";
	public static final String PARAM_URL_nValoracion ="nValoracion";
	public static final String PARAM_URL_nCodUsuario ="nCodUsuario";
	public static final String PARAM_URL_cComentario ="cComentario";
	public static final String PARAM_URL_nCodMunicipio ="nCodMunicipio";
	public static final String PARAM_URL_cNombreContenido ="cNombreContenido";
	public static final String PARAM_URL_cTexto ="cTexto";
	public static final String PARAM_URL_cDescripcionContenido ="cDescripcionContenido";
	
	/**
	 * Municipality tags. Coordinates use the cLatitudGMaps and cLongitudGMaps form, as in the
	 * province reply.
	 */
	public static final String XML_MUNICIPIOS_TAG_NAME_MUNICIPIO = "Municipio";
	public static final String XML_MUNICIPIOS_TAG_NAME_CDESCRIPCIONMUNICIPIO = "cDescripcionMunicipio";
	public static final String XML_MUNICIPIOS_TAG_NAME_CNOMBREMUNICIPIO = "cNombreMunicipio";
	public static final String XML_MUNICIPIOS_TAG_NAME_CLATITUDGMAPS = "cLatitudGMaps";
	public static final String XML_MUNICIPIOS_TAG_NAME_CLONGITUDGMAPS = "cLongitudGMaps";
	public static final String XML_MUNICIPIOS_TAG_NAME_CICONMAPS = "cIconGMaps";
	public static final String XML_MUNICIPIOS_TAG_NAME_CTIPOCAPA = "cTipoCapa";
	public static final String XML_MUNICIPIOS_TAG_NAME_CURLFOTO = "cUrlFoto";
	public static final String XML_MUNICIPIOS_TAG_NAME_CURLVIDEO = "cUrlVideo";
	public static final String XML_MUNICIPIOS_TAG_NAME_NCODPROVINCIA = "nCodProvincia";
	public static final String XML_MUNICIPIOS_TAG_NAME_NCODMUNICIPIO = "nCodMunicipio";	
	public static final String XML_MUNICIPIOS_TAG_NAME_NNUMEROHABITANTES = "nNumeroHabitantes";
	
	/**
	 * Tag read from the rating reply. It has the same text as the rating request parameter
	 * PARAM_URL_nValoracion.
	 */
	public static final String XML_VALORACION_TAG_NAME_NVALORACION = "nValoracion";
	
	/**
	 * Species tags. Each dato element carries a scientific name, threat level and human
	 * activities.
	 */
	public static final String XML_ESPECIES_TAG_NAME_DATO = "dato";
	public static final String XML_ESPECIES_TAG_NAME_SNOMBRECIENTIFICO = "sNombreCientifico";
	public static final String XML_ESPECIES_TAG_NAME_SGRADOAMENAZA = "sGradoAmenaza";
	public static final String XML_ESPECIES_TAG_NAME_SACTIVIDADESHUMANAS="sActividadesHumanas";
	
	/**
	 * Generic list format: items contains item elements. idParent, id and name are names read from
	 * each item.
	 */
	public static final String XML_NAMEVALUE_TAG_NAME_ITEMS = "items";
	public static final String XML_NAMEVALUE_TAG_NAME_ITEM = "item";
	public static final String XML_NAMEVALUE_PARAM_IDPARENT = "idParent";
	public static final String XML_NAMEVALUE_PARAM_ID = "id";
	public static final String XML_NAMEVALUE_PARAM_NAME = "name";
	
	/**
	 * Field names for the request to URL_AUTH_GOOGLE. They are case-sensitive, so Email and Passwd
	 * keep their capitals.
	 */
	public static final String PARAM_URL_GOOGLE_AUTH_SERVICE = "service";
	public static final String PARAM_URL_GOOGLE_AUTH_Email = "Email";
	public static final String PARAM_URL_GOOGLE_AUTH_PASSWD = "Passwd";
	public static final String PARAM_URL_GOOGLE_AUTH_SOURCE = "source";
	public static final String PARAM_URL_FlagUrlBinary = "xxxDownload";	
	
	/**
	 * Keys for extras passed between screens. Sender and receiver must use the same constant, and
	 * keys used together in one Intent must differ.
	 */
	public static final String PARAM_EXTRA_PLACEMARK_MAPA_ID = "pepmid";
	public static final String PARAM_EXTRA_NM_LOCALIDAD_LIKE = "locnmlk";
	public static final String PARAM_EXTRA_NEWXML_LOCALIDAD_LIKE = "newloc";
	public static final String PARAM_EXTRA_CAPA_OK = "capaselok";
	public static final String PARAM_EXTRA_TIPO_CAPA_SELECCIONADA = "tipcapasel";
	public static final String PARAM_EXTRA_CAPA_SELECCIONADA = "capasel";
	public static final String PARAM_EXTRA_ES_PLANIFICACION = "EsPlani";
	public static final String PARAM_EXTRA_COORD_LAT = "latgeo";
	public static final String PARAM_EXTRA_COORD_LON = "longeo";
	public static final String PARAM_EXTRA_COORD_ZOOM = "zoomMap";
	public static final String PARAM_EXTRA_URLICONO_CAPA = "uicc";
	public static final String PARAM_EXTRA_HAY_CAMBIO_VALORACION = "haycamb";
	
	/**
	 * Extra keys for the selected group and branch and the branch title.
	 */
	public static final String PARAM_EXTRA_GRUPO_SELECCIONADO="grpcapasel";
	public static final String PARAM_EXTRA_RAMA_SELECCIONADA="RmSel";
	public static final String PARAM_EXTRA_RAMA="Rm";
	public static final String PARAM_EXTRA_TITULO_RAMA="TitRmSel";
	
	/**
	 * Extra keys for a draft's id and whether it was changed.
	 */
	public static final String PARAM_EXTRA_ID_BORRADOR="idBorrador";  // Id del borrador
	public static final String PARAM_EXTRA_BORRADOR_MODIFICADO="borrmod";  // Indica si se ha modificado el borrador
		
	
	/**
	 * Extra keys for a layer's image and its cMap value. The latter has the same name as the cMap
	 * placemark tag.
	 */
	public static final String PARAM_EXTRA_IMAGEN_CAPA = "imc";
	public static final String PARAM_EXTRA_CMAP_CAPA = "cmap";
	
	/**
	 * Extra keys for a video account's user and token, and for an uploaded video's URL and
	 * thumbnail URL.
	 */
	public static final String PARAM_EXTRA_USUARIO_YOUTUBE = "useryoutube";  // Usuario de YouTube
	public static final String PARAM_EXTRA_TOkEN_YOUTUBE = "tokenyoutube";  // Token de YouTube
	
	public static final String PARAM_EXTRA_GOOGLE_VIDEO_URL = "urlVi"; 				
	public static final String PARAM_EXTRA_GOOGLE_THUMBNAIL_VIDEO_URL = "urlTh"; 				
	
	/**
	 * Extra key for the user id.
	 */
	public static final String PARAM_EXTRA_ID_USUARIO = "idUsuario";
	
	/**
	 * Dialog ids. Each id must map to one dialog, so the two values must stay different.
	 */
	public static final int PROGRESS_DIALOG_ID = 1;
	public static final int MOVIL_NO_POSICIONADO_DIALOG_ID = 2;
	
	/**
	 * Request codes. Together with the codes below they are all distinct (3, 7, 9, 10), so a
	 * returning result can be told apart by its code.
	 */
	public static final int MAPA_POSICIONAR_PUNTO_ACTIVITY = 3;
	
	public static final int BUSCADOR_CAPAS_ACTIVITY = 7;
	public static final int DETALLE_GESTOR_CAPA_ACTIVITY = 9;
	public static final int GESTOR_CAPA_ACTIVITY = 10;
	
	public static final int COD_CAPA_DEFECTO = 44; // Capa por defecto
	public static final int COD_RAMA_CAPA_DEFECTO = 3; // Rama de la capa por defecto
	
	/**
	 * Default layer type, an enum constant taken from Enumeraciones.TipoCapa.
	 */
	public static final Enumeraciones.TipoCapa TIPO_CAPA_DEFECTO = Enumeraciones.TipoCapa.TurismoRural; 
	
	/**
	 * GeoPoint takes latitude and longitude in microdegrees, so 40430220 and -3757000 give
	 * 40.430220 and -3.757000 degrees.
	 */
	public static final GeoPoint centroInicial = new GeoPoint(40430220,-3757000); // Centro inicial del mapa
	
	public static final String SEED_CRYPTO = "CRYPTO_SEED_PLACEHOLDER";
	
	/**
	 * Preference keys. Renaming one leaves values saved under the old key unread.
	 */
	public static final String PREF_CAPA = "idCapa";
	public static final String PREF_RAMA = "idRama";
	public static final String PREF_GRUPORURAL = "idGrupoRural";
	public static final String PREF_TIPOCAPA = "tipoCapa";
	
	/**
	 * Not final, so any class can replace the tag, and later log calls that read this field use
	 * the new value.
	 */
	public static String TAG_TRAZA_LOG = "MiTierra"; 
	
}
