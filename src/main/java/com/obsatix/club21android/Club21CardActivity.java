/*
 * Shows the club card screen: a three-row menu built from the strings table, a BACK button, and a
 * background image fetched with ID 50. The image is scaled to club21Layout when jsonCallback
 * receives it. The rows open WhyBeMemberActivity, SignUpCheckingActivity with FROM_PAGE 3, or
 * FAQActivity, and texttab4 turns fully white when Club21Activity.currentScreen is 16.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;

public class Club21CardActivity extends MainActivity implements JsonCallback {

	private LinearLayout club21Layout;

	private View thisView;
	/**
	 * One row per menu entry, header then subtitle; the row order must match the position checks
	 * in getView's click handler.
	 */
	private String[][] strings = new String[][] {
			{ "WHY BE A MEMBER", "Benefits" },
			{ "SIGN UP NOW", "" }, { "FAQ", "General Questions" } 
	};

	private String title = "CLUB 21 CARD";
	private DownloadImageAsyncTask downloadAsyncTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Passing 0 for both animations switches off the transition into this screen.
		overridePendingTransition(0, 0);
		initUI();
		getImage();
		if (Club21Activity.currentScreen == 16) {
			texttab4.setTextColor(Color.argb(255, 255, 255, 255));
		}

	}

	/**
	 * Background image 23, tagged ID 50 so jsonCallback can recognise it.
	 */
	public void getImage() {
		downloadAsyncTask = new DownloadImageAsyncTask(this, APIConstants
				.getAPI_IMAGE(23), 50, this);
	}

	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.jointheclub, null);

		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}

		Utility.getChangeFont(thisView, this);

		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, this);

		Button btnTitle = (Button) findViewById(R.id.btnTitle);
		btnTitle.setText(title);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.aboutclub21List);
		linearLayout.removeAllViews();
		// The count 3 matches the rows in strings; passing a null convertView makes getView
		// inflate a new row each time.
		for (int position = 0; position < 3; position++) {
			linearLayout.addView(getView(position, null, null));
		}
	}

	/**
	 * The final position selects both the labels, as strings[position], and the screen the row
	 * opens; a non-null convertView is reused instead of inflated.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/GeosansLight.ttf");
		View view = convertView;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.jointheclublist_detail, null);
		}

		LinearLayout entityLayout = (LinearLayout) view
				.findViewById(R.id.entityLayout);
		entityLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (position == 0) {
					Intent moduleheaderIntent = new Intent(
							Club21CardActivity.this, WhyBeMemberActivity.class);
					startActivity(moduleheaderIntent);
				} 
				else if (position == 1)
				{
					final Intent intent = new Intent(Club21CardActivity.this,
							SignUpCheckingActivity.class);
					intent.putExtra("FROM_PAGE", 3);
					startActivity(intent);
				} else if (position == 2) {
					Intent faqIntent = new Intent(Club21CardActivity.this,
							FAQActivity.class);
					startActivity(faqIntent);
				} 
			}
		});

		TextView lblHeader = (TextView) view.findViewById(R.id.lblTitle);
		lblHeader.setText(strings[position][0]);

		TextView lblName = (TextView) view.findViewById(R.id.lblName);
		lblName.setText(strings[position][1]);

		lblHeader.setTypeface(typeFace);
		lblName.setTypeface(typeFace);
		return view;
	}

	@Override
	public void jsonCallback(Object data, int processID, int index) {
		// Same scaling as the home screen; the downloaded bitmap is recycled only after the scaled
		// copy is set as the background.
		if (processID == 50 && data != null) {
			Display display = getWindowManager().getDefaultDisplay();
			Bitmap bitmap = Utility.getAndroidWidth(display, (Bitmap) data,
					club21Layout.getWidth(), club21Layout.getHeight());
			if (bitmap != null) {
				BitmapDrawable background = new BitmapDrawable(bitmap);
				club21Layout.setBackgroundDrawable(background);
				((Bitmap) data).recycle();
			}
		}
	}

	/**
	 * Errors are ignored, so a failed image download leaves the default background.
	 */
	@Override
	public void jsonError(String msg, int processID) {

	}

}
