package com.jallelia.geopueblos.beans;

import com.jallelia.geopueblos.beans.Capas.PoligonoBean;

/**
 * Holds an id, two integer counters and a collection of PoligonoBean items; the scalars start null
 * and the collection is created with the bean.
 */
public class DatosCapaPoligonoBean {

	private Integer nID = null;
	private Integer votos = null;
	private Integer media = null;
	private ColeccionBean<PoligonoBean> poligonos = new ColeccionBean<PoligonoBean>();
	
	
	public Integer getVotos() {
		return this.votos;
	}
	public void setVotos(Integer votos) {
		this.votos = votos;
	}
	
	public Integer getMedia() {
		return this.media;
	}
	public void setMedia(Integer media) {
		this.media = media;
	}
	
	
	public Integer getnID() {
		return nID;
	}
	public void setnID(Integer nID) {
		this.nID = nID;
	}
	/**
	 * No setter exists, so this is the same collection for the bean's whole life; callers add
	 * polygons through it.
	 */
	public ColeccionBean<PoligonoBean> getPoligonos() {
		return poligonos;
	}
}
