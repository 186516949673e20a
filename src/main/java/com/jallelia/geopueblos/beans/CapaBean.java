/*
 * Holds one layer's attributes in a ContentValues map under fixed string keys, so each getter and
 * setter reads or writes that map and a getter returns null for a key never set. Only that map
 * crosses a Parcel: writeToParcel writes it, and CREATOR rebuilds the bean through the Parcel
 * constructor, which reads it back. The icon Bitmap stays out of the map, so a copy made from a
 * Parcel has a null icon.
 */
package com.jallelia.geopueblos.beans;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CapaBean implements Parcelable{

	/**
	 * Store for every parcelable attribute; the Parcel constructor replaces it as a whole.
	 */
	ContentValues content = new ContentValues();
	
	private final String NCODCAPA_KEY = "nCodCapa";
	private final String CNOMBRECAPAES_KEY = "cNombreCapaES";
	private final String CICON_KEY = "cIcon";
	private final String LHABILITARCOMPARTIR_KEY = "lHabilitarCompartir";
	private final String NCODSUBTIPOCAPA_KEY = "nCodSubTipoCapa";
	
	/**
	 * Kept outside content, so it is not written to a Parcel.
	 */
	Bitmap iconBitmap = null;
	
	
	public CapaBean(){}
	
	public CapaBean(Parcel in) {
        // Must mirror writeToParcel: it reads the single parcelable written there, so any new
        // field written to the Parcel has to be read here in the same order.
        content = in.readParcelable(null);
    }
	
	
	public Integer getnCodSubTipoCapa() { return content.getAsInteger(NCODSUBTIPOCAPA_KEY); }
	public void setnCodSubTipoCapa(Integer nCodSubTipoCapa) { 
		content.put(NCODSUBTIPOCAPA_KEY, nCodSubTipoCapa);
	}
	
	public Integer getnCodCapa() { return content.getAsInteger(NCODCAPA_KEY); }
	public void setnCodCapa(Integer nCodCapa) { 
		content.put(NCODCAPA_KEY, nCodCapa);
	}
	public String getcNombreCapaES() { return content.getAsString(CNOMBRECAPAES_KEY); }
	public void setcNombreCapaES(String cNombreCapaES) { 
		content.put(CNOMBRECAPAES_KEY, cNombreCapaES);
	}
	public String getcIcon() { return content.getAsString(CICON_KEY); }
	public void setcIcon(String cIcon) { 
		content.put(CICON_KEY, cIcon);
	}
	/**
	 * Returns null when the flag was never set, so a caller that unboxes it to boolean needs a
	 * null check first.
	 */
	public Boolean getlHabilitarCompartir() { return content.getAsBoolean(LHABILITARCOMPARTIR_KEY); }
	public void setlHabilitarCompartir(Boolean lHabilitarCompartir) { 
		content.put(LHABILITARCOMPARTIR_KEY, lHabilitarCompartir);
	}

	public Bitmap getIconBitmap() {
		return iconBitmap;
	}
	public void setIconBitmap(Bitmap iconBitmap) {
		this.iconBitmap = iconBitmap;
	}
	
	/**
	 * Used by the platform to rebuild beans from a Parcel; each one goes through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<CapaBean> CREATOR = new Parcelable.Creator<CapaBean>() {
        @Override
        public CapaBean createFromParcel(Parcel in) {
            return new CapaBean(in);
        }

        @Override
        public CapaBean[] newArray(int size) {
            return new CapaBean[size];
        }
    };

	
	
	
	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(content, flags);
	}
}
