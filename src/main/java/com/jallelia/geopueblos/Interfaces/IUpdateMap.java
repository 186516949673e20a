/*
 * Callback that takes a MapaCapasLocalidadOverlay, a GeoPoint and an Integer zoom to update a map.
 */
package com.jallelia.geopueblos.Interfaces;

import com.google.android.maps.GeoPoint;
import com.jallelia.geopueblos.maps.MapaCapasLocalidadOverlay;

public interface IUpdateMap 
{
	public void updateMap(MapaCapasLocalidadOverlay objOverlay, GeoPoint mGpt, Integer zoom);
}
