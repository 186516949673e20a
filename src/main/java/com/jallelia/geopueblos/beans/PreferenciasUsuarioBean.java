package com.jallelia.geopueblos.beans;

import com.jallelia.geopueblos.constantes.Enumeraciones;

/**
 * Holds a user's current selection: group, layer and branch ids plus the current layer type from
 * Enumeraciones. Every field starts null.
 */
public class PreferenciasUsuarioBean {

	
	private Integer idGrupoRural = null; 
	private Integer idCapa = null;
	private Integer idRama = null;
	private Enumeraciones.TipoCapa tipoCapaActual = null;
	
	
	
	
	
	public Integer getIdCapa() {
		return idCapa;
	}
	/**
	 * Takes a primitive int, so the layer id cannot be reset to null here, unlike setIdRama and
	 * setIdGrupoRural.
	 */
	public void setIdCapa(int idCapa) {
		this.idCapa = idCapa;
	}
	public Enumeraciones.TipoCapa getTipoCapaActual() {
		return tipoCapaActual;
	}
	public void setTipoCapaActual(Enumeraciones.TipoCapa tipoCapaActual) {
		this.tipoCapaActual = tipoCapaActual;
	}
	
	
	public Integer getIdRama() {
		return idRama;
	}
	public void setIdRama(Integer idRama) {
		this.idRama = idRama;
	}
	
	
	public Integer getIdGrupoRural() {
		return idGrupoRural;
	}
	public void setIdGrupoRural(Integer idGrupoRural) {
		this.idGrupoRural = idGrupoRural;
	}

	
}
