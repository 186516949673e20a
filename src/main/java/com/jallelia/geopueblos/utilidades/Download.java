/*
 * Downloads images over HTTP as a Bitmap or Drawable and caches bitmaps by URL string in two
 * static maps shared by all callers: one holds soft references the garbage collector may clear,
 * the other holds strong references. Both cached paths fall back to downloadImageBitmap on a miss
 * and store only non-null results, so a failed download is tried again on the next call.
 * Malformed-URL and I/O errors are printed and turn into a null result instead of being thrown.
 */
package com.jallelia.geopueblos.utilidades;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class Download {
	/**
	 * Keyed by the exact URL string; a lookup that finds a cleared reference removes that entry.
	 */
	private static HashMap<String,SoftReference<Bitmap>> bitmapSoftMap = new HashMap<String, SoftReference<Bitmap>>();
	private static HashMap<String,Bitmap> bitmapMap = new HashMap<String, Bitmap>();
	
	/**
	 * Lookup only: returns null both for an unknown URL and for a bitmap the collector has
	 * cleared, and never starts a download.
	 */
	public static Bitmap getSoftCacheImage(String urlString){
		SoftReference<Bitmap> bitmapRef = bitmapSoftMap.get(urlString);
		if (bitmapRef != null){
			Bitmap bitmap = bitmapRef.get();
			if (bitmap != null)
				return bitmap;
			else
				bitmapSoftMap.remove(urlString);
				
		}
		return null;		
	}
		
	public static Bitmap downloadSoftCacheImage(String urlString) {
		SoftReference<Bitmap> bitmapRef = bitmapSoftMap.get(urlString);
		Bitmap bitmap = null;
		if (bitmapRef != null){
			bitmap = bitmapRef.get();
			if (bitmap != null)
				return bitmap;
			else
				bitmapSoftMap.remove(urlString);
				
		}		

		Bitmap imagen = downloadImageBitmap(urlString);
		if (imagen != null){
			bitmapRef = new SoftReference<Bitmap>(imagen);
			bitmapSoftMap.put(urlString, bitmapRef);
			bitmap = bitmapRef.get();
		}
		return bitmap;
	}
	
	public static Bitmap downloadCacheImage(String urlString) {
		Bitmap bitmapCache = bitmapMap.get(urlString);
		if (bitmapCache == null){
			Bitmap imagen = downloadImageBitmap(urlString);
			if (imagen != null){
				bitmapMap.put(urlString, imagen);
			}
			bitmapCache = imagen;
		}
		return bitmapCache;
	}
	
	public static Bitmap downloadImageBitmap(String strUrlFichero) {
		Bitmap bmp = null;
		HttpURLConnection conn = null;
		try {
			// Only spaces are escaped, so "a b.png" becomes "a%20b.png" while every other
			// character goes through unchanged.
			URL urlFichero = new URL(strUrlFichero.replace(" ", "%20"));
			conn = (HttpURLConnection) urlFichero.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream yields null for data it cannot decode, so a response that is not an
			// image also ends as null.
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// The connection is released whether the download worked or not.
			if (conn != null)
				conn.disconnect();
		}
		return bmp;
	}
	
    public static Drawable downloadImageDrawable(String url) {
        Drawable drawable = null;
        try { 
            URL imageUrl = new URL(url.replace(" ", "%20"));
            InputStream is = imageUrl.openStream();
            drawable = Drawable.createFromStream(is, "src");
            is.close();
        } 
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (IOException e) { 
            e.printStackTrace();
        }
        return drawable;
    }
	
}
