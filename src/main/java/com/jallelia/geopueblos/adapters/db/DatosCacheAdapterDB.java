/*
 * Keeps a small SQLite cache of two kinds of per-layer records: a date stored as text and a
 * latitude/longitude pair, each row keyed by a layer id. The adapter is built with a Context and
 * must be opened before any other call, because open() sets the shared db handle. It should be
 * closed afterwards, and every insert, update, delete, query and count goes through that one
 * handle. The inner helper creates both tables the first time the database file is opened and
 * drops and recreates them when the version rises. Dates are converted to and from text by the
 * Util helpers.
 */
package com.jallelia.geopueblos.adapters.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.jallelia.geopueblos.beans.OrderedPlacemarkDataBean;
import com.jallelia.geopueblos.utilidades.Util;

import java.text.ParseException;
import java.util.Date;

public class DatosCacheAdapterDB {

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_IDCAPA = "nIdCapa";
	public static final String COLUMN_FECHA = "tFecha";
	public static final String COLUMN_LAT = "nLatitud";
	public static final String COLUMN_LON = "nLongitud";

	private static final String DATABASE_NAME = "datosCacheBD.db";
	private final String DATABASE_TABLE = "dtFechasTable";
	private final String DATABASE_ORDER_CACHE_TABLE = "dtCoordOrderCapaTable";
	private final int DATABASE_VERSION = 1;

	/**
	 * Rows in the date table get an auto-assigned _id, a layer id and the date as text; nothing
	 * makes the layer id unique, so one layer can hold several rows.
	 */
	private final String CREATE_FECHAS_TABLE = String.format(
			"CREATE TABLE \"%s\" " + "(\"%s\"  INTEGER PRIMARY KEY,"
					+ "\"%s\" UNSIGNED INTEGER NOT NULL," + "\"%s\" TEXT NOT NULL);",
					DATABASE_TABLE, COLUMN_ID, COLUMN_IDCAPA, COLUMN_FECHA);
	private final String CREATE_COORDS_ORDER = String.format(
			"CREATE TABLE \"%s\" " + "(\"%s\" INTEGER PRIMARY KEY,"
					+ "\"%s\" UNSIGNED INTEGER NOT NULL," + "\"%s\" REAL,"
					+ "\"%s\" REAL);", DATABASE_ORDER_CACHE_TABLE, COLUMN_ID,
			COLUMN_IDCAPA, COLUMN_LAT, COLUMN_LON);

	private final Context context;
	private myDbHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Only builds the helper; no database file is opened or created until open() is called.
	 */
	public DatosCacheAdapterDB(Context _context)
	{
		context = _context;
		dbHelper = new myDbHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);

	}

	/**
	 * Opens or creates the database, which runs the helper's onCreate on first use; returning this
	 * lets a caller chain it after the constructor.
	 */
	public DatosCacheAdapterDB open() throws SQLException
	{
		db = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Requires a prior open(), since db is only assigned there.
	 */
	public void close()
	{
		db.close();
	}

	/**
	 * Inserta la cache de una fecha
	 * @param idCapa capa de la fecha
	 * @param tFechaCache fecha de cache
	 * @return fila insertada
	 */
	public long insertFecha(int idCapa, Date  tFechaCache)
	{
		ContentValues newValue = new ContentValues();
		// A null _id lets SQLite assign the INTEGER PRIMARY KEY itself; insert returns that new
		// row id, or -1 if the insert fails.
		newValue.put(COLUMN_ID, (String) null);
		newValue.put(COLUMN_IDCAPA, idCapa);
		String mcFecha = Util.ObtenerFechaDesdeDate(tFechaCache);;
		newValue.put(COLUMN_FECHA, mcFecha);
		return db.insert(DATABASE_TABLE, null, newValue);
	}
	
	/**
	 * Inserta la cache de una coordenada
	 * @param idCapa capa de la coordenada
	 * @param data latitud y longitud
	 * @return fila insertada
	 */
	public long insertCoordOrden(int idCapa, OrderedPlacemarkDataBean data)
	{
		ContentValues newValue = new ContentValues();
		newValue.put(COLUMN_ID, (String) null);
		newValue.put(COLUMN_IDCAPA, idCapa);
		newValue.put(COLUMN_LAT, data.getLatitud());
		newValue.put(COLUMN_LON, data.getLongitud());
		return db.insert(DATABASE_ORDER_CACHE_TABLE, null, newValue);
	}
	
	/**
	 * Borra fecha de una capa
	 * @param idCapa capa de la fecha
	 * @return boolean
	 */
	public boolean removeFecha(long idCapa){
		// Deletes every row of the layer; returns true when at least one row was removed and false
		// when the layer had none.
		return db.delete(DATABASE_TABLE, COLUMN_IDCAPA + "=" + idCapa, null) > 0;
    }
	
	
	public boolean removeCoordOrden(long idCapa){
		return db.delete(DATABASE_ORDER_CACHE_TABLE, COLUMN_IDCAPA + "=" + idCapa, null) > 0;
    }


	/**
	 * Obtiene todas las fechas de un query
	 * @return
	 */
	public Cursor getAllFechas(){
		String[] result_columns = new String[]{ COLUMN_ID, COLUMN_IDCAPA, 
				COLUMN_FECHA};
			
			// DISTINCT drops no rows here because _id differs on every row. The caller owns the
			// returned cursor and has to close it.
			Cursor allRows  = db.query(true, DATABASE_TABLE, result_columns, 
					null, null, null, null, null, null);
			return allRows;
	}
	
	/**
	 * Obtiene todas las Coordenadas de un query
	 * @return
	 */
	public Cursor getAllCoordOrden(){
		String[] result_columns = new String[]{ COLUMN_ID, COLUMN_IDCAPA, 
				COLUMN_LAT, COLUMN_LON};
			
			Cursor allRows  = db.query(true, DATABASE_ORDER_CACHE_TABLE, result_columns, 
					null, null, null, null, null, null);
			return allRows;
	}
	
	/**
	 * Obtiene una fecha desde el idCapa
	 * @return
	 */
	public Date getFecha(int idCapa) 
	{		
		Date mtFecha = null;
		
		String where = COLUMN_IDCAPA + "=" + idCapa;
		
		Cursor cursor = 
			db.query(DATABASE_TABLE, null, where,
					null, null, null, null);
		
		// With no matching row the method returns null; with several rows for the layer, only the
		// first one the query yields is read.
		if ((cursor.getCount() != 0) && cursor.moveToFirst())
		{
			String mcFecha = cursor.getString(cursor.getColumnIndex(COLUMN_FECHA));
			
			try {
			    // A stored text that Util cannot parse also yields null, so callers cannot tell it
			    // apart from a missing row.
			    mtFecha = Util.ObtenerDateDesdeString(mcFecha);
			} catch (ParseException e) {
			    mtFecha = null;
			}			
		}
		
		cursor.close();		
		return mtFecha;
	}
	
	/**
	 * Obtiene una Coordenada desde el idCapa
	 * @return
	 */
	public OrderedPlacemarkDataBean getCoordOrden(int idCapa) 
	{		
		OrderedPlacemarkDataBean mCoordenada = null;
		
		String where = COLUMN_IDCAPA + "=" + idCapa;
		
		Cursor cursor = 
			db.query(DATABASE_ORDER_CACHE_TABLE, null, where,
					null, null, null, null);
		
		if ((cursor.getCount() != 0) && cursor.moveToFirst())
		{
			// The null projection in the query returns all columns, which is why getColumnIndex
			// can find both coordinate columns here.
			Integer mLatitud = cursor.getInt(cursor.getColumnIndex(COLUMN_LAT));
			Integer mLongitud = cursor.getInt(cursor.getColumnIndex(COLUMN_LON));
			
			mCoordenada = new OrderedPlacemarkDataBean();
			mCoordenada.setLatitud(mLatitud);
			mCoordenada.setLongitud(mLongitud);			
		}
		
		cursor.close();		
		return mCoordenada;
	}	
	
	
	/**
	 * obtiene el numero de datos
	 */
	
	public long fetchFechasRowsCount() {
        String sql = "SELECT COUNT(*) FROM " + DATABASE_TABLE;
        SQLiteStatement statement = db.compileStatement(sql);
        // COUNT(*) always yields a single row and column, which simpleQueryForLong reads; an empty
        // table gives 0.
        long count = statement.simpleQueryForLong();
        statement.close();
        
        return count;
    }
	
	public long fetchCoordOrdenRowsCount() {
        String sql = "SELECT COUNT(*) FROM " + DATABASE_ORDER_CACHE_TABLE;
        SQLiteStatement statement = db.compileStatement(sql);
        long count = statement.simpleQueryForLong();
        statement.close();
        
        return count;
    }
	
	/**
	 * Actualiza un registro de coordenadas
	 */
	
	public boolean updateCoordOrden(int idCapa, OrderedPlacemarkDataBean coordenada) {
        ContentValues newValue = new ContentValues();

        newValue.put(COLUMN_LAT, coordenada.getLatitud());
        newValue.put(COLUMN_LON, coordenada.getLongitud());

        // Overwrites the coordinates of every row with this layer id and returns false when none
        // match; no row is inserted in that case, so a first write needs insertCoordOrden.
        return db.update(DATABASE_ORDER_CACHE_TABLE, newValue,
                                                      COLUMN_IDCAPA + "=" + idCapa, null) > 0;

    }
	
	/**
	 * Actualiza un registro de fechas
	 */
	
	public boolean updateFecha(int idCapa, Date tFechaCache) {
        ContentValues newValue = new ContentValues();
		String mcFecha = Util.ObtenerFechaDesdeDate(tFechaCache);
		newValue.put(COLUMN_FECHA, mcFecha);
  
        // As with coordinates, every row of the layer gets the new date text, and false means no
        // row matched and nothing was written.
        return db.update(DATABASE_TABLE, newValue, COLUMN_IDCAPA + "=" + idCapa, 
        		                                                          null) > 0;

    }

	/**
	 * Declared as an inner class so onCreate and onUpgrade can read the adapter's table names and
	 * creation statements.
	 */
	private class myDbHelper extends SQLiteOpenHelper {

		public myDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(CREATE_FECHAS_TABLE);
			_db.execSQL(CREATE_COORDS_ORDER);
		}

		/**
		 * Runs when DATABASE_VERSION is higher than the version stored in the file; cached rows
		 * are discarded rather than carried over.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
			// Se destruyen las tablas existentes
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_ORDER_CACHE_TABLE);
			// Se vuelven a crear las tablas
			onCreate(_db);
		}
	}
}
