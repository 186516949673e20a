/*
 * Lets an implementer report its map position as a Google Maps GeoPoint.
 */
package com.jallelia.geopueblos.Interfaces;

import com.google.android.maps.GeoPoint;

public interface IOverlayPoint 
{
   public GeoPoint getGeoPoint();
}
