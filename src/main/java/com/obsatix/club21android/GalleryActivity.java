/*
 * Shows a swipeable gallery of the pictures in the EntityModule that arrives with the launching
 * intent, building one page view per picture and adding it to a Pager. Each page has an image, a
 * description panel and a share panel, and taps switch between them; the activity-wide showDialog
 * and showShare flags decide which switch applies. Images load through the shared ImageLoader:
 * only the first page loads in onCreate, and onPageChange loads the current page and blanks every
 * other page. Save and share actions run elsewhere and report back through jsonCallback and
 * popUpCallback, which show their result text in a dialog.
 */
package com.obsatix.club21android;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.PageIndicator.OnPageChangeListener;
import com.obsatix.club21android.PageIndicator.PageIndicator;
import com.obsatix.club21android.PageIndicator.Pager;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityPicture;
import com.obsatix.club21android.Parser.FacebookInfo;
import com.obsatix.club21android.Utility.TouchImageView;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.connection.SavingImageAsyncTask;
import com.obsatix.club21android.dialog.DialogFacebookImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class GalleryActivity extends Activity implements JsonCallback,PopupCallback,OnPageChangeListener {
	private Pager scroller;
	private PageIndicator indicator;
	/**
	 * Stays 0 when the entity has no picture list, so the page-building loop in onCreate then adds
	 * no pages.
	 */
	private int NUM_PAGES = 0;
	/**
	 * Whether the description panel should be showing; one flag for all pages, flipped by image
	 * taps and reset to true on every page change.
	 */
	private boolean showDialog = true;
	/**
	 * True while a share panel is open; while it is true, image taps leave the description panel
	 * alone.
	 */
	private boolean showShare = false;
	/**
	 * Both callback fields hold this activity, so anonymous listeners can hand it to async tasks
	 * and dialogs.
	 */
	private JsonCallback callback;
	private PopupCallback popupCallback;
	/**
	 * Reloaded on every pass of the page loop, so these fields end up holding the last instances
	 * loaded, and every page's tap listener uses those.
	 */
	private Animation animShow,animHide;
	private Typeface typeFace;
	/**
	 * At most one share dialog is kept: a new tap dismisses the previous one before creating
	 * another, and popUpCallback with code 20 dismisses and clears it.
	 */
	private DialogFacebookImage facebookDialog;
	
	private ArrayList<EntityPicture> pictures;
	private DisplayImageOptions options;
	/**
	 * Starts at -1 so the first onPageChange always counts as a page change and loads that page's
	 * image.
	 */
	private int previousIndex = -1;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes the singleton with the default configuration only if nothing has initialized
		// it yet.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		setContentView(R.layout.gallery);
		// Images are cached in memory and on disc, so a page shown again can reuse its bitmap
		// until onStop or onDestroy clears both caches.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		popupCallback = this;
		callback = this;
		typeFace=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
		// Requires the launching intent to carry an EntityModule under the key "entity"; an intent
		// with no extras throws here.
		final EntityModule entity =	(EntityModule) getIntent().getExtras().get("entity");
		if(entity.getPictures()!=null){
			pictures = entity.getPictures();
			NUM_PAGES = pictures.size();
		}
		
		scroller = (Pager) findViewById(R.id.scrollView);
		scroller.addOnPageChangeListener(this);
		indicator = (PageIndicator) findViewById(R.id.indicator);
		indicator.setPager(scroller);
		
		/**Button Back**/
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnBack.setTypeface(typeFace);
		
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		
		// Pages are added in list order, so child i of the pager matches pictures.get(i);
		// onPageChange relies on this when it looks up a page by the current index.
		for( int i=0;i<NUM_PAGES;i++) {
			// Final so that each page's listeners capture their own picture.
			final EntityPicture picture = pictures.get(i);
			View pageView = layoutInflater.inflate(R.layout.gallery_detail, null);
			final LinearLayout shareLayout = (LinearLayout) pageView.findViewById(R.id.shareLayout1);
			final TouchImageView imageGallery = (TouchImageView) pageView.findViewById(R.id.imageGallery);
			final TextView lblDescription = (TextView) pageView.findViewById(R.id.lblDescription);
			Button btnShare = (Button) pageView.findViewById(R.id.btnShare);
			Button btnSaveImage = (Button) pageView.findViewById(R.id.btnSaveImage);
			final LinearLayout descriptionLayout = (LinearLayout) pageView.findViewById(R.id.descriptionLayout);
			
			if(lblDescription!=null){
				// Converts CRLF line breaks to LF, so "a\r\nb" is shown as "a" and "b" on two
				// lines.
				if(picture.getDescription()!=null)
					lblDescription.setText(picture.getDescription().replaceAll("\r\n", "\n"));
			}
			
			Button btnFacebook = (Button) pageView.findViewById(R.id.btnFacebook);
			Button btnEmail = (Button) pageView.findViewById(R.id.btnEmail);
			Button btnCancel = (Button) pageView.findViewById(R.id.btnCancel);
			
			btnFacebook.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showShare = false;
					if(facebookDialog!=null){
						facebookDialog.dismiss();
					}
					// The post uses the entity's name and description but this picture's image
					// path.
					FacebookInfo facebookInfo = new FacebookInfo(entity.getName(), "", picture.getImagePath(), entity
							.getDescription(), 1);
					facebookDialog = new DialogFacebookImage(GalleryActivity.this, facebookInfo, popupCallback, 20, 1);
					facebookDialog.show();
				}
			});
			btnEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Email is sent with the picture's own description, unlike the share dialog,
					// which uses the entity's.
					Utility.sendingEmailWithData(GalleryActivity.this, entity.getName(),picture.getDescription() ,picture.getImagePath(), "");
					showShare = false;
					// This returns the page to its description panel.
					descriptionLayout.setVisibility(View.VISIBLE);
					shareLayout.setVisibility(View.GONE);
				}
			});
			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showShare = false;
					descriptionLayout.setVisibility(View.VISIBLE);
					shareLayout.setVisibility(View.GONE);
				}
			});
			
			/**Animation **/
    		 animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
    		 animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
    		 // Every page starts with its description panel visible and animated in.
    		 descriptionLayout.startAnimation(animShow);
    		 descriptionLayout.setVisibility(View.VISIBLE);
			
			imageGallery.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// While a share panel is open, image taps are ignored. Because showDialog is
					// one flag for all pages, a hide on one page flips it for the next tap
					// anywhere, until onPageChange resets it to true.
					if(!showShare){
						showDialog = !showDialog;
						if(showDialog){
							descriptionLayout.startAnimation(animShow);
							descriptionLayout.setVisibility(View.VISIBLE);
						}
						else{
							descriptionLayout.startAnimation(animHide);
							descriptionLayout.setVisibility(View.GONE);
						}
					}
				}
			});
			
			final ProgressBar imageProgressBar = (ProgressBar) pageView.findViewById(R.id.imageProgressBar);
			
			// Pages with an empty image path get no URL, and their lblImageURL keeps its layout
			// text.
			if(!pictures.get(i).getImagePath().equals("")){
				TextView lblImageURL = (TextView) pageView.findViewById(R.id.lblImageURL);
				// The full image URL is stored in this label; onPageChange reads it back from here
				// to load the page's image.
				lblImageURL.setText(APIConstants.getAPI_IMAGE(pictures.get(i).getImagePath()));
				// Only the first page loads its image now; the rest wait until onPageChange shows
				// them.
				if(i==0){
					imageLoader.displayImage(lblImageURL.getText().toString(), 
							imageGallery, options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									// The progress bar is hidden and the image faded in only when
									// a bitmap arrives; with a null bitmap the spinner stays up.
									if(loadedImage!=null){
										Animation animFadein = AnimationUtils.loadAnimation(GalleryActivity.this, R.anim.fadein);
										imageProgressBar.setVisibility(View.GONE);
										imageGallery.setVisibility(View.VISIBLE);
										imageGallery.startAnimation(animFadein);
									}
								}
							});
				}
			}
			
			// Opening the share panel hides the description and sets showShare, which stops image
			// taps from toggling panels until Facebook, Email or Cancel clears it.
			btnShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						showShare = true;
						descriptionLayout.setVisibility(View.GONE);
						shareLayout.startAnimation(animShow);
						shareLayout.setVisibility(View.VISIBLE);
					}catch (Exception ex) {
					}
				}
			});
			btnSaveImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The save task reports back with request code 308, which jsonCallback turns
					// into a message dialog.
					new SavingImageAsyncTask(GalleryActivity.this, picture.getImagePath(), 308, callback, true);
				}
			});
			
			btnShare.setTypeface(typeFace);
			btnSaveImage.setTypeface(typeFace);
			lblDescription.setTypeface(typeFace);
			
			scroller.addPage(pageView);
		}
	}
	@Override
	public void jsonCallback(Object jsonDocument, int REQUEST_CODE, int index) {
		// Only the save task's code 308 is handled; a null or empty result shows nothing.
		if(REQUEST_CODE==308){
			if(jsonDocument!=null && !jsonDocument.toString().equals("")){
				Dialog dialog = Utility.showDialog(this, "", jsonDocument.toString());
				dialog.show();
			}
		}
	}
	@Override
	public void jsonError(String jsonError, int REQUEST_CODE) { }
	@Override
	public void popUpCallback(Object jsonDocument, int REQUEST_CODE, Object strFrom, int REQUEST_UPDATE, int index) {
		// Code 20 is the code given to DialogFacebookImage in the Facebook listener, so that
		// branch also dismisses and clears the dialog; code 30 only shows the message.
		// jsonDocument must be non-null for either code.
		if(REQUEST_CODE==30){
			if(!jsonDocument.toString().equals("")){
				Dialog dialog = Utility.showDialog(this, "Facebook Status", jsonDocument.toString());
				dialog.show();
			}
		}
		else if(REQUEST_CODE==20){
			if(facebookDialog!=null){
				facebookDialog.dismiss();
				facebookDialog = null;
			}
			
			if(!jsonDocument.toString().equals("")){
				Dialog dialog = Utility.showDialog(this, "Facebook Status", jsonDocument.toString());
				dialog.show();
			}
		}
	}
	@Override
	public void onPageChange(Pager scroller) {
		// Lifts all StrictMode checks for the calling thread before the page work below.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		int currentIndex =scroller.getCurrentPage();
		
		Animation animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        
		// Pages are read as children of the scroller's first child, a LinearLayout, so the current
		// index maps straight to a page view.
		LinearLayout linearLayout = (LinearLayout) scroller.getChildAt(0);
		// getChildAt gives null for an index outside the children, and the pageView check below
		// skips the current-page work then.
		View pageView = linearLayout.getChildAt(currentIndex);
		
		// Hide the description and release the image on every page but the current one
		for(int i=0;i<linearLayout.getChildCount();i++){
			if(!(i==currentIndex)){
				View backPageView = linearLayout.getChildAt(i);
				LinearLayout descriptionLayout = (LinearLayout) backPageView.findViewById(R.id.descriptionLayout);
				LinearLayout backDescriptionLayout = (LinearLayout) backPageView.findViewById(R.id.descriptionLayout);
				backDescriptionLayout.setVisibility(View.GONE);
				
				TouchImageView imageGallery = (TouchImageView) backPageView.findViewById(R.id.imageGallery);
				// Drops the bitmap, resource and background from pages off screen and shows their
				// progress bar again, so a page shows its spinner until its image reloads.
				imageGallery.setVisibility(View.INVISIBLE);
				imageGallery.setImageBitmap(null);
				imageGallery.setImageResource(0);
				imageGallery.setBackgroundResource(0);
				ProgressBar imageProgressBar = (ProgressBar) backPageView.findViewById(R.id.imageProgressBar);
				imageProgressBar.setVisibility(View.VISIBLE);
			}
		}
		
		if(pageView!=null){
			LinearLayout descriptionLayout = (LinearLayout) pageView.findViewById(R.id.descriptionLayout);
			
			LinearLayout shareLayout = (LinearLayout) pageView.findViewById(R.id.shareLayout1);
			
			// The current page always reopens on its description, with the share panel closed.
			// showDialog and showShare are reset to match.
			descriptionLayout.startAnimation(animShow);
			descriptionLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
			showShare = false;
			showDialog = true;
			
			// Reloads only when the page has changed; moving from page 0 to page 1 gives
			// previousIndex 0 and currentIndex 1, so page 1 loads, while a repeat call for page 1
			// skips the load.
			if(previousIndex != currentIndex){
				final TouchImageView imageGallery = (TouchImageView) pageView.findViewById(R.id.imageGallery);
				// Clears the old bitmap first so it does not show while the new load runs.
				imageGallery.setImageBitmap(null);
				final ProgressBar imageProgressBar = (ProgressBar) pageView.findViewById(R.id.imageProgressBar);
				final TextView lblImageURL = (TextView) pageView.findViewById(R.id.lblImageURL);
				imageLoader.displayImage(lblImageURL.getText().toString(), 
						imageGallery, options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								if(loadedImage!=null){
									Animation animFadein = AnimationUtils.loadAnimation(GalleryActivity.this, R.anim.fadein);
									imageProgressBar.setVisibility(View.GONE);
									imageGallery.setVisibility(View.VISIBLE);
									imageGallery.startAnimation(animFadein);
								}
							}
						});
			}
		}
		// Recorded after the work so the next call can tell whether the page changed.
		previousIndex = currentIndex;
	}
	@Override
	public void onPageCountChange(Pager scroller) {
		
	}
	public void onStop(){
		 // Leaving the screen wipes both image caches and stops the loader, so pages download
		 // again when the screen is used again; onDestroy does the same.
		 imageLoader.clearDiscCache();
		 imageLoader.clearMemoryCache();
		 imageLoader.stop();
		 super.onStop();
	}
	protected void onDestroy(){
		 imageLoader.clearDiscCache();
		 imageLoader.clearMemoryCache();
		 imageLoader.stop();
		 super.onDestroy();
	}
	
}
