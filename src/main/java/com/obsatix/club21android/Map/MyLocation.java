package com.obsatix.club21android.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Finds the device's location once and hands it to a LocationResult: the newest last known fix if
 * there is one, otherwise the first update from GPS or the network.
 */
public class MyLocation {
	private LocationManager locationManager;
	private LocationResult locationResult;
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// One fix is enough; stop listening before reporting it.
			locationManager.removeUpdates(this);
			locationResult.gotLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public void getLocation(Context context, LocationResult result) {
		locationResult = result;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// A last known fix is reported at once (the newer one when both providers have one) and no
		// updates are asked for.
		if (gpsLocation != null && networkLocation != null) {
			result.gotLocation(gpsLocation.getTime() >= networkLocation.getTime() ? gpsLocation : networkLocation);
			return;
		}
		if (gpsLocation != null || networkLocation != null) {
			result.gotLocation(gpsLocation != null ? gpsLocation : networkLocation);
			return;
		}
		// No fix yet: listen on every enabled provider. If none is enabled, the result gets null.
		if (!gpsEnabled && !networkEnabled) {
			result.gotLocation(null);
		}
		if (gpsEnabled) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, locationListener);
		}
		if (networkEnabled) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, locationListener);
		}
	}

	/**
	 * Callback that receives the location found by getLocation.
	 */
	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
