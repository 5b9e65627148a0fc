/*
 * Builds an about-the-club menu screen: it inflates the jointheclub view into club21Layout, adds
 * one tappable row per entry of the strings table, and starts a background image download. Row 0
 * opens Club21CardActivity and row 1 opens AboutActivity. jsonCallback with code 50 scales the
 * downloaded bitmap to club21Layout and sets it as that layout's background.
 */
package com.obsatix.club21android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;

public class JoinTheClubActivity extends MainActivity implements 
 JsonCallback {
	/**
	 * Each row is a header and a name; a row's index is also the position getView uses to pick its
	 * click target, so a new row needs a matching branch there.
	 */
	private String[][] strings = {{"CLUB 21 CARD","How to be a member"},{"ABOUT CLUB 21","Company Profile"}};
	/**
	 * Shown on the title button.
	 */
	private String title = "ABOUT CLUB 21";
	private LinearLayout club21Layout;
	private View thisView;
	private DownloadImageAsyncTask downloadAsyncTask;
	private Bitmap bgImg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initUI finds views by id, so it runs after super.onCreate.
		super.onCreate(savedInstanceState);
		initUI();
		getImage();
	}
	public void getImage(){
		// The result comes back through jsonCallback with request code 50.
		downloadAsyncTask = new DownloadImageAsyncTask(this, APIConstants.getAPI_IMAGE(16), 50, this);
	}
	public void initUI(){
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
		LayoutInflater li = (LayoutInflater) 
				getApplicationContext().getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, then added to club21Layout below.
		thisView = li.inflate(R.layout.jointheclub, null);
		
		if(thisView!=null){
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			// club21Layout is assigned only when inflation succeeds, and jsonCallback later reads
			// its size.
			club21Layout.addView(thisView);
		}
		
		/**Button**/
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		// The menu button here acts as a home link, opening Club21Activity with DOWNLOAD_APP set
		// to 1.
		btnMenuButton.setText("HOME");
		btnMenuButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(JoinTheClubActivity.this,Club21Activity.class);
				intent.putExtra("DOWNLOAD_APP", 1);
				startActivity(intent);
			}
		});
		btnMenuButton.setTypeface(typeFace);
		
		Button btnTitle = (Button) findViewById(R.id.btnTitle);
		btnTitle.setText(title);
		btnTitle.setTypeface(typeFace);
		
		LinearLayout clubList = (LinearLayout) findViewById(R.id.aboutclub21List);
		// getView is called directly with a null convertView, so each row is freshly inflated.
		for(int i=0;i<strings.length;i++){
			clubList.addView(getView(i, null, null));
		}
	}
	/**
	 * Reuses convertView when one is given and otherwise inflates a new row; parent is not used.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The typeface is loaded from assets again on each call.
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.jointheclublist_detail, null);
		}
		TextView lblHeader = (TextView) row.findViewById(R.id.lblTitle);
		lblHeader.setText(strings[position][0]);
		LinearLayout entityLayout = (LinearLayout) row.findViewById(R.id.entityLayout);
		entityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row 0 opens the card screen and row 1 opens the about screen; any other position
				// does nothing.
				if(position==0){
					Intent moduleheaderIntent = new Intent(JoinTheClubActivity.this,
							Club21CardActivity.class);
					startActivity(moduleheaderIntent);
				} else if(position==1){
					Intent moduleheaderIntent = new Intent(JoinTheClubActivity.this,
							AboutActivity.class);
					startActivity(moduleheaderIntent);
				}
			}
		});
		
		TextView lblName = (TextView) row.findViewById(R.id.lblName);
		lblName.setText(strings[position][1]);
		lblHeader.setTypeface(typeFace);
		lblName.setTypeface(typeFace);
		
		return row;
	}
	@Override
	public void jsonCallback(Object jsonDocument, int REQUEST_CODE, int index) {
		// Only code 50 is handled: the bitmap is scaled to club21Layout's current size, set as its
		// background, and the original recycled.
		if (REQUEST_CODE == 50 && jsonDocument != null) {
			Display display = getWindowManager().getDefaultDisplay();
			Bitmap bitmap = Utility.getAndroidWidth(display, (Bitmap) jsonDocument, club21Layout.getWidth(),
					club21Layout.getHeight());
			if (bitmap != null) {
				final BitmapDrawable background = new BitmapDrawable(bitmap);
				club21Layout.setBackgroundDrawable(background);
				((Bitmap) jsonDocument).recycle();
			}
		}
	}
	@Override
	public void jsonError(String jsonError, int REQUEST_CODE) {
		
	}
}
