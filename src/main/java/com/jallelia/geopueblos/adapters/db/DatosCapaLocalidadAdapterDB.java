/*
 * Keeps placemarks grouped by layer id, plus one icon URL per layer, in a local SQLite database
 * managed through an inner SQLiteOpenHelper. The constructor only prepares the helper. open() must
 * run before any other method, because every query and write uses the database handle it sets, and
 * close() releases that handle. Whenever coordinates are saved, the sine and cosine of latitude
 * and longitude in radians are stored with them. That lets getPlacemarks compute proximity to a
 * GPS point inside SQL and sort by it. Writes accept either a full PlacemarkBean or a
 * DatosCapaPoligonoBean, which only carries an id, votes and an average.
 */
package com.jallelia.geopueblos.adapters.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.google.android.maps.GeoPoint;
import com.jallelia.geopueblos.beans.DatosCapaPoligonoBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.utilidades.Util;

/**
 * Each instance owns one helper and one open database handle, so a caller should keep the same
 * adapter between open() and close().
 */
public class DatosCapaLocalidadAdapterDB {
	
	/**
	 * The column names are public so that callers reading the returned cursors can look up column
	 * indexes with the same constants.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_IDCAPA = "nIdCapa";
	public static final String COLUMN_IDPLACEMARK = "idPlacemark";
	public static final String COLUMN_LATITUDPLACEMARK = "latitudGMaps";
	public static final String COLUMN_LONGITUDPLACEMARK = "longitudGMaps";
	public static final String COLUMN_NOMBRE = "sNombre";
	public static final String COLUMN_VALORACION = "valoracion";
	public static final String COLUMN_VOTOS = "votos";
	public static final String COLUMN_MEDIA = "media";
	public static final String COLUMN_ORDEN = "orden";
	public static final String COLUMN_CMAP = "cMap";
	public static final String COLUMN_URLFOTOVIDEO = "urlFotoVideo";
	public static final String COLUMN_URLTHUMBFOTOVIDEO = "urlthumbFotoVideo";
	/**
	 * Not a stored column: it is the alias that getPlacemarks gives to the proximity expression,
	 * and it exists in the result only when a GPS point is passed.
	 */
	public static final String COLUMN_DISTANCE_TO_GPS = "distGPS";
	public static final String COLUMN_FECHACREACION = "fechaCreacion";
	/**
	 * Belongs to the general-data table, not the placemark table.
	 */
	private static final String COLUMN_URLICON = "cIcon";	
	
	private final String DATABASE_TABLE = "dtPlacemarks";
	private final String DATABASE_DG_TABLE = "dtDatosGenerales";
	/**
	 * Raising this value makes the helper run onUpgrade, which drops both tables and loses all
	 * stored rows.
	 */
	private final int DATABASE_VERSION = 1;	
    private final Context context;
    /**
     * Created in the constructor; it opens or creates the database file only when open() asks for
     * it.
     */
    private myDbHelper dbHelper; 
    /**
     * Null until open() runs; every data method dereferences it.
     */
    private SQLiteDatabase db;   
	/**
	 * These four columns hold sin/cos of latitude and longitude in radians, precomputed on write
	 * so the proximity expression needs only multiplications in SQL.
	 */
	private static final String COLUMN_SIN_LAT_RAD = "sin_lat_rad";
	private static final String COLUMN_COS_LAT_RAD = "cos_lat_rad";
	private static final String COLUMN_SIN_LON_RAD = "sin_lon_rad";
	private static final String COLUMN_COS_LON_RAD = "cos_lon_rad";
	private static final String DATABASE_NAME = "datosCapaBD.db";
	
	//Script de creación de la tabla de placemarks
	private final String CREATE_PLACEMARKS_TABLE = String.format(	
		"CREATE TABLE \"%s\" " +
        "(" +
        "\"%s\"  INTEGER PRIMARY KEY," +
        "\"%s\" UNSIGNED INTEGER NOT NULL," +
        "\"%s\" UNSIGNED INTEGER NOT NULL," +
        "\"%s\" REAL," +
        "\"%s\" REAL," +
        "\"%s\" TEXT," +
        "\"%s\" UNSIGNED INTEGER," +
        "\"%s\" UNSIGNED INTEGER," +
        "\"%s\" UNSIGNED INTEGER," +
        "\"%s\" UNSIGNED INTEGER," +
        "\"%s\" TEXT," +
        "\"%s\" TEXT," +
        "\"%s\" TEXT," +
        "\"%s\" TEXT," +
        "\"sin_lat_rad\" REAL," +       
        " \"cos_lat_rad\" REAL," +
        " \"sin_lon_rad\" REAL," +
        " \"cos_lon_rad\" REAL" +
        ");" +      
        "CREATE INDEX node_idx1 ON \"%1$s\"(\"%s\");" +
        "CREATE INDEX node_idx2 ON \"%1$s\"(\"%s\");" +
        "CREATE INDEX node_idx3 ON \"%1$s\"(\"%s\");" +
        "CREATE INDEX node_idx4 ON \"%1$s\"(\"%s\");",
        DATABASE_TABLE,
		COLUMN_ID,
		COLUMN_IDCAPA,
		COLUMN_IDPLACEMARK,
		COLUMN_LATITUDPLACEMARK,
		COLUMN_LONGITUDPLACEMARK,
		COLUMN_NOMBRE,
		COLUMN_VALORACION,
		COLUMN_VOTOS,
		COLUMN_MEDIA,
		COLUMN_ORDEN,
		COLUMN_CMAP,
		COLUMN_URLFOTOVIDEO,
		COLUMN_URLTHUMBFOTOVIDEO,
		COLUMN_FECHACREACION,
		COLUMN_IDCAPA,
		COLUMN_IDPLACEMARK,
		COLUMN_LATITUDPLACEMARK,
		COLUMN_LONGITUDPLACEMARK
    );
    
    //Script de creación de la tabla de datos generales
    private final String CREATE_DATOS_GENERALES_TABLE = String.format(	
		"CREATE TABLE \"%s\" " +
        "(" +
        "\"%s\"  INTEGER PRIMARY KEY," +
        "\"%s\" UNSIGNED INTEGER NOT NULL," +
        "\"%s\" TEXT NOT NULL" +
        ");",
        DATABASE_DG_TABLE,
		COLUMN_ID,
		COLUMN_IDCAPA,
		COLUMN_URLICON
	);	
   
    /**
     * The database is not opened here; it is opened by open(), which may create or upgrade it on
     * first use.
     */
    public DatosCapaLocalidadAdapterDB(Context ctx) {
        this.context = ctx;
        dbHelper = new myDbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    public DatosCapaLocalidadAdapterDB open() throws SQLException {
    	// getWritableDatabase triggers onCreate on the first run, or onUpgrade when the version
    	// has changed, before returning the handle.
    	db = dbHelper.getWritableDatabase();
        return this;
    }
    
    public void close() {
        // Requires a prior open(), since db is only assigned there.
        db.close();
    }
    
    
    /**
     * Returns a cursor over every placemark row of the layer; the caller owns the cursor and must
     * close it.
     */
    public Cursor getPlacemarksCapa(int idCapa) {
    	String mCriterio ="nIdCapa="+idCapa;
		String[] result_columns = {COLUMN_ID, 
				                   COLUMN_IDCAPA,
				                   COLUMN_IDPLACEMARK,
				                   COLUMN_LATITUDPLACEMARK,
				                   COLUMN_LONGITUDPLACEMARK,
				                   COLUMN_NOMBRE,
				                   COLUMN_VALORACION,
				                   COLUMN_VOTOS,
				                   COLUMN_MEDIA,
				                   COLUMN_ORDEN,
				                   COLUMN_CMAP,
				                   COLUMN_URLFOTOVIDEO,
				                   COLUMN_URLTHUMBFOTOVIDEO,
				                   COLUMN_FECHACREACION,
				                   COLUMN_LATITUDPLACEMARK,
				                   COLUMN_LONGITUDPLACEMARK};
    	
    	// The first argument asks for DISTINCT rows, and no ordering is given, so the row order is
    	// whatever SQLite returns.
    	Cursor mCursor = db.query(true,DATABASE_TABLE, 
    			                  result_columns, 
    			                  mCriterio, 
    			                  null,
    			                  null, 
    			                  null, 
    			                  null, 
    			                  null);
    	return mCursor;
	}
    
    /**
     * Looks up one placemark by layer id and placemark id and converts the row into a bean through
     * Util.getPlacemark.
     */
    public PlacemarkBean getPlacemarkCapa(int idCapa, int idPlacemark) {
    	String mCriterio ="nIdCapa="+idCapa+" AND " + "idPlacemark="+idPlacemark;
		String[] result_columns = {COLUMN_ID, 
				                   COLUMN_IDCAPA,
				                   COLUMN_IDPLACEMARK,
				                   COLUMN_LATITUDPLACEMARK,
				                   COLUMN_LONGITUDPLACEMARK,
				                   COLUMN_NOMBRE,
				                   COLUMN_VALORACION,
				                   COLUMN_VOTOS,
				                   COLUMN_MEDIA,
				                   COLUMN_ORDEN,
				                   COLUMN_CMAP,
				                   COLUMN_URLFOTOVIDEO,
				                   COLUMN_URLTHUMBFOTOVIDEO,
				                   COLUMN_FECHACREACION,
				                   COLUMN_LATITUDPLACEMARK,
				                   COLUMN_LONGITUDPLACEMARK};
    	
    	Cursor mCursor = db.query(true,DATABASE_TABLE, 
    			                  result_columns, 
    			                  mCriterio, 
    			                  null,
    			                  null, 
    			                  null, 
    			                  null, 
    			                  null);
    	PlacemarkBean mPlacemark=null;
    	if (mCursor!=null) {
    		mCursor.moveToFirst();
    		mPlacemark = Util.getPlacemark(mCursor);
    		// The cursor is closed here, so the bean must be fully built from it before this
    		// point.
    		mCursor.close();
    	}
		return mPlacemark;
	}
    
    /**
     * Passing a null _id lets SQLite assign the INTEGER PRIMARY KEY itself; the return value is
     * the new row id, or -1 if the insert failed. Nothing makes nIdCapa unique, so calling this
     * twice for one layer stores two rows.
     */
    public long insertIconCapa(int idCapa, String iconUrl){
    	ContentValues newValue = new ContentValues();
    	newValue.put(COLUMN_ID, (String)null);
    	newValue.put(COLUMN_IDCAPA, Integer.valueOf(idCapa));
    	newValue.put(COLUMN_URLICON, iconUrl);
    	return db.insert(DATABASE_DG_TABLE, null, newValue);
    }
    
    /**
     * Returns the number of rows changed; 0 means the layer has no icon row yet, so the caller
     * would need insertIconCapa instead.
     */
    public long updateIconCapa(int idCapa,String iconUrl){
    	String mCriterio="nIdCapa="+idCapa;
    	ContentValues newValue = new ContentValues();
    	newValue.put(COLUMN_IDCAPA, Integer.valueOf(idCapa));
    	newValue.put(COLUMN_URLICON, iconUrl);
    	return db.update(DATABASE_DG_TABLE, newValue, mCriterio, null);
    }
    
    public boolean removeIconCapa (int idCapa) {
    	String mCriterio="nIdCapa="+idCapa;
    	// True when at least one icon row of the layer was deleted.
    	return (db.delete(DATABASE_DG_TABLE, mCriterio, null) > 0);
    }
    
    /**
     * Returns the icon URL of the layer, or null when no row exists for it; if several rows exist,
     * only the first one returned is read.
     */
    public String getIconCapa(int idCapa) {
    	String mResult=null;
    	String where = "nIdCapa="+idCapa;
    	String[] result_columns = new String[]{
    			COLUMN_ID,
    			COLUMN_IDCAPA,
    			COLUMN_URLICON
    	};
    	
    	// The nine-argument query form is used with a null limit, so every matching row is
    	// fetched.
    	Cursor cursor = db.query(true, DATABASE_DG_TABLE, result_columns, where, null, null, null, null, null);
    	if (cursor.getCount()!=0) {
    		if (cursor.moveToFirst())
    			mResult=cursor.getString(cursor.getColumnIndex(COLUMN_URLICON));
    	}
    	cursor.close();
    	return mResult;
    }
    
    /**
     * Stores only the placemark id, votes and average from this bean; all descriptive and
     * coordinate columns are written as null.
     */
    public long insertPlacemark(int idCapa, DatosCapaPoligonoBean placemark) {
    	ContentValues newValue = new ContentValues();
    	newValue.put(COLUMN_ID, (String)null);
    	newValue.put(COLUMN_IDCAPA, Integer.valueOf(idCapa));    	
    	newValue.put(COLUMN_IDPLACEMARK, placemark.getnID());
    	newValue.put(COLUMN_LATITUDPLACEMARK, (Double)null);
    	newValue.put(COLUMN_LONGITUDPLACEMARK, (Double)null);
    	newValue.put(COLUMN_NOMBRE, (String)null);
    	newValue.put(COLUMN_VALORACION, (Integer)null);
    	newValue.put(COLUMN_VOTOS, placemark.getVotos());
    	newValue.put(COLUMN_MEDIA, placemark.getMedia());
    	newValue.put(COLUMN_ORDEN, (Integer)null);
    	newValue.put(COLUMN_CMAP, (String)null);
    	newValue.put(COLUMN_URLFOTOVIDEO, (String)null);
    	newValue.put(COLUMN_URLTHUMBFOTOVIDEO, (String)null);
    	// With all four trig columns at 0, the proximity expression in getPlacemarks evaluates to
    	// 0 for this row, as if the point were 90 degrees away.
    	newValue.put(COLUMN_SIN_LAT_RAD, Integer.valueOf(0));
    	newValue.put(COLUMN_COS_LAT_RAD, Integer.valueOf(0));
    	newValue.put(COLUMN_SIN_LON_RAD, Integer.valueOf(0));
    	newValue.put(COLUMN_COS_LON_RAD, Integer.valueOf(0));
    	newValue.put(COLUMN_FECHACREACION, (String)null);
    	return db.insert(DATABASE_TABLE, null, newValue);
    }
    
    /**
     * Stores every field of the bean and returns the new row id, or -1 on failure.
     */
    public long insertPlacemark(int idCapa, PlacemarkBean placemark) {
    	ContentValues newValue = new ContentValues();
    	
    	newValue.put(COLUMN_ID, (String)null);
    	newValue.put(COLUMN_IDCAPA, Integer.valueOf(idCapa));    	
    	newValue.put(COLUMN_IDPLACEMARK, placemark.getIdPlacemark());
    	newValue.put(COLUMN_LATITUDPLACEMARK, placemark.getLatitudGMaps());
    	newValue.put(COLUMN_LONGITUDPLACEMARK, placemark.getLongitudGMaps());
    	newValue.put(COLUMN_NOMBRE, placemark.getsNombre());
    	newValue.put(COLUMN_VALORACION, placemark.getValoracion());
    	newValue.put(COLUMN_VOTOS, placemark.getVotos());
    	newValue.put(COLUMN_MEDIA, placemark.getMedia());
    	newValue.put(COLUMN_ORDEN, placemark.getOrden());
    	newValue.put(COLUMN_CMAP, placemark.getcMap());
    	// Without a photo/video object, both URL columns are set to null explicitly.
    	if (placemark.getFotovideo()!=null){
    		newValue.put(COLUMN_URLFOTOVIDEO, placemark.getFotovideo().getUrl());
    		newValue.put(COLUMN_URLTHUMBFOTOVIDEO, placemark.getFotovideo().getUrlthumbnail());
    	}
    	else {
    		newValue.put(COLUMN_URLFOTOVIDEO, (String)null);
    		newValue.put(COLUMN_URLTHUMBFOTOVIDEO, (String)null);
    	}
    	// Trig values are computed only when both coordinates are present; for latitude 90, sin is
    	// 1 and cos is about 0.
    	if ((placemark.getLatitudGMaps()!=null) && (placemark.getLongitudGMaps()!=null)) {
    		newValue.put(COLUMN_SIN_LAT_RAD, Double.valueOf(Math.sin(Math.toRadians(placemark.getLatitudGMaps())))); 
    		newValue.put(COLUMN_COS_LAT_RAD, Double.valueOf(Math.cos(Math.toRadians(placemark.getLatitudGMaps()))));       
    		newValue.put(COLUMN_SIN_LON_RAD, Double.valueOf(Math.sin(Math.toRadians(placemark.getLongitudGMaps())))); 
    		newValue.put(COLUMN_COS_LON_RAD, Double.valueOf(Math.cos(Math.toRadians(placemark.getLongitudGMaps()))));
    	}
    	else {
	    	// Zeros stand in for missing coordinates, so such rows get a proximity value of 0 and
	    	// sort after every point within 90 degrees of the GPS position.
	    	newValue.put(COLUMN_SIN_LAT_RAD, Integer.valueOf(0));
	    	newValue.put(COLUMN_COS_LAT_RAD, Integer.valueOf(0));
	    	newValue.put(COLUMN_SIN_LON_RAD, Integer.valueOf(0));
	    	newValue.put(COLUMN_COS_LON_RAD, Integer.valueOf(0));
    	}
    	// The creation date is stored as text in the format Util.ObtenerFechaDesdeDate produces.
    	String mcFecha=Util.ObtenerFechaDesdeDate(placemark.getFechaCreacion());
    	newValue.put(COLUMN_FECHACREACION, mcFecha);
    	    	
    	return  db.insert(DATABASE_TABLE, null, newValue);
    }
    
  /**
   * Overwrites the matching row with votes and average from the bean and resets every other
   * non-key column to null or zero; returns true if any row matched.
   */
  public boolean updatePlacemark(int idCapa,DatosCapaPoligonoBean placemark) {
    	
    	boolean result =false;
    	// Rows are matched on the pair of layer id and placemark id; _id is not used.
    	String mCriterio="nIdCapa="+idCapa+" AND "+"idPlacemark="+placemark.getnID();
		ContentValues newValue = new ContentValues();
    	newValue.put(COLUMN_LATITUDPLACEMARK, (Double)null);
    	newValue.put(COLUMN_LONGITUDPLACEMARK, (Double)null);
    	newValue.put(COLUMN_NOMBRE, (String)null);
    	newValue.put(COLUMN_VALORACION, (Integer)null);
    	newValue.put(COLUMN_VOTOS, placemark.getVotos());
    	newValue.put(COLUMN_MEDIA, placemark.getMedia());
    	newValue.put(COLUMN_ORDEN, (Integer)null);
    	newValue.put(COLUMN_CMAP, (String)null);
    	newValue.put(COLUMN_URLFOTOVIDEO, (String)null);
    	newValue.put(COLUMN_URLTHUMBFOTOVIDEO, (String)null);
    	newValue.put(COLUMN_SIN_LAT_RAD, Integer.valueOf(0));
    	newValue.put(COLUMN_COS_LAT_RAD, Integer.valueOf(0));
    	newValue.put(COLUMN_SIN_LON_RAD, Integer.valueOf(0));
    	newValue.put(COLUMN_COS_LON_RAD, Integer.valueOf(0));
    	newValue.put(COLUMN_FECHACREACION, (String)null);
    	
		if (db.update( DATABASE_TABLE, newValue, mCriterio, null) > 0) {
			result=true;
		}
		return result;
   	
    }
       
    
    /**
     * Rewrites all non-key columns of the matching row from the bean, recomputing the trig columns
     * just as insertPlacemark does.
     */
    public boolean updatePlacemark(int idCapa,PlacemarkBean placemark) {
    	
    	boolean result=false;
    	String mCriterio="nIdCapa="+idCapa+" AND "+"idPlacemark="+placemark.getIdPlacemark();
		ContentValues newValue = new ContentValues();
    	
    	newValue.put(COLUMN_LATITUDPLACEMARK, placemark.getLatitudGMaps());
    	newValue.put(COLUMN_LONGITUDPLACEMARK, placemark.getLongitudGMaps());
    	newValue.put(COLUMN_NOMBRE, placemark.getsNombre());
    	newValue.put(COLUMN_VALORACION, placemark.getValoracion());
    	newValue.put(COLUMN_VOTOS, placemark.getVotos());
    	newValue.put(COLUMN_MEDIA, placemark.getMedia());
    	newValue.put(COLUMN_ORDEN, placemark.getOrden());
    	newValue.put(COLUMN_CMAP, placemark.getcMap());
    	if (placemark.getFotovideo()!=null){
    		newValue.put(COLUMN_URLFOTOVIDEO, placemark.getFotovideo().getUrl());
    		newValue.put(COLUMN_URLTHUMBFOTOVIDEO, placemark.getFotovideo().getUrlthumbnail());
    	}
    	else{
    		newValue.put(COLUMN_URLFOTOVIDEO, (String)null);
    		newValue.put(COLUMN_URLTHUMBFOTOVIDEO, (String)null);
    	}
    	if ((placemark.getLatitudGMaps()!=null) && (placemark.getLongitudGMaps()!=null)) {
    		newValue.put(COLUMN_SIN_LAT_RAD, Double.valueOf(Math.sin(Math.toRadians(placemark.getLatitudGMaps())))); 
    		newValue.put(COLUMN_COS_LAT_RAD, Double.valueOf(Math.cos(Math.toRadians(placemark.getLatitudGMaps()))));       
    		newValue.put(COLUMN_SIN_LON_RAD, Double.valueOf(Math.sin(Math.toRadians(placemark.getLongitudGMaps())))); 
    		newValue.put(COLUMN_COS_LON_RAD, Double.valueOf(Math.cos(Math.toRadians(placemark.getLongitudGMaps()))));
    	}
    	else {
	    	newValue.put(COLUMN_SIN_LAT_RAD, Integer.valueOf(0));
	    	newValue.put(COLUMN_COS_LAT_RAD, Integer.valueOf(0));
	    	newValue.put(COLUMN_SIN_LON_RAD, Integer.valueOf(0));
	    	newValue.put(COLUMN_COS_LON_RAD, Integer.valueOf(0));
    	}
    	
    	String mcFecha=Util.ObtenerFechaDesdeDate(placemark.getFechaCreacion());
    	newValue.put(COLUMN_FECHACREACION, mcFecha);
    	
		if (db.update( DATABASE_TABLE, newValue, mCriterio, null) > 0) {
			result=true;
		}
		return result;
   	
    }
    
    /**
     * Deletes every placemark of the layer; the layer's icon row in the other table is not
     * touched.
     */
    public boolean removePlacemarksCapa(int idCapa) {
    	String mCriterio="nIdCapa="+idCapa;
    	return (db.delete(DATABASE_TABLE, mCriterio, null) > 0);
    		
    }

    /**
     * Returns the layer's placemarks, adding a distGPS column when a GPS point is given; no ORDER
     * BY is applied here.
     */
    public Cursor getPlacemarks(int idCapa, GeoPoint gpsPoint) {
    	
    	StringBuilder mSql = new StringBuilder();
    	Double latGPS=null, sinLatGPS=null, lonGPS=null, sinLonGPS=null, cosLatGPS=null, cosLonGPS=null;
    	if (gpsPoint!=null) {
    		// GeoPoint stores microdegrees as integers, and dividing by the double 1E06 gives
    		// degrees, e.g. 40416775 becomes 40.416775.
    		latGPS = Double.valueOf(gpsPoint.getLatitudeE6()/1E06);
    		lonGPS = Double.valueOf(gpsPoint.getLongitudeE6()/1E06);
    		sinLatGPS = Math.sin(Math.toRadians(latGPS));    	            
    		sinLonGPS = Math.sin(Math.toRadians(lonGPS));
    		cosLatGPS = Math.cos(Math.toRadians(latGPS));
    		cosLonGPS = Math.cos(Math.toRadians(lonGPS));
    	}
    		
    	
    	mSql.append("Select ");
    	mSql.append(COLUMN_ID + ",");
    	mSql.append(COLUMN_IDCAPA + ",");
    	mSql.append(COLUMN_IDPLACEMARK + ",");
    	mSql.append(COLUMN_LATITUDPLACEMARK + ",");
    	mSql.append(COLUMN_LONGITUDPLACEMARK + ",");
    	mSql.append(COLUMN_NOMBRE + ",");
    	mSql.append(COLUMN_VALORACION + ",");
    	mSql.append(COLUMN_VOTOS + ",");
    	mSql.append(COLUMN_MEDIA + ",");
    	mSql.append(COLUMN_ORDEN + ",");
    	mSql.append(COLUMN_CMAP + ",");
    	mSql.append(COLUMN_URLFOTOVIDEO + ",");
    	mSql.append(COLUMN_URLTHUMBFOTOVIDEO + ",");
    	mSql.append(COLUMN_FECHACREACION);
  	  	// By the spherical law of cosines, sinA*sinB + cosA*cosB*(cosLonA*cosLonB +
  	  	// sinLonA*sinLonB) is the cosine of the angular distance between the two points. It is 1
  	  	// when both points coincide and smaller as they move apart. The GPS values are
  	  	// concatenated as Java double literals.
  	  	if (gpsPoint!=null)    
    		mSql.append(", (" + sinLatGPS + " * sin_lat_rad" + " + " + cosLatGPS + " * cos_lat_rad * (" + cosLonGPS + "*cos_lon_rad" + " + " + sinLonGPS +"*sin_lon_rad)" + ") as distGPS");
    	mSql.append(" From " + DATABASE_TABLE);
    	mSql.append(" Where " + COLUMN_IDCAPA	+ "=" + idCapa);
    	Cursor mCursor = db.rawQuery(mSql.toString(), null);
    	// The cursor is returned already on its first row, if there is one, so callers should read
    	// that row before advancing.
    	if (mCursor != null) {
    	    mCursor.moveToFirst();
    	}    	
    	return mCursor;
    }
    
   
    /**
     * Paged version of getPlacemarks, sorted nearest first when a GPS point is given and by
     * placemark id otherwise.
     */
    public Cursor getPlacemarks(int idCapa, GeoPoint gpsPoint, int offset, int maxResults) {
    		
    	
    	StringBuilder mSql = new StringBuilder();
    	Double latGPS=null, sinLatGPS=null, lonGPS=null, sinLonGPS=null, cosLatGPS=null, cosLonGPS=null;
    	if (gpsPoint!=null) {
    		latGPS = Double.valueOf(gpsPoint.getLatitudeE6()/1E06);
    		lonGPS = Double.valueOf(gpsPoint.getLongitudeE6()/1E06);
    		sinLatGPS = Math.sin(Math.toRadians(latGPS));    	             	
    		sinLonGPS = Math.sin(Math.toRadians(lonGPS));
    		cosLatGPS = Math.cos(Math.toRadians(latGPS));
    		cosLonGPS = Math.cos(Math.toRadians(lonGPS));
    	}
    	
    	mSql.append(" Select ");
    	mSql.append(COLUMN_ID + ",");
    	mSql.append(COLUMN_IDCAPA + ",");
    	mSql.append(COLUMN_IDPLACEMARK + ",");
    	mSql.append(COLUMN_LATITUDPLACEMARK + ",");
    	mSql.append(COLUMN_LONGITUDPLACEMARK + ",");
    	mSql.append(COLUMN_NOMBRE + ",");
    	mSql.append(COLUMN_VALORACION + ",");
    	mSql.append(COLUMN_VOTOS + ",");
    	mSql.append(COLUMN_MEDIA + ",");
    	mSql.append(COLUMN_ORDEN + ",");
    	mSql.append(COLUMN_CMAP + ",");
    	mSql.append(COLUMN_URLFOTOVIDEO + ",");
    	mSql.append(COLUMN_URLTHUMBFOTOVIDEO + ",");
    	mSql.append(COLUMN_FECHACREACION);
    	if (gpsPoint!=null)
    		mSql.append(", (" + sinLatGPS + " * sin_lat_rad" + " + " + cosLatGPS + " * cos_lat_rad * (" + cosLonGPS + "*cos_lon_rad" + " + " + sinLonGPS +"*sin_lon_rad)" + ") as distGPS");
    	mSql.append(" From " + DATABASE_TABLE);
    	mSql.append(" Where " + COLUMN_IDCAPA	+ "=" + idCapa);
    	// DESC because distGPS is a cosine, so larger values mean nearer points.
    	if (gpsPoint!=null)
    		mSql.append(" order by " + COLUMN_DISTANCE_TO_GPS + " DESC "); 
    	else
    		mSql.append(" order by " + COLUMN_IDPLACEMARK);    	
    	// With maxResults 10 and offset 20, rows 21 to 30 of the sorted result are returned; an
    	// offset of 0 or less appends no OFFSET clause, so the first page starts at the first row.
    	mSql.append(" LIMIT " + maxResults);
        if (offset>0)
        	mSql.append(" offset " + offset);
    	mSql.append(";");
	    Cursor mCursor = db.rawQuery(mSql.toString(), null);
	    if (mCursor != null) {
	    	mCursor.moveToFirst();
	    }    	
    	return mCursor;    	
    }
    
    
    /**
     * Counts the placemark rows of all layers together, not one layer.
     */
    public long fetchRowsCount() {    	
		String sql ="SELECT COUNT(*) FROM "+ DATABASE_TABLE;
		SQLiteStatement statement  = db.compileStatement(sql);
		long count = statement.simpleQueryForLong(); 
		statement.close();
	    return count;
    }
    
    /**
     * Inner, non-static class so that it can read the outer instance's creation scripts.
     */
    private class myDbHelper extends SQLiteOpenHelper {

		public myDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			// execSQL runs one statement, so the table and each index go one at a time
			for (String mSentencia : CREATE_PLACEMARKS_TABLE.split(";"))
				_db.execSQL(mSentencia);
			// The general-data table script is a single statement, so it runs directly.
			_db.execSQL(CREATE_DATOS_GENERALES_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
			// Both tables are dropped and recreated from scratch, so an upgrade discards every
			// placemark and icon row.
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE +";");
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_DG_TABLE +";");
			onCreate(_db);
		}
    	
    }
}
