/*
 * Shows a country picker over a full-screen background image, saves the chosen country ID to
 * shared preferences, moves on to the next screen chosen by the FROM_PAGE extra, and starts GCM
 * registration. The background bitmap is kept in the static bmImg, so a later instance reuses it;
 * otherwise a download is started and its result arrives in jsonCallback under process ID 50.
 * Tapping Singapore may first open a terms dialog, whose callback with code 33 leads back to
 * linktoSG. calledGCM registers a broadcast receiver and may start a background task, and
 * onDestroy unregisters the receiver and cancels that task.
 */
package com.obsatix.club21android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Utility.SharePreferenceData;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.dialog.DialogTermOfuse;
import com.obsatix.club21android.gcm.CommonUtilities;
import com.obsatix.club21android.gcm.ServerUtilities;
import com.google.android.gcm.GCMRegistrar;

public class WelcomeActivity extends Activity implements JsonCallback,PopupCallback
{
	private   LinearLayout countryLayout,welcomeLayout;
	TextView lblSingapore,lblThailand;
	/**
	 * Shared by every instance of this activity: it is set only in jsonCallback after scaling, and
	 * while it is non-null getBGImage skips the download.
	 */
	public  static Bitmap bmImg;
	private  DownloadImageAsyncTask downloadAsyncTask;
	private ProgressBar loadingProgressBar;
	private PopupCallback popupCallback;
	/**
	 * Taken from the FROM_PAGE extra: 1 goes to IsMemberActivity1 and 2 goes to Club21Activity;
	 * for any other value a country tap only saves the preference and runs calledGCM.
	 */
	private int fromPage;
	private String TAG = "Club21";
  	/**
  	 * Stays empty until calledGCM reads a registration ID from GCMRegistrar.
  	 */
  	private String gcmRegId= "";
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{    
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);  
		popupCallback=this;
		// The starting intent must carry FROM_PAGE as an Integer; if the extras or the value are
		// missing, the unboxing throws and the activity fails to start.
		fromPage=(Integer) getIntent().getExtras().get("FROM_PAGE");
		// Runs before initUI, so on the cached-image path welcomeLayout is still null and
		// getBGImage looks the views up itself.
		getBGImage();
		initUI(); 
		StartUpPage.welcomeActivity=this;
		MainActivity.showStarTab2=false; 
		MainActivity.showStarTab3=false; 
		MainActivity.showStarTab5=false; 
	}
	
	public void getBGImage()
	{
		// The 50 passed here is the process ID that jsonCallback checks, which is how the
		// downloaded image reaches the layout.
		if(bmImg==null)
		   downloadAsyncTask=new DownloadImageAsyncTask(WelcomeActivity.this,APIConstants.getAPI_IMAGE(15),50,this);
		else
		{
			BitmapDrawable background = new BitmapDrawable(bmImg);	
			// True when called from onCreate before initUI; the progress bar is hidden at once
			// because the image is already available.
			if(welcomeLayout==null)
			{
				welcomeLayout=(LinearLayout)findViewById(R.id.welcomeLayout);
				loadingProgressBar= (ProgressBar)findViewById(R.id.loadingProgressBar);
			    loadingProgressBar.setVisibility(View.GONE);
			
			}
			welcomeLayout.setBackgroundDrawable(background);
		}
	}
	
	
	/**
	 * Navigation for Singapore (country 6). From page 1 it opens IsMemberActivity1 and keeps this
	 * screen on the back stack; from page 2 it sets Club21Activity's static screen and country,
	 * reuses an existing top instance through FLAG_ACTIVITY_SINGLE_TOP, and finishes this
	 * activity.
	 */
	public void linktoSG()
	{
		if(fromPage==1)
		{
			Intent signInIntent=new Intent(WelcomeActivity.this,IsMemberActivity1.class);
			startActivity(signInIntent);	

		}
		else if(fromPage==2)
		{				
			Club21Activity.currentScreen=18;
			Intent club21Intent=new Intent(WelcomeActivity.this,Club21Activity.class);
			Club21Activity.COUNTRY_ID=6;
			club21Intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(club21Intent);	
			finish();
		}
	}
	
	public void initUI()
	{
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
		countryLayout=(LinearLayout) findViewById(R.id.countryLayout);
		// Alpha is on a 0–255 scale, so 90 makes the country panel background about 35% opaque.
		countryLayout.getBackground().setAlpha(90);
		welcomeLayout=(LinearLayout) findViewById(R.id.welcomeLayout);
		loadingProgressBar= (ProgressBar)findViewById(R.id.loadingProgressBar);
		TextView lblwhichCountry=(TextView)findViewById(R.id.lblwhichCountry);
		lblSingapore=(TextView)findViewById(R.id.lblSingapore);
		lblSingapore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The country is saved before branching, so it is stored whether the terms dialog
				// opens or navigation happens straight away.
				WelcomeActivity.this.putCountrySharePreference(6);
				// When isFirstLaunch returns false the terms dialog is shown with code 33, and
				// popUpCallback calls linktoSG only for that code; otherwise navigation is
				// immediate.
				if(!SharePreferenceData.isFirstLaunch(WelcomeActivity.this))
				{
					
					DialogTermOfuse ddl=new DialogTermOfuse(WelcomeActivity.this, popupCallback, 33);		
			        ddl.show();
				}
				else
					linktoSG();
				// Runs right after the tap, even while the terms dialog is still open.
				calledGCM();

			}
		});
		lblThailand=(TextView)findViewById(R.id.lblThailand);
		lblThailand.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Thailand (country 8) skips the terms dialog and repeats linktoSG's routing
				// inline, but also passes the country as a country_id extra.
				WelcomeActivity.this.putCountrySharePreference(8);
				if(fromPage==1)
				{
					Intent signInIntent=new Intent(WelcomeActivity.this,IsMemberActivity1.class);
					startActivity(signInIntent);	

				}
				else if(fromPage==2)
				{
					Club21Activity.currentScreen=18;
					Intent club21Intent=new Intent(WelcomeActivity.this,Club21Activity.class);
					Club21Activity.COUNTRY_ID=8;
					club21Intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					club21Intent.putExtra("country_id", 8);	
					WelcomeActivity.this.putCountrySharePreference(8);	
					startActivity(club21Intent);	
					finish();
				}
				calledGCM();

			}
		});
		lblSingapore.setTypeface(typeFace);
		lblThailand.setTypeface(typeFace);
		lblwhichCountry.setTypeface(typeFace);
	
	}
	@Override
	public void jsonCallback(Object obj, int processID, int requestCode) 
	{
		// Only the background-image download, process ID 50, is handled here.
		if(processID==50)
		{
			if(obj!=null)
			{
				
				Display display=getWindowManager().getDefaultDisplay(); 
				// Scales the downloaded image to the display's width and height; if the result is
				// null, the spinner stays visible and nothing is cached.
				Bitmap bm=Utility.getAndroidWidth(display, (Bitmap) obj, display.getWidth(), display.getHeight());	
				if(bm!=null)
				{
					BitmapDrawable background = new BitmapDrawable(bm);	
					welcomeLayout.setBackgroundDrawable(background);
				    loadingProgressBar.setVisibility(View.GONE);
				    // Caching the scaled copy lets the next instance skip the download; the
				    // unscaled download is then recycled to free its pixel memory.
				    bmImg=bm;
					((Bitmap)obj).recycle();
					
				}
			}
		}
	}
	
	private Bitmap cropBitmap1(Bitmap bmp2,int width,int  height) 
	{
	
		Bitmap bmOverlay = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
	      Paint p=new Paint();
	      p.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
	      Canvas c=new Canvas(bmOverlay);
	      c.drawBitmap(bmp2, 0, 0, null);
	      c.drawRect(30, 30,100,100, p);
	      
	      return bmOverlay;  
   }
	
	/**
	 * Stores the country ID under KEY1 in a private preferences file; commit writes synchronously,
	 * and any exception is ignored, leaving the previous value in place.
	 */
	public void putCountrySharePreference(int countryID) {  		
		
		try
		{
		SharedPreferences myPrefs = getSharedPreferences("Club21Preference12345", MODE_PRIVATE);
		Editor prefsEditor = myPrefs.edit();
		prefsEditor.putInt("KEY1",countryID);
		prefsEditor.commit();
		}
		catch(Exception ex)
		{
			
		}
		
		
	}
	
	
	/**
	 * Nothing is done on failure, so a failed image download leaves the loading spinner showing.
	 */
	@Override
	public void jsonError(String errorMessage, int requestCode) {
		
		
	}

	/**
	 * GCM codes
	 */
	
	private AsyncTask<Void, Void, Void> mRegisterTask;
        
	
    /**
     * Called on every country tap. A null SERVER_URL only logs the exception and registration
     * continues; checkDevice and checkManifest then run against this context.
     */
    public void calledGCM()
    {
    	  try {
                  // Make sure the GCM configuration is set.
                  checkNotNull(CommonUtilities.SERVER_URL, "SERVER_URL");           
                  checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");

              }
              catch (NullPointerException e) {
            	  e.printStackTrace();
              	if(e!= null){
              	Log.e(TAG, "NullPointerException: "+e.toString());

              	}
              }catch (Exception e) {
            	  e.printStackTrace();
            	  if(e!= null){
            		  Log.e(TAG, "Exception: "+e.toString());
                  	}
              }
              GCMRegistrar.checkDevice(this);
              GCMRegistrar.checkManifest(this);
              
              // Receives DISPLAY_MESSAGE broadcasts while this activity is alive; onDestroy
              // unregisters it.
              registerReceiver(mHandleMessageReceiver, new IntentFilter("com.obsatix.club21android.DISPLAY_MESSAGE"));
             
              gcmRegId = GCMRegistrar.getRegistrationId(this);
              if (gcmRegId.equals("")) {
                  // Not registered yet, register with GCM.
                  GCMRegistrar.register(this,"YOUR_GCM_SENDER_ID");
                  
                  // The ID is read again straight after register; if it is not stored yet,
                  // gcmRegId stays empty for this call.
                  if(!GCMRegistrar.getRegistrationId(this).equalsIgnoreCase(""))
                  {
                  	gcmRegId = GCMRegistrar.getRegistrationId(this);		
                  }
                  
              } else {
                  // Device is already registered on GCM, check server.
                  if (GCMRegistrar.isRegisteredOnServer(this)) {
                  	Log.d(TAG, "here is registered on server");
                  	// Skips registration.
                  	gcmRegId = GCMRegistrar.getRegistrationId(this);
              
                  }else {
                          // Try to register again, but not on the UI thread.
                          // It's also necessary to cancel the thread onDestroy(),
                          // hence the use of AsyncTask instead of a raw thread.
                          final Context activity = this;
                          // Registers the existing GCM ID with the app server; if that fails, the
                          // device is unregistered from GCM so a later call starts over.
                          // onPostExecute clears the field so onDestroy does not cancel a finished
                          // task.
                          mRegisterTask = new AsyncTask<Void, Void, Void>() {

                              @Override
                              protected Void doInBackground(Void... params) {
                                  boolean registered =
                                          ServerUtilities.register(activity,  gcmRegId);
                                  // Registering with the app server failed,
                                  // so unregister the device from GCM.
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
                  Log.d(TAG, "GCMRegId: "+gcmRegId);
                  
              }

	  /**
	   * Logs the message extra of each GCM broadcast; nothing else is done with it.
	   */
	  private final BroadcastReceiver mHandleMessageReceiver =new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) 
	        {
	        	String newMessage = intent.getExtras().getString("message");
	        	Log.i("Club21", "GCM message: "+newMessage);
	        }
	    };
	    
	    /**
	     * Throws with the formatted error_config string so that calledGCM's catch blocks log which
	     * setting is missing.
	     */
	    private void checkNotNull(Object reference, String name) {
	        if (reference == null) {
	            throw new NullPointerException(
	                    getString(R.string.error_config, name));
	        }
	    }

		@Override
		public void onDestroy() 
		{
			if(mRegisterTask!=null)
				mRegisterTask.cancel(true);
			 // unregisterReceiver throws if the receiver was never registered, which happens when
			 // no country was tapped; the catch lets onDestroy still reach super.onDestroy.
			 try {
				 if(mHandleMessageReceiver!=null)
					 unregisterReceiver(mHandleMessageReceiver);		
		        } 
		        catch (Exception e) 
		        {		           
		        }		
			super.onDestroy();
			
		}

		@Override
		public void popUpCallback(Object object, int respCode, Object object1,
				int groupPosition, int childPosition) 
		{
			
			// 33 is the code the terms dialog was opened with, so only its callback continues to
			// linktoSG.
			if(respCode==33)
			{
				linktoSG();
			}
		}
    
}
