/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves: only the members the app calls; it draws no tiles but keeps centre, zoom and overlays.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
