/*
 * Asks whether the user is already a member; the yes and no labels each store the current version
 * number in shared preferences, then open a sign-in or sign-up screen. The background comes from
 * WelcomeActivity.bmImg when that static bitmap is set; otherwise a download is started, and
 * jsonCallback with code 50 scales the result to the layout and applies it. onCreate also stores
 * this activity in StartUpPage.isMemberActivity.
 */
package com.obsatix.club21android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;

public class IsMemberActivity1 extends Activity implements JsonCallback{
	TextView lblYes,lblNo;
	private Bitmap bmImg;
	private RelativeLayout isMemberLayout;
	private LinearLayout countryLayout;
	private ProgressBar loadingProgressBar;
	private DownloadImageAsyncTask downloadAsyncTask;
	private JsonCallback callback;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		callback = this;
		/** Code to set orientation property to portrait **/
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.is_member);

		initUI();
		
		// Reuses the bitmap WelcomeActivity already holds; the progress bar is hidden here or
		// after the download completes.
		if (WelcomeActivity.bmImg == null) {
			getBGImage();
		} else {
			loadingProgressBar.setVisibility(View.GONE);
			final BitmapDrawable background = new BitmapDrawable(WelcomeActivity.bmImg);
			isMemberLayout.setBackgroundDrawable(background);
		}
		
		StartUpPage.isMemberActivity = this;
	}

	/**
	 * The result comes back through jsonCallback with request code 50.
	 */
	public void getBGImage() {
		downloadAsyncTask = new DownloadImageAsyncTask(this,
				APIConstants.getAPI_IMAGE(15), 50,
				this);
	}

	public void initUI() {
		loadingProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
		countryLayout= (LinearLayout) findViewById(R.id.countryLayout);
		// Alpha runs from 0 to 255, so 90 leaves the country panel's background about 35% opaque.
		countryLayout.getBackground().setAlpha(90);
		
		isMemberLayout = (RelativeLayout) findViewById(R.id.isMemberLayout);
		// Applies the font change to the whole layout tree.
		Utility.getChangeFont(isMemberLayout, this);
		lblYes = (TextView) findViewById(R.id.lblYes);
		lblYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both answers save the version number before leaving this screen.
				putVersionOnSharePreference();
				Intent welcomeIntent = new Intent(IsMemberActivity1.this,
						SignInActivity.class);
				// SignInActivity receives IS_MEMBER set to 1.
				welcomeIntent.putExtra("IS_MEMBER", 1);
				startActivity(welcomeIntent);
			}
		});
		lblNo = (TextView) findViewById(R.id.lblNo);
		lblNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				putVersionOnSharePreference();
				// A register request is sent with the strings "null" and false under code 103;
				// jsonCallback handles only code 50, so this screen ignores its result.
				new DownloadAsyncTask(
						IsMemberActivity1.this,
						APIConstants.getAPI_REGISTER_LOGIN("null", "null", false),
						103, callback, false);
				Intent signInIntent = new Intent(IsMemberActivity1.this,
						SignUpCheckingActivity.class);
				// SignUpCheckingActivity receives FROM_PAGE set to 1.
				signInIntent.putExtra("FROM_PAGE", 1);
				startActivity(signInIntent);
			}
		});
	}

	/**
	 * Saves StartUpPage.versionNo as a string under KEY8, so a version of 3 is stored as "3". Any
	 * exception is caught and ignored, so navigation goes on even if saving fails.
	 */
	public void putVersionOnSharePreference() {
		try {
			SharedPreferences myPrefs = getSharedPreferences(
					"Club21Preference12345", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("KEY8", StartUpPage.versionNo + "");
			prefsEditor.commit();

		} catch (Exception ex) {

		}
	}

	@Override
	public void jsonCallback(Object jsonDocument, int REQUEST_CODE, int index) {
		// Only the background download's code 50 is handled, and its result is cast to a Bitmap.
		if (REQUEST_CODE == 50 && jsonDocument != null) {
			Display display = getWindowManager().getDefaultDisplay();
			// Scales the downloaded bitmap to the layout's current size before using it as the
			// background.
			Bitmap bitmap = Utility.getAndroidWidth(display, (Bitmap) jsonDocument, isMemberLayout.getWidth(),
					isMemberLayout.getHeight());
			if (bitmap != null) {
				final BitmapDrawable background = new BitmapDrawable(bitmap);
				isMemberLayout.setBackgroundDrawable(background);
				
				loadingProgressBar.setVisibility(View.GONE);
				// Keeps the scaled copy in this activity's own field, then recycles the downloaded
				// original, which must not be used after this.
				bmImg = bitmap;
				((Bitmap) jsonDocument).recycle();
			}
		}
	}
	/**
	 * Saves a country id under KEY1 in the same preference file, swallowing any exception.
	 */
	public void putCountrySharePreference(int id) {
		try {
			SharedPreferences myPrefs = getSharedPreferences(
					"Club21Preference12345", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putInt("KEY1", id);
			prefsEditor.commit();

		} catch (Exception ex) {

		}
	}
	@Override
	public void jsonError(String jsonError, int REQUEST_CODE) {
		
	}

}
