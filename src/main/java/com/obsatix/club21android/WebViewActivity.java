/*
 * Shows the page named by the WEBSITE intent extra in a WebView inside the shared club21Layout
 * frame, with a progress dialog that the first finished page load closes. PDF addresses are sent
 * through an embedded viewer. Leaving by pause, back or destroy loads a fixed page and finishes
 * the activity, so the screen is not kept once the user moves away.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatix.club21android.Utility.Utility;

public class WebViewActivity extends MainActivity {

	private View thisView;
	private LinearLayout club21Layout;
	private WebView webviewSite;
	private Dialog loadingDialog;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}

	public void initUI(){
		LayoutInflater li = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = li.inflate(R.layout.webview, null);
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		if(thisView!=null){
			club21Layout = (LinearLayout)findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		ImageView club21Logo = (ImageView)findViewById(R.id.club21Logo);
		if(club21Logo!=null){
			// The logo closes this screen and opens Club21Activity with currentScreen set to 18
			// and the DOWNLOAD_APP extra.
			club21Logo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
					Club21Activity.currentScreen = 18;
					Intent intent = new Intent(WebViewActivity.this,Club21Activity.class);
					intent.putExtra("DOWNLOAD_APP",1);
					startActivity(intent);
				}
			});
		}
		// Requires the WEBSITE extra; toString lets any extra type be used as the address.
		this.url = getIntent().getExtras().get("WEBSITE").toString();
		Button btnMenuButton = (Button)findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setTypeface(typeFace);
		btnMenuButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		loadingDialog();
		webviewSite = (WebView)findViewById(R.id.webviewSite);
		WebSettings webSettings = webviewSite.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webviewSite.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webSettings.setPluginState(PluginState.ON);
		// Returning false keeps link navigation inside this WebView instead of handing it to
		// another app.
		webviewSite.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// dismissDialog nulls the field, so later page loads find no dialog to close.
				dismissDialog();
				super.onPageFinished(view, url);
			}
		});
        try {
              // PDFs are shown through the Google Docs viewer
              if(url.endsWith(".pdf")) {
                    url = "http://docs.google.com/gview?embedded=true&url=" + url;
                    // The logo is hidden for PDFs, which also removes its jump to Club21Activity.
                    club21Logo.setVisibility(View.GONE);
              }
              webviewSite.loadUrl(url);
  		}  catch(Exception ex2) {
  		} 
	
	  }
	  /**
	   * Returns the screen width as a percentage of 200 pixels, so a width of 1080 gives 1080 /
	   * 200 * 100 = 540.
	   */
	  private int getScale(){ 
		 Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	     int width = display.getWidth(); 
	     Double val = new Double(width)/new Double(200); 
	     val = val * 100d; return val.intValue(); }   

	public void dismissDialog(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void loadingDialog(){
		if(loadingDialog==null){
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.show();
		}
	}

	@Override
	protected void onPause() {
		// Finishing on every pause means switching away closes this screen instead of keeping it
		// in the background.
		super.onPause();
		finishWebview();
	}
	
	public void finishWebview() {
		  // Loads a fixed page in place of the current one before finishing; pause, back and
		  // destroy all call this, so it can run more than once for a single exit.
		  webviewSite.loadUrl("http://www.google.com");
		  finish();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		finishWebview();
	}

	@Override
	public void onBackPressed() {
		  super.onBackPressed();
		  finishWebview();
	}
}
