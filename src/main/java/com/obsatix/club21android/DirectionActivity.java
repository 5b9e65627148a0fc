package com.obsatix.club21android;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obsatix.club21android.Parser.EntityLocation;

/**
 * Directions screen: shows the name and address of the EntityLocation passed as the "LOCATION"
 * extra and loads a Google Maps route to it in a web view.
 */
public class DirectionActivity extends MainActivity {
	private View thisView;
	private LinearLayout club21Layout;
	private EntityLocation location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		location = (EntityLocation) getIntent().getExtras().get("LOCATION");
		initUI();
	}

	public void initUI() {
		LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = li.inflate(R.layout.direction, null);
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		// The direction layout goes inside the tab frame that MainActivity set up.
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setTypeface(typeFace);
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DirectionActivity.this.onBackPressed();
			}
		});
		TextView lblLocationName = (TextView) thisView.findViewById(R.id.lblLocationName);
		TextView lblAddress = (TextView) thisView.findViewById(R.id.lblAddress);
		lblLocationName.setText(location.getName());
		lblAddress.setText(location.getAddressLine1() + " " + location.getAddressLine2());
		lblLocationName.setTypeface(typeFace);
		lblAddress.setTypeface(typeFace);
		// Only the destination is given, so Google Maps routes from wherever the user is.
		WebView webviewSite = (WebView) thisView.findViewById(R.id.webviewSite);
		webviewSite.getSettings().setJavaScriptEnabled(true);
		webviewSite.setWebViewClient(new WebViewClient());
		webviewSite.loadUrl("http://maps.google.com/maps?daddr=" + location.getLatitude() + "," + location.getLongitude());
	}
}
