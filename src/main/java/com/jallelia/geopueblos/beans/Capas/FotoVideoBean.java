/*
 * Describes one photo or video attached to a placemark: a media URL, a thumbnail URL, an optional
 * thumbnail Bitmap and a flag that tells the two media kinds apart.
 */
package com.jallelia.geopueblos.beans.Capas;

import android.graphics.Bitmap;

/**
 * Archivo que almacena una foto o video para un placemark.
 *
 */
public class FotoVideoBean {
	
	/* Atributos */
	private String url = null;
	private String urlthumbnail = null;
	/**
	 * Kept apart from urlthumbnail; neither setter fills the other.
	 */
	private Bitmap thumnailBitmap = null;
	/**
	 * isVideo reports false until setVideo(true) runs.
	 */
	private boolean video = false;
	
	/* Getters & Setters */
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public String getUrlthumbnail() {
		return urlthumbnail;
	}

	public void setUrlthumbnail(String urlthumbnail) {
		this.urlthumbnail = urlthumbnail;
	}

	public Bitmap getThumbnailBitmap() {
		return thumnailBitmap;
	}
	
	public void setThumbnailBitmap(Bitmap thumnailBitmap) {
		this.thumnailBitmap = thumnailBitmap;
	}
	
	public boolean isVideo() {
		return video;
	}
	
	public void setVideo(boolean video) {
		this.video = video;
	}
	
}
