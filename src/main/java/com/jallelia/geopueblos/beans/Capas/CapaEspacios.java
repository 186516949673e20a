/*
 * Holds one named layer of PlacemarkPoligonoEspaciosBean entries: a name that stays null until
 * setcNombreCapa runs, and a placemark collection built with the object that no method replaces.
 */
package com.jallelia.geopueblos.beans.Capas;

import com.jallelia.geopueblos.beans.ColeccionBean;

public class CapaEspacios {
    private String cNombreCapa = null;

    /* Atributos */
    private ColeccionBean<PlacemarkPoligonoEspaciosBean> placemarks =
            new ColeccionBean<PlacemarkPoligonoEspaciosBean>();

    /* Getters & Setters */

    public String getcNombreCapa() {
        return cNombreCapa;
    }

    public void setcNombreCapa(String cNombreCapa) {
        this.cNombreCapa = cNombreCapa;
    }

    public ColeccionBean<PlacemarkPoligonoEspaciosBean> getPlacemarks() {
        return placemarks;
    }
}
