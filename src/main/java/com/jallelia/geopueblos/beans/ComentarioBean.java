package com.jallelia.geopueblos.beans;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * Plain holder for one comment: its id, author name, creation date, avatar URL and Bitmap, text,
 * and two integer counters. Every field starts null.
 */
public class ComentarioBean {
	private Integer nCodComentario = null;
	private String nombreUsuario = null;
	private java.util.Date fFechaCreacion = null;
	private String sURLAvatar = null;
	private String cComentario = null;
	/**
	 * Held apart from sURLAvatar; setting one does not change the other.
	 */
	private android.graphics.Bitmap avatarBitmap = null;
	private Integer votos;
	private Integer media;
	

	
	public Integer getnCodComentario() { return nCodComentario; }
	/**
	 * Takes a primitive int, so once set the id cannot be put back to null, though the getter
	 * returns null before the first call.
	 */
	public void setnCodComentario(int nCodComentario) { this.nCodComentario = nCodComentario; }
	
	public String getNombreUsuario() { return nombreUsuario; }
	public void setNombreUsuario(String nombreUsuario) { this.nombreUsuario = nombreUsuario; }
	
	public Date getfFechaCreacion() { return fFechaCreacion; }
	public void setfFechaCreacion(Date fFechaCreacion) { this.fFechaCreacion = fFechaCreacion; }
	
	public String getsURLAvatar() { return sURLAvatar; }
	public void setsURLAvatar(String sURLAvatar) { this.sURLAvatar = sURLAvatar; }
	
	public String getcComentario() { return cComentario; }
	public void setcComentario(String cComentario) { this.cComentario = cComentario; }
	
	public Bitmap getAvatarBitmap() { return avatarBitmap; }
	public void setAvatarBitmap(Bitmap avatarBitmap) { this.avatarBitmap = avatarBitmap; }
	
	public Integer getVotos() {
		return votos;
	}
	public void setVotos(Integer votos) {
		this.votos = votos;
	}
	
	public Integer getMedia() {
		return media;
	}
	public void setMedia(Integer media) {
		this.media = media;
	}
}
