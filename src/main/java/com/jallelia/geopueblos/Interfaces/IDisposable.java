/*
 * Declares a single Dispose operation that implementing classes must provide.
 */
package com.jallelia.geopueblos.Interfaces;

public interface IDisposable 
{
	 public void Dispose();
}
