/*
 * Marks itself changed before notifying, so every notifica call delivers the event type to
 * observers.
 */
package com.jallelia.geopueblos.utilidades.gps;

import com.jallelia.geopueblos.constantes.Enumeraciones;

import java.util.Observable;

public class GpsObservable extends Observable{
      
    public void notifica(Enumeraciones.TipoEventoGPS tipoEvento){
        setChanged();
        notifyObservers(tipoEvento);
    }
}
