/*
 * Builds the home screen for the stored country and fills it from a chain of server requests. All
 * of their results arrive in jsonCallback and are told apart by process ID. onCreate reads the
 * country, asks for the bazar entry (ID 100), inflates the layout, starts ProgressAsyncTask to
 * animate the entries in, and registers for GCM messages. The bazar reply starts the background
 * image (50) and today's date (26) requests, and the fifth animation step starts the star-flag
 * lookups (20 to 24). onDestroy cancels the tasks held in fields.
 */
package com.obsatix.club21android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.Bazar;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.dialog.DialogNewVersion;
import com.obsatix.club21android.gcm.CommonUtilities;
import com.obsatix.club21android.gcm.ServerUtilities;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.TimerTask;

public class Club21Activity extends MainActivity implements JsonCallback, PopupCallback {
	/**
	 * Public static so other screens can read it; the click handlers set it to the module number
	 * they open (1 or 10), and Club21CardActivity compares it with 16.
	 */
	public static int currentScreen;
	/**
	 * Default only; onCreate overwrites it from the preference, then any value other than 6 is
	 * forced to 8.
	 */
	public static int COUNTRY_ID = 6;//8 SG/ 6 KL
	/**
	 * Kept in step with COUNTRY_ID by onCreate: 0 when the country is 6, 1 otherwise.
	 */
	public static int STRING_ID = 0;//0 KL/ 1 SG
	/**
	 * Set by the ID 26 reply: the reformatted date, or the raw string if reformatting returns
	 * empty.
	 */
	public static String todayDate = "";

	/**
	 * Null until the ID 100 reply arrives; the bazar button handler and animation step 4 both read
	 * it.
	 */
	private Bazar bazar;
	/**
	 * Holds the activity itself so the anonymous bazar click listener can hand it to a new
	 * DownloadAsyncTask.
	 */
	private JsonCallback callback;

	private Button btnEbazar;

	private LinearLayout club21Layout;

	private TextView lblNewAndNowStar;
	private TextView lblPromotionStar;
	private View thisView;
	private static Bitmap bgImg;
	private ImageView bgImage;
	private DownloadImageAsyncTask downloadAsyncTask;

	private DownloadAsyncTask newAndNowAsynTask;
	private DownloadAsyncTask promotionAsynTask;
	private DownloadAsyncTask memberPrivilegeAsynTask;
	private DownloadAsyncTask econciergeAsynTask;
	private DownloadAsyncTask memberPromotionAsynTask;
	private DownloadAsyncTask ebazarAsynTask;
	private DownloadAsyncTask todayAsynTask;

	public Location loc;
	public Dialog errorDialog;
	public TimerTask timer;

	private RelativeLayout NewAndNowLayout;
	private RelativeLayout promotionLayout;
	private RelativeLayout nearByLayout;
	/**
	 * Written from the background thread of ProgressAsyncTask with the current reveal step, 1 to
	 * 5.
	 */
	public int index = 0;

	private String TAG = "Club21";
	private String gcmRegId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callback = this;
		// Must run before the normalisation below and before any request is built, because every
		// API URL takes COUNTRY_ID.
		getCountrySharePreference();

		// Stored 6 gives 6 and 0; stored 8 gives 8 and 1; any other stored value, say 3, is
		// replaced by 8 with STRING_ID 1.
		if (COUNTRY_ID == 6) {
			STRING_ID = 0;
		} else {
			COUNTRY_ID = 8;
			STRING_ID = 1;
		}

		// ID 100; its callback is what calls getData, so the image and date requests depend on
		// this reply.
		getEbazar();
		initUI();
		// The activity is passed twice: as the Context for the dialog and as the PopupCallback
		// that receives its ID 28 result.
		new ProgressAsyncTask(this, this).execute();
		calledGCM();

		EasyTracker.getInstance().setContext(getApplicationContext());
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getTracker().sendView("/app_launch");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Checks two config values, checks the device and manifest, and registers the message
	 * receiver. With no GCM ID it registers with GCM; with an ID that the app server does not yet
	 * know, it registers with the server on a background task and drops the GCM registration if
	 * that fails.
	 */
	public void calledGCM() {
		try {
			// A failed check throws NullPointerException with the error_config text; it is only
			// logged, so GCM setup below still runs.
			checkNotNull(CommonUtilities.SERVER_URL, "SERVER_URL");
			checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (e != null) {
				Log.e(TAG, "NullPointerException: " + e.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e != null) {
				Log.e(TAG, "Exception: " + e.toString());
			}
		}

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// Paired with unregisterReceiver in onDestroy; the action string must match what the
		// sender broadcasts.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.obsatix.club21android.DISPLAY_MESSAGE"));

		gcmRegId = GCMRegistrar.getRegistrationId(this);
		// An empty ID means no GCM registration yet; the ID is read again right after register,
		// and if it is still empty gcmRegId stays empty.
		if (gcmRegId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			if (!GCMRegistrar.getRegistrationId(this).equalsIgnoreCase("")) {
				gcmRegId = GCMRegistrar.getRegistrationId(this);
			}
		} else {
			// Device is already registered on GCM
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Skips registration.
				Log.d(TAG, "here is registered on server");
				gcmRegId = GCMRegistrar.getRegistrationId(this);
			} else {
				// Try to register again, but not in the UI thread.
				// It's also necessary to cancel the task in onDestroy().
				final Context activity = this;

				// Kept in a field so onDestroy can cancel it; onPostExecute clears the field once
				// the task finishes.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(activity,
								gcmRegId);
						// Registering with the app server failed, so the device
						// is unregistered from GCM as well.
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}
		Log.d(TAG, "GCMRegId: " + gcmRegId);
	}

	/**
	 * Receiving push messages
	 * */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only logs the text; nothing on screen changes.
			String newMessage = intent.getExtras().getString("message");
			Log.i(TAG, "GCM message: " + newMessage);
		}
	};

	private AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * Throws NullPointerException with the error_config string formatted with the setting's name.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(
					getString(R.string.error_config, name));
		}
	}

	/**
	 * Reads KEY1 and falls back to the current COUNTRY_ID when the key is absent; any exception is
	 * swallowed and leaves COUNTRY_ID as it was.
	 */
	public void getCountrySharePreference() {
		try {
			SharedPreferences settings = Club21Activity.this.getSharedPreferences(
					"Club21Preference12345", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			COUNTRY_ID = settings.getInt("KEY1",COUNTRY_ID);
		} catch (Exception e) {

		}
	}

	/**
	 * Called only from the ID 100 branch of jsonCallback.
	 */
	public void getData() {
		getImage();
		getToDayDate();
	}

	/**
	 * Builds one task per module flag: modules 1, 10, 7 and 11 with IDs 20 to 23, plus module 2
	 * with ID 24 only for country 6. For other countries memberPromotionAsynTask stays null, which
	 * onDestroy's null check allows.
	 */
	public void processSnowFlake() {
		newAndNowAsynTask = new DownloadAsyncTask(this, APIConstants
				.getAPI_MODULE(1, COUNTRY_ID), 20, this, false);
		promotionAsynTask = new DownloadAsyncTask(this, APIConstants
				.getAPI_MODULE(10, COUNTRY_ID), 21, this, false);
		memberPrivilegeAsynTask = new DownloadAsyncTask(this, APIConstants
				.getAPI_MODULE(7, COUNTRY_ID), 22, this, false);
		econciergeAsynTask = new DownloadAsyncTask(this, APIConstants
				.getAPI_MODULE(11, COUNTRY_ID), 23, this, false);
		if (COUNTRY_ID == 6) {
			memberPromotionAsynTask = new DownloadAsyncTask(this, APIConstants
					.getAPI_MODULE(2, COUNTRY_ID), 24, this, false);
		}
	}
	
	/**
	 * Background image 18, tagged ID 50 for jsonCallback.
	 */
	public void getImage() {
		downloadAsyncTask = new DownloadImageAsyncTask(this,
				APIConstants.getAPI_IMAGE(18), 50, this);
	}

	public void getEbazar() {
		ebazarAsynTask = new DownloadAsyncTask(this, APIConstants
				.getAPI_BAZAR(), 100, this, false);
	}

	/**
	 * Tagged ID 26; the reply fills todayDate.
	 */
	public void getToDayDate() {
		todayAsynTask = new DownloadAsyncTask(this,
				APIConstants.API_TODAY_DATE, 26, this, false);
	}

	/**
	 * Inflates the home layout into club21Layout, applies the asset font and wires the click
	 * handlers. thisView must be inflated before the findViewById calls on it below.
	 */
	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.club21_home1, null);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/GeosansLight.ttf");

		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		TextView lbl1 = (TextView) findViewById(R.id.lbl1);

		TextView lbl2 = (TextView) findViewById(R.id.lbl2);
		TextView lbl3 = (TextView) findViewById(R.id.lbl3);
		lbl1.setTypeface(typeFace);
		lbl2.setTypeface(typeFace);
		lbl3.setTypeface(typeFace);
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("COUNTRY");
		btnMenuButton.setTypeface(typeFace);
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent welcomeIntent = new Intent(Club21Activity.this,
						WelcomeActivity.class);
				welcomeIntent.putExtra("FROM_PAGE", 2);
				startActivity(welcomeIntent);
				// Finishing removes this home screen, so the welcome screen replaces it rather
				// than sitting on top.
				finish();
			}
		});

		lblNewAndNowStar = (TextView) thisView
				.findViewById(R.id.lblNewAndNowStar);
		lblPromotionStar = (TextView) thisView
				.findViewById(R.id.lblPromotionStar);
		NewAndNowLayout = (RelativeLayout) thisView
				.findViewById(R.id.NewAndNowLayout);

		nearByLayout = (RelativeLayout) thisView.findViewById(R.id.nearByLayout);
		nearByLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent whatNearbyIntent = new Intent(Club21Activity.this,
						WhatNearActivity1.class);
				startActivity(whatNearbyIntent);
			}
		});
		
		NewAndNowLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent moduleheaderIntent = new Intent(Club21Activity.this,
						ModuleHeaderListActivity.class);
				// currentScreen is set to the same module number passed as module_id.
				currentScreen = 1;
				moduleheaderIntent.putExtra("module_id", 1);
				startActivity(moduleheaderIntent);
			}
		});

		promotionLayout = (RelativeLayout) thisView
				.findViewById(R.id.promotionLayout);
		promotionLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent moduleheaderIntent = new Intent(Club21Activity.this,
						ModuleHeaderListActivity.class);
				currentScreen = 10;
				moduleheaderIntent.putExtra("module_id", 10);
				startActivity(moduleheaderIntent);
			}
		});
		btnEbazar = (Button) thisView.findViewById(R.id.btnEbazar);
		btnEbazar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Key 1 opens the bazar content as a website; any other key treats the content as
				// an id, fetches its detail with ID 104, and the reply opens
				// ShopDetailViewActivity.
				if (Integer.parseInt(bazar.getKey()) == 1) {
					Utility.viewWebsite(Club21Activity.this, bazar.getContent());
				} else {
					new DownloadAsyncTask(Club21Activity.this,
							APIConstants.getAPI_EBAZAR_DETAIL_INFO(bazar
									.getContent()), 104, callback, false);
				}
			}
		});
		btnEbazar.setTypeface(typeFace);
	}

	/**
	 * Dispatches on processID: 100 sets the bazar, 20 and 21 toggle the star labels, 22 to 24
	 * light tab stars, 26 stores the date, 104 opens a shop detail and 50 sets the background.
	 */
	@Override
	public void jsonCallback(Object data, int processID, int index) {
		// Handled before the null check, so getData runs even when the bazar reply is null.
		if (processID == 100) {
			bazar = (Bazar) data;
			if (bazar != null) {
				String header = bazar.getHeadlineText();
				// A 20-character headline is cut to its first 15 characters; 15 or fewer are shown
				// whole.
				if (header.length() > 15) {
					header = header.substring(0, 15);
				}
				btnEbazar.setText(header);
			}
			getData();
		}
		// Every branch below needs a non-null result.
		if (data != null) {
			if (processID == 20) {
				// "1" shows the star and any other value hides it.
				if (((String) data).equals("1")) {
					lblNewAndNowStar.setVisibility(View.VISIBLE);
				} else {
					lblNewAndNowStar.setVisibility(View.GONE);
				}
			} else if (processID == 21) {
				if (((String) data).equals("1")) {
					lblPromotionStar.setVisibility(View.VISIBLE);
				} else {
					lblPromotionStar.setVisibility(View.GONE);
				}
			} else if (processID == 22) {
				if (((String) data).equals("1")) {
					// For 22 to 24 a "1" shows the star and sets the inherited flag, and other
					// values leave both unchanged.
					showStarTab3 = true;
					lbltab3.setVisibility(View.VISIBLE);
				}

			} else if (processID == 23) {
				if (((String) data).equals("1")) {
					showStarTab5 = true;
					lbltab5.setVisibility(View.VISIBLE);
				}

			} else if (processID == 24) {
				if (((String) data).equals("1")) {
					showStarTab2 = true;
					lbltab2.setVisibility(View.VISIBLE);
				}

			} else if (processID == 26) {
				String date = (String) data;
				if (date != null && date.length() > 0) {
					// An empty result from convertTodayDateFormat means the raw server string is
					// kept.
					String temp_todayDate = Utility.convertTodayDateFormat(date); 
					if (temp_todayDate.equals("")) {
						todayDate = date;
					} else {
						todayDate = temp_todayDate;
					}
				}
			} else if (processID == 104) {
				// The single entity is wrapped in a one-item list so the detail screen gets the
				// same entities bundle and index 0 it reads elsewhere.
				EntityModule entity = (EntityModule) data;
				if (entity != null) {
					ArrayList<EntityModule> entities = new ArrayList<EntityModule>();
					entities.add(entity);

					Intent shopDetailIntent = new Intent(Club21Activity.this,
							ShopDetailViewActivity.class);
					Bundle loadInfo = new Bundle();
					shopDetailIntent.putExtra("SHOW_LOCATION", 2);
					shopDetailIntent.putExtra("FROM_PAGE", 6);
					loadInfo.putSerializable("entities", new EntityTest(
							entities));
					loadInfo.putInt("index", 0);
					shopDetailIntent.putExtras(loadInfo);
					startActivity(shopDetailIntent);
				}
			} else if (processID == 50 && data != null) {
				Display display = getWindowManager().getDefaultDisplay();

				Bitmap bitmap = Utility.getAndroidWidth(display,
						(Bitmap) data, club21Layout.getWidth(),
						club21Layout.getHeight());
				if (bitmap != null) {
					ProgressBar loadingProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
					loadingProgressBar.setVisibility(View.GONE);
					BitmapDrawable background = new BitmapDrawable(bitmap);
					club21Layout.setBackgroundDrawable(background);
					((Bitmap) data).recycle();
				}
			}

		}
	}

	@Override
	public void jsonError(String msg, int processID) {
		// Every request error goes to the same dialog, whatever the process ID.
		this.loadingNoConnectionDialog();
	}

	@Override
	public void popUpCallback(Object data, int processID, Object obj, int num,
			int index) {
		// 28 is the ID given to DialogNewVersion in step 5; it opens the store page for this
		// package, and any launch failure is ignored.
		if (processID == 28) {
			try {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri
								.parse("samsungapps://ProductDetail/com.obsatix.club21android"));
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Create a dialog to display message
	 */
	public void loadingNoConnectionDialog() {
		// This class never clears errorDialog, so at most one dialog is created per activity
		// instance.
		if (errorDialog == null) {
			errorDialog = Utility.showDialog(this, "Error", "No Connection");
			errorDialog.show();
		}
	}

	/**
	 * Reveals the home entries one at a time, in five steps spaced 300 ms apart (about 1.5 s in
	 * total). Each step publishes its own number, so a late update still reveals its own entry.
	 */
	public class ProgressAsyncTask extends AsyncTask<String, String, Integer> {

		private Context context;
		private int position;
		private Object object;
		private View view;
		private String url;
		private int processID;
		@Override
		protected void onPostExecute(Integer result) {
			return;
		}
		private ProgressBar imageProgressBar;
		private PopupCallback popupCallback;
		@SuppressLint("NewApi")
		ProgressAsyncTask(Context context, PopupCallback popupCallback) {
			this.context = context;
			this.popupCallback = popupCallback;
			// Applies a permit-all thread policy to the thread that builds the task, which is the
			// UI thread when called from onCreate.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			// Any exception, such as an interrupt while sleeping after a cancel, breaks the loop,
			// so later steps are never published.
			synchronized (this) {
				int j;
				index = 0;
				for (j = 1; j <6; j++) {
					try {
						index = j;

						this.publishProgress(String.valueOf(j));
						Thread.sleep(300);

					} catch (Exception e) {
						break;
					}
				}
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(String... text) {
			Animation animShow ;
			animShow = AnimationUtils.loadAnimation(Club21Activity.this, R.anim.ani_left_right);
			switch (Integer.parseInt(text[0])) {
			case 1:
				NewAndNowLayout.startAnimation(animShow);
				NewAndNowLayout.setVisibility(View.VISIBLE);
			
				break;
			case 2: 
				promotionLayout.startAnimation(animShow);
				promotionLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				nearByLayout.startAnimation(animShow);
				nearByLayout.setVisibility(View.VISIBLE);
				break;
			case 4:
				// Step 4 is published after three 300 ms sleeps, about 900 ms in; if the bazar
				// reply has not come by then, this step does not show the button.
				if (bazar != null) {
					btnEbazar.startAnimation(animShow);
					btnEbazar.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				try {
					// A DOWNLOAD_APP extra of 2 shows the new-version dialog; missing extras or a
					// non-numeric value are caught, and processSnowFlake still runs.
					int downloadApp = Integer.parseInt(getIntent().getExtras()
							.get("DOWNLOAD_APP").toString());
					if (downloadApp == 2) {
						DialogNewVersion dialog = new DialogNewVersion(context, popupCallback, 28);
						dialog.show();
					}
				} catch (Exception e) {
				}
				processSnowFlake();
				break;
			}
		}
	}

	/**
	 * Cancels the registration task, unregisters the receiver, cancels and nulls each download
	 * task, and calls super last.
	 */
	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		if (mHandleMessageReceiver != null) {
			unregisterReceiver(mHandleMessageReceiver);
		}
		if (newAndNowAsynTask != null) {
			newAndNowAsynTask.cancel(true);
			newAndNowAsynTask = null;
		}

		if (newAndNowAsynTask != null) {
			newAndNowAsynTask.cancel(true);
			newAndNowAsynTask = null;
		}

		if (promotionAsynTask != null) {
			promotionAsynTask.cancel(true);
			promotionAsynTask = null;
		}

		if (memberPrivilegeAsynTask != null) {
			memberPrivilegeAsynTask.cancel(true);
			memberPrivilegeAsynTask = null;
		}

		if (econciergeAsynTask != null) {
			econciergeAsynTask.cancel(true);
			econciergeAsynTask = null;
		}

		if (memberPromotionAsynTask != null) {
			memberPromotionAsynTask.cancel(true);
			memberPromotionAsynTask = null;
		}

		if (ebazarAsynTask != null) {
			ebazarAsynTask.cancel(true);
			ebazarAsynTask = null;
		}
		if (todayAsynTask != null) {
			todayAsynTask.cancel(true);
			todayAsynTask = null;
		}

		if (downloadAsyncTask != null) {
			downloadAsyncTask.cancel(true);
			downloadAsyncTask = null;
		}
		super.onDestroy();
	}
	
	/**
	 * The tab 5 label depends on the country: 6 shows eCONCIERGE, others STYLE GUIDES, both white
	 * at half alpha (128).
	 */
	@Override
	protected void onResume() {
		if (tab5 != null) {
			if (COUNTRY_ID == 6) {
				texttab5.setText("\neCONCIERGE");
				texttab5.setTextColor(Color.argb(128, 255, 255, 255));
			} else {
				texttab5.setText("\nSTYLE GUIDES");
				texttab5.setTextColor(Color.argb(128, 255, 255, 255));
			}
			tab5.invalidate();
		}
		super.onResume();
	}

	/**
	 * Finishes the parent of current and each activity up its getParent chain. The loop has no
	 * null test: it ends when getParent is called on a null reference and throws, after the
	 * topmost parent has been finished.
	 */
	public static void closeAllBelowActivities(Activity current) {
		boolean flag = true;

		// This will return the parent Activity of current Activity
		Activity below = current.getParent();

		if (below != null) {
			System.out.println("Below Parent: " + below.getClass());

			while (flag) {

				Activity temp = below;
				try {
					below = temp.getParent();
					temp.finish();
				} catch (Exception e) {
					flag = false;
				}
			}
		}
	}
	


}
