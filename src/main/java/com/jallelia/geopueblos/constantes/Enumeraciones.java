package com.jallelia.geopueblos.constantes;

/**
 * Codes shared with the web server. Each enum maps a server value to a constant and back through
 * Value and fromValue.
 */
public class Enumeraciones {

	/**
	 * Rural groups identified by string codes "1" to "7".
	 */
	public enum GruposRurales {
		Promancha("1"),
		Aracove("2"),
		Galsinma("3"),
		Avinza("4"),
		Macovall("5"),
		Adeco_Camino("6"),
		Aprodevi("7");
		
		// -------------------------------------------------
		
		private String gruporural;

	    private GruposRurales(String gruporural) { this.gruporural = gruporural; }

	    public String Value() { return this.gruporural; }
			
		// -------------------------------------------------
				
		/**
		 * Resolves a WebServer value to its Enum counterpart
		 * @param value web server value
		 * @return enumerated value, or null if none matches
		 */
		public static GruposRurales fromValue (String value)
		{
			// Stays null when nothing matches, so callers must handle an unknown code. A null
			// argument throws NullPointerException because equals is called on it.
			GruposRurales	enumRet = null;
			
			for (GruposRurales p: GruposRurales.values()) {
				if (value.equals (p.Value())) {				
					enumRet = p;
					break;
				}
			}
			
			return enumRet;
		}
	}
	
	// ===========================================================
	
	public enum Operaciones {
		/**
		 * Operation codes sent to the server. The numbers are not contiguous: 9 is unused, and 51,
		 * 62 and 91 sit apart from the 1 to 10 range.
		 */
		Login("1"),
		GetCapas ("2"),
		GetComunidades ("3"),
		GetProvincias ("4"),
		GetMunicipios ("5"),
		GetAclararNoListo("6"),
		GetArbolCapas("7"),
		InsertPlacemark("8"),
		GetComentarios("10"),
		GetMunicipiosLiteral("51"),
		GetValoracionPlacemark("62"),
		GetDatosCapa("91");
		
		// -------------------------------------------------
		
		private String mOperacion;

	    private Operaciones(String operacion) { mOperacion = operacion; }

	    public String Value() { return mOperacion; }
			
		// -------------------------------------------------
				
		/**
		 * Resolves a WebServer value to its Enum counterpart
		 * @param value web server value
		 * @return enumerated value, or null if none matches
		 */
		public static Operaciones fromValue (String value)
		{
			// Returns null for any code not listed, including the unused 9.
			Operaciones	enumRet = null;
			
			for (Operaciones p: Operaciones.values()) {
				if (value.equals (p.Value())) {				
					enumRet = p;
					break;
				}
			}
			
			return enumRet;
		}
	}
	
	// ===========================================================	
	
	public enum TipoCapa {
		/**
		 * Layer types compared as ints, 1 to 11 with no gaps.
		 */
		Usuario (1),
		Localidades (2),   	  			
		EstructuraModelo(3),   
		ExperienciasEjemplares(4),			
		ArbolesSingulares(5),   
		Rutas(6),   				
		EspaciosProtegidos(7),   
		EspeciesProtegidas(8),   
		TurismoRural(9),			
		ExperienciasDestacablesNoEjemplares(10),   
		DesarrolloRural (11);   				
			
		// -------------------------------------------------
		
		private int mValor;

	    private TipoCapa(int valor) { mValor = valor; }

	    public int Value() { return mValor; }
			
		// -------------------------------------------------
				
		/**
		 * Resolves a WebServer value to its Enum counterpart
		 * @param value web server value
		 * @return enumerated value, or null if none matches
		 */
		public static TipoCapa fromValue (int value)
		{
			// Linear search over 11 values; any int outside 1 to 11 gives null.
			TipoCapa	enumRet = null;
			
			for (TipoCapa p: TipoCapa.values()) {
				if (value == p.Value()) {				
					enumRet = p;
					break;
				}
			}
			
			return enumRet;
		}
	}
	
	// ===========================================================
	
	public enum TipoErroresAplicacion {
		// -6 si falla el parseo del XML de CCAA y provincias
		// -7 Fallo de autentificacion ...
		// -9 cache no existe
		NoExisteFicheroCache ("-9"),
		/**
		 * Error codes are negative strings; -4 and -1 have no constant, so fromValue returns null
		 * for them.
		 */
		NoModificado ("-8"),
		FalloAutentificacion ("-7"),
		ErrorParseoXMLCCAAProvincias ("-6"),
		ErrorParseoRespuestaXML ("-5"),
		NoHayResultados("-3"),
		ErrorConexionInternet("-2");
		
		// -------------------------------------------------
		
		private String mErrorID;

	    private TipoErroresAplicacion(String ErrorID) { mErrorID = ErrorID; }

	    public String Value() { return mErrorID; }
			
		// -------------------------------------------------
				
		/**
		 * Resolves a WebServer value to its Enum counterpart
		 * @param value web server value
		 * @return enumerated value, or null if none matches
		 */
		public static TipoErroresAplicacion fromValue (String value)
		{
			// The match is exact, so "-2" is recognised but "-02" or " -2" are not.
			TipoErroresAplicacion	enumRet = null;
			
			for (TipoErroresAplicacion p: TipoErroresAplicacion.values()) {
				if (value.equals (p.Value())) {				
					enumRet = p;
					break;
				}
			}
			
			return enumRet;
		}
	}
	
	// ===========================================================
	
	public enum TipoEventoGPS {
		/**
		 * GPS event codes 0 and 1; any other int resolves to null.
		 */
		NofixGPS(0),
		NoGPSWifiEnabled(1);
		
		// -------------------------------------------------
		
		private int mValor;

	    private TipoEventoGPS(int valor) { mValor = valor; }

	    public int Value() { return mValor; }
			
		// -------------------------------------------------
				
		/**
		 * Resolves a WebServer value to its Enum counterpart
		 * @param value web server value
		 * @return enumerated value, or null if none matches
		 */
		public static TipoEventoGPS fromValue (int value)
		{
			TipoEventoGPS	enumRet = null;
			
			for (TipoEventoGPS p: TipoEventoGPS.values()) {
				if (value == p.Value()) {				
					enumRet = p;
					break;
				}
			}
			
			return enumRet;
		}
		
	}
	
	// ===========================================================
	
	public enum TipoSpinner {
		/**
		 * Spinner kinds. These codes reuse "1" and "2" with a different meaning than TipoAmbito,
		 * so values from one enum must not be resolved through the other.
		 */
		CCAA("1"),
		Provincia("2");
		
		// -------------------------------------------------
		
		private String mValor;

	    private TipoSpinner(String valor) { mValor = valor; }

	    public String Value() { return mValor; }
			
		// -------------------------------------------------
				
		/**
		 * Resolves a WebServer value to its Enum counterpart
		 * @param value web server value
		 * @return enumerated value, or null if none matches
		 */
		public static TipoSpinner fromValue (String value)
		{
			TipoSpinner	enumRet = null;
			
			for (TipoSpinner p: TipoSpinner.values()) {
				if (value.equals (p.Value())) {				
					enumRet = p;
					break;
				}
			}
			
			return enumRet;
		}
	}
	
	public enum TipoAmbito {
		/**
		 * Here "1" is Provincia and "2" is Comunidad, the reverse of the TipoSpinner order.
		 */
		Provincia("1"),
		Comunidad("2");
		
		// -------------------------------------------------
		
		private String mValor;

	    private TipoAmbito(String valor) { mValor = valor; }

	    public String Value() { return mValor; }
			
		// -------------------------------------------------
				
		/**
		 * Resolves a WebServer value to its Enum counterpart
		 * @param value web server value
		 * @return enumerated value, or null if none matches
		 */
		public static TipoAmbito fromValue (String value)
		{
			// Null for an unknown code; a null argument throws NullPointerException.
			TipoAmbito	enumRet = null;
			
			for (TipoAmbito p: TipoAmbito.values()) {
				if (value.equals (p.Value())) {				
					enumRet = p;
					break;
				}
			}
			
			return enumRet;
		}
	}
}
