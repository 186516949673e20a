package com.jallelia.geopueblos.beans;

/**
 * The URL is stored as given and may stay null.
 */
public class MyMapsIconStyle {

	private String urlIcon = null;

	/**
	 * @return the urlIcon
	 */
	public String getUrlIcon() {
		return urlIcon;
	}

	/**
	 * @param urlIcon the urlIcon to set
	 */
	public void setUrlIcon(String urlIcon) {
		this.urlIcon = urlIcon;
	}
}
