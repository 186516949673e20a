package com.jallelia.geopueblos.beans;

import android.database.Cursor;

import java.util.Date;

/**
 * Plain holder pairing an icon string and a date with a database Cursor of rows; each field stays
 * null until set.
 */
public class CapaLocalidadBean {

	private String icon = null;
	private java.util.Date fFechaCreacionMax = null; 
	/**
	 * Only a reference is kept; nothing here moves or closes the Cursor, so whoever opened it must
	 * close it.
	 */
	private android.database.Cursor datos = null;
	
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public Date getfFechaCreacionMax() {
		return fFechaCreacionMax;
	}
	public void setfFechaCreacionMax(Date fFechaCreacionMax) {
		this.fFechaCreacionMax = fFechaCreacionMax;
	}
	
	public Cursor getDatos() {
		return datos;
	}
	public void setDatos(Cursor datos) {
		this.datos = datos;
	}
	
	
}
