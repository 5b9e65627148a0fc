/*
 * Map screen for one EntityLocation passed as the "LOCATION" extra: it writes the name and both
 * address lines into labels, drops a red pin at the location's latitude and longitude, and centres
 * the map there at zoom 19. onCreate must set the content view and read the extra before initUI,
 * because initUI looks up those views and reads the location.
 */
package com.obsatix.club21android;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Map.MapItemizedOverlay;
import com.obsatix.club21android.Parser.EntityLocation;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class SeeLocationActivity extends MapActivity {
	private LinearLayout club21Layout;
	private EntityLocation location;
	private View thisView;
	private Drawable drawable;
	List<Overlay> mapOverlays = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_location);
		location = (EntityLocation) getIntent().getExtras().get("LOCATION");

		initUI();
	}

	/**
	 * MapActivity requires this answer; false reports that no route is drawn on the map.
	 */
	protected boolean isRouteDisplayed()

	{

		return false;

	}


	
	public void initUI() {
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/GeosansLight.ttf");
		
		TextView lblLocationName = (TextView) findViewById(R.id.lblLocationName);
		TextView lblAddress = (TextView) findViewById(R.id.lblAddress);
		
		// The labels get their text and font only when a location was passed.
		if (location != null) {
			lblLocationName.setText(location.getName());
			lblAddress.setText(location.getAddressLine1() + " "
					+ location.getAddressLine2());
			lblLocationName.setTypeface(typeFace);
			lblAddress.setTypeface(typeFace);
		}
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnMenuButton.setTypeface(typeFace);		
		MapView mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.redpin);
		MapItemizedOverlay itemizedoverlay = new MapItemizedOverlay(drawable,
				this);

		// Map coordinates are given in microdegrees
		int Micro_Latitude = (int) (Double.parseDouble(location.getLatitude()) * 1E6);
		int Micro_Longitude = (int) (Double.parseDouble(location.getLongitude()) * 1E6);

		// For latitude "1.5" and longitude "-0.25" the point is (1500000, -250000); the int cast
		// drops any fraction of a microdegree.
		GeoPoint point = new GeoPoint(Micro_Latitude, Micro_Longitude);

		// The pin's title and snippet reuse the label text, so they match the header.
		OverlayItem overlayitem = new OverlayItem(point, lblLocationName
				.getText().toString(), lblAddress.getText().toString());

		itemizedoverlay.addOverlay(overlayitem);

		mapOverlays.add(itemizedoverlay);

		MapController mc = mapView.getController();

		// setCenter places the map on the pin at once, animateTo pans to the same point, and zoom
		// 19 gives a close view.
		mc.setCenter(point);
		mc.animateTo(point);
		mc.setZoom(19);
	}
}
