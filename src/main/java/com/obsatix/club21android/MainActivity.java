/*
 * Base screen that builds a five-tab bar shared by its subclasses: onCreate configures the shared
 * ImageLoader, loads the main layout and calls initUI, which wires the logo and tab clicks and
 * styles the tabs. Each click writes the static Club21Activity.currentScreen, then starts
 * Club21Activity followed by the tab's own activity. The next initUI and every onResume read that
 * static value to choose which tab caption to highlight. Static star flags and the display width
 * also adjust the bar.
 */
package com.obsatix.club21android;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends Activity {

	/**
	 * Static, so a value lasts across every activity instance in the process; initUI only reads
	 * these and, when one is true, makes the matching star label visible.
	 */
	protected static boolean showStarTab5 = false;
	protected static boolean showStarTab2 = false;
	protected static boolean showStarTab3 = false;
	
	
	/**
	 * Assigned in initUI and null until it runs, so onResume depends on onCreate having called
	 * initUI first.
	 */
	protected RelativeLayout tab1, tab2, tab3, tab4, tab5;
	protected TextView texttab1, texttab2,texttab3, texttab4, texttab5, lbltab2,lbltab3,lbltab5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Zero for both animation resources turns off the enter transition; onBackPressed does the
		// same on exit.
		overridePendingTransition(0, 0);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// The ImageLoader singleton spans the process, so only the first activity created
		// configures it and later subclasses skip the init.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		setContentView(R.layout.main);
		// Must follow setContentView, because initUI looks its views up in the main layout and
		// would get null otherwise.
		initUI(1);
		
	}
	
	/**
	 * Writes the member number and name to the private preferences file;
	 * MemberLoginActivity.putSharePreference writes the same KEY5 entry, so the later commit wins.
	 * commit is synchronous, and any exception is swallowed, so a failed write goes unnoticed.
	 */
	public void putMemberInfoSharePreference(String memberNo, String memberName) {
		try {
			SharedPreferences myPrefs = this.getSharedPreferences("Club21Preference12345", Context.MODE_PRIVATE);
		    SharedPreferences.Editor prefsEditor = myPrefs.edit();
		    
		    prefsEditor.putString("KEY5", memberNo);
		    prefsEditor.putString("KEY9", memberName);
		    
		    prefsEditor.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Display.getSize was added in API level 13; the annotation silences the lint warning for
	 * older targets.
	 */
	@SuppressLint("NewApi")
	public void initUI(int main) {
			
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		
		ImageView club21Logo = (ImageView) findViewById(R.id.club21Logo);
		
		// Only the logo is null-checked, so the layout may omit it; each tab view must exist or
		// the setOnClickListener calls below throw.
		if(club21Logo != null) {
			club21Logo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Static and set before the start, so whichever initUI or onResume runs next
					// sees 18; in initUI that resets tabs 1 to 4 to their plain backgrounds and
					// dims tab 5.
					Club21Activity.currentScreen = 18;
					Intent intent = new Intent(MainActivity.this, Club21Activity.class);
					intent.putExtra("DOWNLOAD_APP", 1);
					startActivity(intent);
				}
			});
		}
        
		Typeface geosansLight = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		texttab1 = (TextView) findViewById(R.id.texttab1);
		texttab2 = (TextView) findViewById(R.id.texttab2);
		texttab3 = (TextView) findViewById(R.id.texttab3);
		texttab4 = (TextView) findViewById(R.id.texttab4);
		texttab5 = (TextView) findViewById(R.id.texttab5);
		
		texttab1.setTypeface(geosansLight);
		texttab2.setTypeface(geosansLight);
		texttab3.setTypeface(geosansLight);
		texttab4.setTypeface(geosansLight);
		texttab5.setTypeface(geosansLight);
		
		lbltab2 = (TextView) findViewById(R.id.lbltab2);
		lbltab3 = (TextView) findViewById(R.id.lbltab3);
		lbltab5 = (TextView) findViewById(R.id.lbltab5);
        
        tab1  = (RelativeLayout) findViewById(R.id.tab1);
        // Each tab first starts Club21Activity and then its own screen, which lands on top of it;
        // currentScreen is written before the target starts (20 here), so the target's initUI
        // paints texttab1 white.
        tab1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Club21Activity.class));
				Intent ourbrandIntent   = new Intent(MainActivity.this, OurBrandActivity.class);
				Club21Activity.currentScreen = 20;
				startActivity(ourbrandIntent);
			}
		});
        
        
        tab2  = (RelativeLayout) findViewById(R.id.tab2);
        tab2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Club21Activity.class));
				Club21Activity.currentScreen = 2;
				Intent memberLoginIntent   = new Intent(MainActivity.this, MemberLoginActivity.class);
				// MemberLoginActivity reads FROM_PAGE; 5 is neither 3 nor 7, so a successful login
				// continues to the token and balance requests.
				memberLoginIntent.putExtra("FROM_PAGE", 5);
				startActivity(memberLoginIntent);
			}
		});
        
        
        tab3 = (RelativeLayout) findViewById(R.id.tab3);
        tab3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Club21Activity.class));
				Intent moduleheaderIntent   = new Intent(MainActivity.this, ModuleHeaderListActivity.class);
				moduleheaderIntent.putExtra("module_id", 7);
				Club21Activity.currentScreen = 7;
				startActivity(moduleheaderIntent);
			}
		});
        
        
        tab4 = (RelativeLayout) findViewById(R.id.tab4);
        tab4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Club21Activity.class));
				Club21Activity.currentScreen = 16;
				Intent moduleheaderIntent   = new Intent(MainActivity.this, JoinTheClubActivity.class);
				startActivity(moduleheaderIntent);
			}
		});
        
         
        tab5 = (RelativeLayout) findViewById(R.id.tab5);
        tab5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Club21Activity.class));
				Club21Activity.currentScreen = 11;
				Intent moduleheaderIntent   = new Intent(MainActivity.this, ModuleHeaderListActivity.class);
				moduleheaderIntent.putExtra("module_id", 11);
				startActivity(moduleheaderIntent);
				
				// Updates this screen's tab 5 caption at once: COUNTRY_ID 6 selects one caption,
				// any other value the other, both at full opacity.
				if (Club21Activity.COUNTRY_ID == 6) {
					texttab5.setText("\neCONCIERGE");
					texttab5.setTextColor(Color.argb(255, 255, 255, 255));
				} else {
					texttab5.setText("\nSTYLE GUIDES");
	            	texttab5.setTextColor(Color.argb(255, 255, 255, 255));
				}
			}
		});
       
       
        // At most one branch runs: 16, 20 and 7 paint tabs 4, 1 and 3 white, 17 or 2 paints tab 2
        // red, and 11 sets tab 5's caption at full opacity; other values change nothing here.
        if (Club21Activity.currentScreen == 16) {
        	texttab4.setTextColor(Color.argb(255, 255, 255, 255));
        } else if (Club21Activity.currentScreen == 20) {
			texttab1.setTextColor(Color.argb(255, 255, 255, 255));
		} else if (Club21Activity.currentScreen == 17 || Club21Activity.currentScreen == 2) {
			texttab2.setTextColor(Color.argb(255, 200, 0, 0));
		} else if (Club21Activity.currentScreen == 7) {
        	texttab3.setTextColor(Color.argb(255, 255, 255, 255));
        } else if (Club21Activity.currentScreen == 11) {
        	if (Club21Activity.COUNTRY_ID == 6) {
            	texttab5.setText("\neCONCIERGE");
            	texttab5.setTextColor(Color.argb(255, 255, 255, 255));
			} else {
            	texttab5.setText("\nSTYLE GUIDES");
            	texttab5.setTextColor(Color.argb(255, 255, 255, 255));
			}
        }
        
        // Separate from the chain above, since 18 matches none of its branches; here tab 5's
        // caption gets alpha 128, half opacity, instead of 255.
        if (Club21Activity.currentScreen == 18) {
        	tab1.setBackgroundResource(R.drawable.tab1);
        	tab2.setBackgroundResource(R.drawable.tab2);
        	tab3.setBackgroundResource(R.drawable.tab3);
        	tab4.setBackgroundResource(R.drawable.tab4);
        	
        	if (Club21Activity.COUNTRY_ID == 6) {
            	texttab5.setText("\neCONCIERGE");
            	texttab5.setTextColor(Color.argb(128, 255, 255, 255));
			} else {
            	texttab5.setText("\nSTYLE GUIDES");
            	texttab5.setTextColor(Color.argb(128, 255, 255, 255));
			}
		}
        
        if (showStarTab2) {
        	lbltab2.setVisibility(View.VISIBLE);
		}
        
        if (showStarTab3) {
        	lbltab3.setVisibility(View.VISIBLE);
		}
        
        if (showStarTab5) {
        	lbltab5.setVisibility(View.VISIBLE);
		}
        
        // getTextSize returns pixels but setTextSize(float) takes sp, so the result is (px − 12)
        // sp: e.g. 30 px becomes 18 sp, drawn as 27 px at density 1.5. Tab 5 loses 8 instead of
        // 12.
        if (size.x == 480) {
        	texttab1.setTextSize(texttab1.getTextSize()-12);
            texttab2.setTextSize(texttab2.getTextSize()-12);
            texttab3.setTextSize(texttab3.getTextSize()-12);
            texttab4.setTextSize(texttab4.getTextSize()-12);
            texttab5.setTextSize(texttab5.getTextSize()-8);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
	
	public void showStar() {
		
	}
	
	@Override
	protected void onResume() {

		// Runs on every return to the foreground, since currentScreen is static and may have
		// changed while another screen was on top: 11 shows tab 5's caption at full opacity, any
		// other value at alpha 128, overriding the colour initUI chose.
		if (Club21Activity.currentScreen == 11) {
			if (Club21Activity.COUNTRY_ID == 6) {
				texttab5.setText("\neCONCIERGE");
				texttab5.setTextColor(Color.argb(255, 255, 255, 255));
			} else {
				texttab5.setText("\nSTYLE GUIDES");
	    		texttab5.setTextColor(Color.argb(255, 255, 255, 255));
			}
		} else {
			if (Club21Activity.COUNTRY_ID == 6) {
				texttab5.setText("\neCONCIERGE");
				texttab5.setTextColor(Color.argb(128, 255, 255, 255));
			} else {
				texttab5.setText("\nSTYLE GUIDES");
	    		texttab5.setTextColor(Color.argb(128, 255, 255, 255));
			}
		}
		
		super.onResume();
	}
	
	@Override
    public void onStart() {
        super.onStart();
        
    }
     
    @Override
    public void onStop() {
    	
        super.onStop();
    }
}
