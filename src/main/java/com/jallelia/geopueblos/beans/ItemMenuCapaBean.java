/*
 * Describes one menu entry for a group of layers: name, tree icon name, a number and two sharing
 * counters live in a ContentValues map, while a tree icon Bitmap and a collection of CapaBean are
 * plain fields. Only the map is written to a Parcel and read back by the Parcel constructor, so a
 * rebuilt copy has a null Bitmap and an empty layer collection. Each map getter returns null for a
 * key never set.
 */
package com.jallelia.geopueblos.beans;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ItemMenuCapaBean implements Parcelable {

	ContentValues content = new ContentValues();
	
	private final String CNOMBRECAPAES_KEY = "cNombreCapaES";
	private final String CICONOARBOL_KEY = "cIconoArbol";
	private final String NNUM_KEY = "nNum";
	private final String COMPARTIRTRUE_KEY= "CompartirTrue";
	private final String COMPARTIRFALSE_KEY= "CompartirFalse";
	
	
	private Bitmap cIconoArbolBitmap = null;
	/**
	 * Has no setter; callers fill it through getCapas, and it is not written to a Parcel.
	 */
	ColeccionBean<CapaBean> capas = new ColeccionBean<CapaBean>();
	
	public ItemMenuCapaBean(){}
	
	public ItemMenuCapaBean(Parcel in) {
		// Mirrors writeToParcel's single writeParcelable call; both must change together.
		content = in.readParcelable(null);
    }
	
	
	/**
	 * Returns null until setCompartirTrue runs, so unboxing needs a null check.
	 */
	public Integer getCompartirTrue() { return content.getAsInteger(COMPARTIRTRUE_KEY); }
	public void setCompartirTrue(Integer CompartirTrue) { 
		content.put(COMPARTIRTRUE_KEY, CompartirTrue);
	}
	
	/**
	 * Same rule as getCompartirTrue: null when never set.
	 */
	public Integer getCompartirFalse() { return content.getAsInteger(COMPARTIRFALSE_KEY); }
	public void setCompartirFalse(Integer CompartirFalse) { 
		content.put(COMPARTIRFALSE_KEY, CompartirFalse);
	}
	
	public String getcNombreCapaES() { return content.getAsString(CNOMBRECAPAES_KEY); }
	public void setcNombreCapaES(String cNombreCapaES) { 
		content.put(CNOMBRECAPAES_KEY, cNombreCapaES);
	}
	public String getcIconoArbol() { return content.getAsString(CICONOARBOL_KEY); }
	public void setcIconoArbol(String cIconoArbol) { 
		content.put(CICONOARBOL_KEY, cIconoArbol);
	}
	
	public ColeccionBean<CapaBean> getCapas() { return capas; }
	/**
	 * Read from the same map, so it is null for a bean built without setnNum.
	 */
	public Integer getnNum() { return content.getAsInteger(NNUM_KEY); }
	public void setnNum(Integer nNum) {
		content.put(NNUM_KEY, nNum);
	}
	public Bitmap getcIconoArbolBitmap() {
		return cIconoArbolBitmap;
	}
	public void setcIconoArbolBitmap(Bitmap cIconoArbolBitmap) {
		this.cIconoArbolBitmap = cIconoArbolBitmap;
	}
	
	public static final Parcelable.Creator<ItemMenuCapaBean> CREATOR = new Parcelable.Creator<ItemMenuCapaBean>() {
        @Override
        public ItemMenuCapaBean createFromParcel(Parcel in) {
            return new ItemMenuCapaBean(in);
        }

        @Override
        public ItemMenuCapaBean[] newArray(int size) {
            return new ItemMenuCapaBean[size];
        }
    };
	
	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(content, flags);
	}
	
}
