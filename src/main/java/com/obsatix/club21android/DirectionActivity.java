package com.obsatix.club21android;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obsatix.club21android.MainActivity;
import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.R;

public class DirectionActivity
extends MainActivity {
	private View thisView;
	private LinearLayout club21Layout;
	private EntityLocation location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.location = (EntityLocation)this.getIntent().getExtras().get("LOCATION");
		this.initUI();
	}

	public void initUI() {
		LayoutInflater li = (LayoutInflater)this.getApplicationContext().getSystemService("layout_inflater");
		this.thisView = li.inflate(R.layout.direction, null);
		Typeface typeFace = Typeface.createFromAsset((AssetManager)this.getAssets(), (String)"fonts/GeosansLight.ttf");
		if (this.thisView != null) {
			this.club21Layout = (LinearLayout)this.findViewById(R.id.club21Layout);
			this.club21Layout.addView(this.thisView);
		}
		Button btnMenuButton = (Button)this.findViewById(R.id.btnMenuButton);
		btnMenuButton.setText((CharSequence)"BACK");
		btnMenuButton.setTypeface(typeFace);
		btnMenuButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				DirectionActivity.this.onBackPressed();
			}
		});
		TextView lblLocationName = (TextView)this.thisView.findViewById(R.id.lblLocationName);
		TextView lblAddress = (TextView)this.thisView.findViewById(R.id.lblAddress);
		lblLocationName.setText((CharSequence)this.location.getName());
		lblAddress.setText((CharSequence)(this.location.getAddressLine1() + " " + this.location.getAddressLine2()));
		lblLocationName.setTypeface(typeFace);
		lblAddress.setTypeface(typeFace);
		WebView webviewSite = (WebView)this.thisView.findViewById(R.id.webviewSite);
		webviewSite.getSettings().setJavaScriptEnabled(true);
		webviewSite.setWebViewClient(new WebViewClient());
		webviewSite.loadUrl("http://maps.google.com/maps?daddr=" + this.location.getLatitude() + "," + this.location.getLongitude());
	}
}
