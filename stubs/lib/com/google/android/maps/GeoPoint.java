/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves: only the members the app calls; it draws no tiles but keeps centre, zoom and overlays.
 */
package com.google.android.maps;

public class GeoPoint {
	private int latitudeE6;
	private int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
