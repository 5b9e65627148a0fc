/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves: only the members the app calls; it draws no tiles but keeps centre, zoom and overlays.
 */
package com.google.android.maps;

public class MapController {
	private MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
	}

	public void setZoom(int zoomLevel) {
		mapView.zoomLevel = zoomLevel;
	}
}
