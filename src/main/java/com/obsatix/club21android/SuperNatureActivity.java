/*
 * Shows a SuperNature screen inside the shared club21Layout frame. onCreate inflates and wires the
 * layout, then getData starts three downloads whose results come back through jsonCallback, told
 * apart by process ID. ID 204 fills the main entity that drives the collapsible About and Location
 * sections. ID 15 builds one clickable row per listed entity and closes the loading dialog, and ID
 * 52 sets the header image. The title-bar listeners share the showAbout and showLocation flags,
 * and network errors raise a single error dialog whose OK (popup ID 25) leaves the screen.
 */
package com.obsatix.club21android;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;

import java.util.ArrayList;

public class SuperNatureActivity extends MainActivity implements JsonCallback,PopupCallback{

	/**
	 * Holds only the header image task; each row's image task is started without keeping a
	 * reference.
	 */
	private DownloadImageAsyncTask downloadAsyncTask;
	private Typeface typeFace;
	private LinearLayout superNatureLayout;
	private ImageView imageSuperNature;
	private View thisView;
	private LinearLayout club21Layout;
	private Dialog loadingDialog;
	private Dialog errorDialog;
	/**
	 * List from the process-15 response; a row tap passes the whole list on, together with the
	 * tapped index.
	 */
	private ArrayList<EntityModule> entities;
	private LinearLayout allLocationLayout;
	private LinearLayout allAboutLayout;
	private Button btnGallery;
	/**
	 * Set only by the process-204 callback and null until then; the checks in initUI and the About
	 * listener test for that.
	 */
	private EntityModule superNatureMainEntity;
	private RelativeLayout aboutTitleLayout;
	private RelativeLayout locationTitleLayout;
	private LinearLayout locationDetailLayout;
	/**
	 * Open or closed state of the two sections, flipped on each title tap and starting false
	 * (closed).
	 */
	private boolean showLocation;
	private boolean showAbout;
	private TextView lblAboutText;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// club21Layout is not inflated in this class, so it must already exist once super.onCreate
		// returns.
		super.onCreate(savedInstanceState);
		initUI();
		// Views must exist before getData runs, because every callback writes into them.
		getData();
	}

	public void getData(){
		// The dialog opened here is closed by the process-15 callback or by an error, not by the
		// 204 or 52 results.
		loadingDialog = Utility.showProgressDialog(this);
		loadingDialog.show();

		// The third argument is the process ID echoed back to jsonCallback: 204 returns the main
		// EntityModule and 15 the list of entities.
		new DownloadAsyncTask(SuperNatureActivity.this,APIConstants.API_SUPER_NATURE_DETAIL,204,this,false);
		new DownloadAsyncTask(SuperNatureActivity.this,APIConstants.getAPI_SUPER_NATURE(),15,this,false);
		getImagesuperNature();

	}

	public void getImagesuperNature(){
		// Image 21 is requested under process ID 52, which jsonCallback turns into the header
		// background.
		downloadAsyncTask = new DownloadImageAsyncTask(SuperNatureActivity.this,APIConstants.getAPI_IMAGE(21),52,this);
	}

	public void initUI(){

		typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		LayoutInflater li = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = li.inflate(R.layout.supernature_recipes, null);
		// The inflated screen is appended to club21Layout, so later findViewById calls on the
		// activity reach its widgets.
		if(thisView!=null){
			club21Layout = (LinearLayout)findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
		TextView lblaboutTitle = (TextView)findViewById(R.id.lblaboutTitle);
		TextView lblLocationTitle = (TextView)findViewById(R.id.lblLocationTitle);
		final ImageView btnAboutArrow = (ImageView)findViewById(R.id.btnAboutArrow);

		final ImageView btnLocationArrow = (ImageView)findViewById(R.id.btnLocationArrow);
		lblAboutText = (TextView)findViewById(R.id.lblAboutText);

		lblLocationTitle.setTypeface(typeFace);
		lblTitle.setTypeface(typeFace);
		lblaboutTitle.setTypeface(typeFace);
		lblAboutText.setTypeface(typeFace);
		Button btnMenuButton = (Button)findViewById(R.id.btnMenuButton);
		// The shared menu button is reused here as a back button.
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, this);
		imageSuperNature = (ImageView)findViewById(R.id.imageSuperNature);
		superNatureLayout = (LinearLayout)findViewById(R.id.superNatureLayout);

		locationDetailLayout = (LinearLayout)findViewById(R.id.locationDetailLayout);
		allLocationLayout = (LinearLayout)findViewById(R.id.allLocationLayout);
		allAboutLayout = (LinearLayout)findViewById(R.id.allAboutLayout);
		btnGallery = (Button)findViewById(R.id.btnGallery);
		btnGallery.setTypeface(typeFace);
		btnGallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent galleryIntent = new Intent(SuperNatureActivity.this,GalleryActivity.class);
				// Passes the main entity as it stands at tap time, which is null if the 204
				// response has not arrived yet.
				galleryIntent.putExtra("entity", superNatureMainEntity);
				galleryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(galleryIntent);
			}
		});
		// Until the 204 response arrives the entity is null, so both sections start hidden;
		// jsonCallback repeats these checks once data is in.
		if(superNatureMainEntity!=null && !superNatureMainEntity.getAbout().equals("")){
			allAboutLayout.setVisibility(View.VISIBLE);
			lblAboutText.setText(superNatureMainEntity.getAbout());
		}else{
			allAboutLayout.setVisibility(View.GONE);
		}
		if(superNatureMainEntity!=null && superNatureMainEntity.getLocation()!=null && superNatureMainEntity.getLocation().size()>0){
			allLocationLayout.setVisibility(View.VISIBLE);
		}else{
			allLocationLayout.setVisibility(View.GONE);
		}
		aboutTitleLayout = (RelativeLayout)findViewById(R.id.aboutTitleLayout);
		locationTitleLayout = (RelativeLayout)findViewById(R.id.locationTitleLayout);

		aboutTitleLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(superNatureMainEntity!=null){
					// Each tap flips the flag; the arrow rotates down when opening and up when
					// closing.
					showAbout =!showAbout;

					superNatureMainEntity.getAbout();
					if(showAbout){
						btnAboutArrow.startAnimation(Utility.getRotateDown1());
						// The gallery button is hidden first and shown again only when the entity
						// has at least one picture, so a null or empty picture list keeps it
						// hidden.
						btnGallery.setVisibility(View.GONE);
						lblAboutText.setVisibility(View.VISIBLE);
						if(superNatureMainEntity!=null && superNatureMainEntity.getPictures()!=null && superNatureMainEntity.getPictures().size()>0){
							btnGallery.setVisibility(View.VISIBLE);
						}

						if(superNatureMainEntity!=null && !superNatureMainEntity.getAbout().equals("")){
							lblAboutText.setVisibility(View.VISIBLE);
						}
					}else{
						btnAboutArrow.startAnimation(Utility.getRotateUp1());
						lblAboutText.setVisibility(View.GONE);
						btnGallery.setVisibility(View.GONE);
					}
				}
				
				// Forces a redraw of the whole inflated screen after the visibilities change.
				thisView.invalidate();
			}
		});

		locationTitleLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Locations stay null if the entity or its list is missing, and then opening shows
				// no location rows.
				ArrayList<EntityLocation> locations = null;
				if(superNatureMainEntity!=null && superNatureMainEntity.getLocation()!=null)
					locations = superNatureMainEntity.getLocation();
				showLocation = !showLocation;
				if(showLocation){
					btnLocationArrow.startAnimation(Utility.getRotateDown1());
					locationDetailLayout.setVisibility(View.VISIBLE);
					// Rows are rebuilt from scratch on each opening, so repeated toggles never
					// duplicate them.
					locationDetailLayout.removeAllViews();
					if(locations!=null && locations.size()>0){
						for (int i = 0; i < locations.size(); i++) {
							locationDetailLayout.addView(getLocationView(i, null, null,locations.get(i)));
						}
					}
					// A website row is appended after the location rows only when the entity has a
					// non-empty web URI.
					if(!superNatureMainEntity.getEntityWebURI().equals("")){
						locationDetailLayout.addView(getLocationWebsiteView(null,null,superNatureMainEntity.getEntityWebURI()));
					}
					locationDetailLayout.setVisibility(View.VISIBLE);
				}else{
					btnLocationArrow.startAnimation(Utility.getRotateUp1());
					locationDetailLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Builds one location card, inflating location_detail unless convertView is given; position
	 * and arg2 are not used. An empty operating-hours or phone value hides both the value and its
	 * label, and an empty email hides the email field.
	 */
	public View getLocationView(int position, View convertView,	ViewGroup arg2,final EntityLocation location) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.location_detail, null);
		}

		TextView lblEmail = (TextView)view.findViewById(R.id.lblEmail);
		TextView lblSeeLocation = (TextView)view.findViewById(R.id.lblSeeLocation);
		TextView lblDirection = (TextView)view.findViewById(R.id.lblDirection);
		TextView lblLocationName = (TextView)view.findViewById(R.id.lblLocationName);
		TextView lblLocationAddress = (TextView)view.findViewById(R.id.lblLocationAddress);
		TextView lblOperationHours = (TextView)view.findViewById(R.id.lblOperationHours);
		TextView lblTextOperationHours = (TextView)view.findViewById(R.id.lblTextOperationHours);
		TextView lblTextPhone = (TextView)view.findViewById(R.id.lblTextPhone);
		TextView lblPhone = (TextView)view.findViewById(R.id.lblPhone);

		lblSeeLocation.setTypeface(typeFace);
		lblDirection.setTypeface(typeFace);
		lblLocationName.setTypeface(typeFace);
		lblLocationAddress.setTypeface(typeFace);
		lblOperationHours.setTypeface(typeFace);
		lblTextOperationHours.setTypeface(typeFace);
		lblTextPhone.setTypeface(typeFace);
		lblPhone.setTypeface(typeFace);
		lblEmail.setTypeface(typeFace);
		// Strips <br> tags, so "9am<br>6pm" becomes "9am6pm"; setOperatingHours below writes this
		// back onto the location object, so the map and direction screens also receive the
		// stripped text.
		String operationHourStr = location.getOperatingHours().replaceAll("<br>","");
		lblSeeLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mapIntent = new Intent(SuperNatureActivity.this,SeeLocationActivity.class);
				mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mapIntent.putExtra("LOCATION", location);
				startActivity(mapIntent);
			}
		});
		lblDirection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent directionIntent = new Intent(SuperNatureActivity.this,DirectionActivity.class);
				directionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				directionIntent.putExtra("LOCATION", location);
				startActivity(directionIntent);
			}
		});
		location.setOperatingHours(operationHourStr);
		if(location!=null){
			lblLocationName.setText(location.getName());
			// The two address lines are joined with no separator between them.
			lblLocationAddress.setText(location.getAddressLine1()+location.getAddressLine2());
			if(!location.getOperatingHours().equals("")){
				lblOperationHours.setText(location.getOperatingHours());
			}else{
				lblOperationHours.setVisibility(View.GONE);
				lblTextOperationHours.setVisibility(View.GONE);
			}
			// Held in a final local so the tap listener can dial it.
			final String phoneNo = location.getPhone();
			if(!phoneNo.equals("")){
				lblPhone.setText(location.getPhone());
				lblPhone.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Utility.phoneCall(SuperNatureActivity.this,phoneNo);	
					}
				});

			}else{
				lblPhone.setVisibility(View.GONE);
				lblTextPhone.setVisibility(View.GONE);
			}
			if(!location.getEmail().equals("")){
				lblEmail.setText(location.getEmail());
				lblEmail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Utility.sendingEmail(SuperNatureActivity.this,location.getEmail());
					}
				});
			}else{
				lblEmail.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void jsonCallback(Object data, int processID,int index) {

		if(processID == 15){
			entities = (ArrayList<EntityModule>)data;
			if(entities!=null && entities.size()>0){
				for (int i = 0; i < entities.size(); i++) {
					// Null entries are skipped, but each row keeps its list index i as position,
					// so the index handed to the detail screen still matches the list.
					if(entities.get(i)!=null){
						View view = getSuperNatureView(i, null, null, entities.get(i));
						superNatureLayout.addView(view);
					}
				}
			}
			// Only this branch closes the loading dialog, so the 204 and 52 responses may still
			// arrive after it is gone.
			if(loadingDialog!=null){
				loadingDialog.dismiss();
				loadingDialog = null;
			}

		}else if(processID==204){
			// Repeats the visibility checks from initUI, now with the downloaded entity.
			superNatureMainEntity = (EntityModule)data;
			if(superNatureMainEntity!=null && !superNatureMainEntity.getAbout().equals("")){
				allAboutLayout.setVisibility(View.VISIBLE);
				lblAboutText.setText(superNatureMainEntity.getAbout());
			}else{
				allAboutLayout.setVisibility(View.GONE);
			}
			if(superNatureMainEntity!=null && superNatureMainEntity.getLocation()!=null && superNatureMainEntity.getLocation().size()>0){
				allLocationLayout.setVisibility(View.VISIBLE);
			}else{
				allLocationLayout.setVisibility(View.GONE);
			}
		} else if(processID == 52){
			Bitmap bgImg = (Bitmap)data ;
			BitmapDrawable background = new BitmapDrawable(bgImg);
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			// Integer division runs first: a width of 1080 gives 1080 / 4 = 270, times 2.7 = 729
			// pixels high, and widths 1080 to 1083 all give 729.
			int height =  (int)(width / 4 * 2.7);
			imageSuperNature.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			imageSuperNature.setBackgroundDrawable(background);		
		}

	}

	/**
	 * Builds one list row for entity. A tap opens ShopDetailViewActivity with the whole entities
	 * list wrapped in EntityTest and the row's position as "index".
	 */
	public View getSuperNatureView(final int position, View convertView,	ViewGroup arg2, EntityModule entity) {

		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.supernature_listdetail, null);
		}

		LinearLayout supernatureLayout = (LinearLayout)view.findViewById(R.id.supernatureLayout);
		supernatureLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shopDetailIntent = new Intent(SuperNatureActivity.this,ShopDetailViewActivity.class);
				Bundle loadInfo = new Bundle();
				EntityTest entityTest = new EntityTest(entities);
				loadInfo.putSerializable("entities", entityTest);
				shopDetailIntent.putExtra("SHOW_LOCATION",2);
				shopDetailIntent.putExtra("FROM_PAGE",4);
				loadInfo.putInt("index", position);
				shopDetailIntent.putExtras(loadInfo);
				startActivity(shopDetailIntent);
			}
		});
		TextView lblSuperNatureDescription = (TextView)view.findViewById(R.id.lblSuperNatureDescription);
		TextView lblSuperNatureName = (TextView)view.findViewById(R.id.lblSuperNatureName);
		lblSuperNatureDescription.setTypeface(typeFace);
		lblSuperNatureName.setTypeface(typeFace);
		// This local shadows the header field of the same name and refers to the row's own image.
		ImageView imageSuperNature = (ImageView)view.findViewById(R.id.imageSuperNature);
		if(entity!=null){
			lblSuperNatureName.setText(entity.getName());
			lblSuperNatureDescription.setText(entity.getDescription());
			// Starts this row's image download straight into that ImageView, with position as its
			// index.
			new DownloadImageAsyncTask(SuperNatureActivity.this,imageSuperNature,entity,APIConstants.getAPI_IMAGE(entity.getImageHigh()),position,this);
		}
		return view;
	}

	@Override
	public void jsonError(String msg, int processID) {
		loadingNoConnectionDialog();
	}

	public void loadingNoConnectionDialog(){
		// The error dialog is built only once, so repeated failures from the three downloads do
		// not stack dialogs; popUpCallback handles its ID 25.
		if(errorDialog==null){
			errorDialog = Utility.showDialogOK(SuperNatureActivity.this,this, "Error", "No Connection",25);
			errorDialog.show();
		}
		// Closes the loading dialog even when the error dialog already existed.
		dismissDialog();
	}

	public void dismissDialog(){
		// Nulling the field lets loadingDialog() create a fresh one later and makes repeated calls
		// do nothing.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void loadingDialog(){
		if(loadingDialog==null){
			loadingDialog = Utility.showProgressDialog(SuperNatureActivity.this);
			// Unlike the dialog from getData, this one cannot be cancelled by the user.
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}



	@Override
	public void popUpCallback(Object data, int processID, Object data2,int isPressed, int position) {
		// OK on the no-connection dialog leaves the screen.
		if(processID==25){
			onBackPressed();
		}
	}
	/**
	 * Builds the website row shown under the locations; tapping Visit Us hands website to
	 * Utility.viewWebsite. convertView is reused when given, and arg2 is not used.
	 */
	public View getLocationWebsiteView(View convertView,	ViewGroup arg2,final String website) {
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.location_website_detail, null);
		}
		TextView lblTextWebsite = (TextView)view.findViewById(R.id.lblTextWebsite);
		TextView lblVisitUs = (TextView)view.findViewById(R.id.lblVisitUs);

		lblVisitUs.setTypeface(typeFace);
		lblTextWebsite.setTypeface(typeFace);



		lblVisitUs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Utility.viewWebsite(SuperNatureActivity.this,website);

			}
		});
		return view;
	}
}
