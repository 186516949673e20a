/*
 * Wraps an insertion-ordered LinkedHashMap and an untyped tag, and makes the map parcelable.
 * writeToParcel writes only the map, and the Parcel constructor, reached through CREATOR, reads it
 * back into a fresh map, so the tag of a rebuilt copy is null. Keys and values must be types that
 * Parcel.writeMap can write.
 */
package com.jallelia.geopueblos.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public class HashMapBean<K,T> implements Parcelable{

	Object tag = null;
	LinkedHashMap<K,T> coleccionDatos = new LinkedHashMap<K, T>();
	
	
	public HashMapBean(){ }
	
	
	public HashMapBean(Parcel in) {
		// Fills the empty map created by the field initializer, so entries keep the order they
		// were read in.
		in.readMap(coleccionDatos, null);
    }
	
	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}

	public LinkedHashMap<K,T> getColeccionDatos() {
		return coleccionDatos;
	}
	public void setColeccionDatos(LinkedHashMap<K,T> coleccionDatos) {
		// A null argument is swapped for a new empty map, so getColeccionDatos never returns null.
		if(coleccionDatos == null){ this.coleccionDatos = new LinkedHashMap<K, T>(); }
		else { this.coleccionDatos = coleccionDatos; }
	}

	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<HashMapBean> CREATOR = new Parcelable.Creator<HashMapBean>() {
        @Override
        public HashMapBean createFromParcel(Parcel in) {
            return new HashMapBean(in);
        }

        @Override
        public HashMapBean[] newArray(int size) {
            return new HashMapBean[size];
        }
    };

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(coleccionDatos);
	}
}
