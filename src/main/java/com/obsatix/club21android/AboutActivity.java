/*
 * Builds the About screen by inflating the about layout into the club21Layout container and then
 * wiring its labels and buttons. One of two regional blocks is shown based on
 * Club21Activity.COUNTRY_ID. The Facebook and Twitter buttons pick a URL from per-language arrays
 * indexed by Club21Activity.STRING_ID and pass it through viewWebsite, which opens
 * WebViewActivity. The disclaimer button opens DisclaimerActivity, and the menu button, relabelled
 * BACK, calls onBackPressed.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.Club21Messages;

public class AboutActivity extends MainActivity {
	private LinearLayout club21Layout;
	private View thisView;
	private Button btnfacebook, btntwitter, btndeclaimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initUI finds the club21Layout container through the activity's own view hierarchy, so it
		// has to run after super.onCreate.
		super.onCreate(savedInstanceState);
		initUI();
	}

	public void initUI() {
		LayoutInflater vi = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with a null root and attached by hand. Every later findViewById
		// call for lbl1, the buttons and the regional blocks only succeeds after this addView.
		thisView = vi.inflate(R.layout.about, null);

		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}

		LinearLayout thailayout = (LinearLayout) findViewById(R.id.thailayout);
		LinearLayout sglayout = (LinearLayout) findViewById(R.id.sglayout);
		// Exactly one block is visible: sglayout when COUNTRY_ID is 6, and thailayout for any
		// other value.
		if (Club21Activity.COUNTRY_ID == 6) {
			sglayout.setVisibility(View.VISIBLE);
			thailayout.setVisibility(View.GONE);
		} else {
			sglayout.setVisibility(View.GONE);
			thailayout.setVisibility(View.VISIBLE);
		}

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/GeosansLight.ttf");
		TextView lbl1 = (TextView) findViewById(R.id.lbl1);
		TextView lbl2 = (TextView) findViewById(R.id.lbl2);
		TextView lbl3 = (TextView) findViewById(R.id.lbl3);
		TextView lbl4 = (TextView) findViewById(R.id.lbl4);
		TextView lbl5 = (TextView) findViewById(R.id.lbl5);
		TextView lblTitle = (TextView) findViewById(R.id.lblTitle);

		lbl1.setTypeface(typeFace);
		lbl2.setTypeface(typeFace);
		lbl3.setTypeface(typeFace);
		lbl4.setTypeface(typeFace);
		lbl5.setTypeface(typeFace);
		lblTitle.setTypeface(typeFace);

		btnfacebook = (Button) findViewById(R.id.btnfacebook);
		btnfacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// STRING_ID must be a valid index into WEBSITE_FACEBOOK. The array lookup happens
				// before viewWebsite's try block, so it is not covered by that catch.
				viewWebsite(Club21Messages.WEBSITE_FACEBOOK[Club21Activity.STRING_ID]);
			}
		});

		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.onBackPressed();
			}
		});
		btnMenuButton.setTypeface(typeFace);

		btntwitter = (Button) findViewById(R.id.btntwitter);
		btntwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewWebsite(Club21Messages.WEBSITE_TWITTER[Club21Activity.STRING_ID]);
			}
		});

		btndeclaimer = (Button) findViewById(R.id.btndeclaimer);
		btndeclaimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent diclaimerIntent = new Intent(AboutActivity.this,
						DisclaimerActivity.class);
				startActivity(diclaimerIntent);
			}
		});
	}

	public void viewWebsite(String websiteURL) {
		try {
			if (!websiteURL.equals("")) {
				if (!websiteURL.startsWith("http"))
					websiteURL = "http://" + websiteURL;
				Intent websiteIntent = new Intent(AboutActivity.this,
						WebViewActivity.class);
				websiteIntent.putExtra("WEBSITE", websiteURL);
				startActivity(websiteIntent);
			}
		} catch (Exception e) {
		}
	}
}
