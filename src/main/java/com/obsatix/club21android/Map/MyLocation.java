package com.obsatix.club21android.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class MyLocation {
	private LocationManager locationManager;
	private LocationResult locationResult;
	private LocationListener locationListener = new LocationListener(){

		public void onLocationChanged(Location location) {
			MyLocation.this.locationManager.removeUpdates((LocationListener)this);
			MyLocation.this.locationResult.gotLocation(location);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public void getLocation(Context context, LocationResult result) {
		this.locationResult = result;
		this.locationManager = (LocationManager)context.getSystemService("location");
		boolean gpsEnabled = this.locationManager.isProviderEnabled("gps");
		boolean networkEnabled = this.locationManager.isProviderEnabled("network");
		Location gpsLocation = this.locationManager.getLastKnownLocation("gps");
		Location networkLocation = this.locationManager.getLastKnownLocation("network");
		if (gpsLocation != null && networkLocation != null) {
			result.gotLocation(gpsLocation.getTime() >= networkLocation.getTime() ? gpsLocation : networkLocation);
			return;
		}
		if (gpsLocation != null || networkLocation != null) {
			result.gotLocation(gpsLocation != null ? gpsLocation : networkLocation);
			return;
		}
		if (gpsEnabled) {
			this.locationManager.requestLocationUpdates("gps", 0L, 0.0f, this.locationListener);
		}
		if (networkEnabled) {
			this.locationManager.requestLocationUpdates("network", 0L, 0.0f, this.locationListener);
		}
	}

	public static abstract class LocationResult {
		public abstract void gotLocation(Location var1);
	}
}
