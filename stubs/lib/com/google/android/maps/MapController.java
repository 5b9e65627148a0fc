/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves: only the members the app calls; it draws no tiles but keeps centre, zoom and overlays.
 */
package com.google.android.maps;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

public class MapController {
	private MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		this.mapView.center = point;
	}

	public void animateTo(GeoPoint point) {
		this.mapView.center = point;
	}

	public void setZoom(int zoomLevel) {
		this.mapView.zoomLevel = zoomLevel;
	}
}
