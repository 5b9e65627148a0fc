/*
 * Shows a two-tab grid of shops around the user's position: the first tab, loaded on start, asks
 * for all shops (process ID 28), and the second asks for nearby ones (process ID 27). Every load
 * first gets a location through MyLocation, whose callback passes the tab's type to getData, which
 * builds the request or shows an error. Results are shown with WhatNearByAdapter, and tapping a
 * cell fetches that single entity (process ID 29) and opens ShopDetailViewActivity with it. A
 * non-cancelable loading dialog is shown before each load and dismissed in each branch that ends
 * it.
 */
package com.obsatix.club21android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.WhatNearByAdapter;
import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Map.MyLocation;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.dialog.DialogOK;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("ParserError")
public class WhatNearActivity1 extends MainActivity implements JsonCallback,PopupCallback {

	private ImageView btnarrow1,btnarrow2;
	private GridView gridView;
	private Typeface typeFace;
	private TextView btnTab1,btnTab2;
	private Location current_location;
	private JsonCallback callback;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * 0 for the all-shops tab and 1 for the nearby tab, set by the tab clicks.
	 */
	private int indexTab=0;
	/**
	 * Each list is replaced by its own load, and its grid click listener indexes into it by cell
	 * position.
	 */
	private ArrayList<EntityModule> nearByentities,allproductEntity;
	private Dialog loadingDialog,errorDialog;
	private View thisView;
	private PopupCallback popupCallback;
	 private LinearLayout club21Layout;
	 /**
	  * Copied from the tapped item of either tab and applied to the fetched entity in case 29.
	  */
	 private Boolean showReserve=false;
	 /**
	  * Passed through getCurrentLocation to getData to pick which request to send once a location
	  * is known.
	  */
	 private final int GET_LOCATION_TYPE_ALL_PRODUCT=1;
	 private final int GET_LOCATION_TYPE_NEAR_BY=2;
	 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		callback=this;
		popupCallback=this;
		initUI();
		loadingDialog();
		// The first load is the all-shops tab, matching the loading dialog shown just before.
		getCurrentLocation(GET_LOCATION_TYPE_ALL_PRODUCT);
				
	}
	/**
	 * Requests the current location and loads the data of the given type once it arrives.
	 */
	public Location getCurrentLocation(int type)
	{
		// gotLocation may deliver null; getData then shows an error instead of sending a request.
		MyLocation.LocationResult locationResult = new MyLocation.LocationResult(){
		    @Override
		    public void gotLocation(Location location){
		       current_location=location;
		       getData(type);
		    }
		};
		MyLocation myLocation = new MyLocation();
		myLocation.getLocation(this, locationResult);	
		// Holds whatever current_location has when getLocation returns, possibly an older fix or
		// null; callers ignore it and rely on gotLocation.
		return current_location;
		
	}
	
	
	public void getData(int type){
		
		switch (type)
		{
		case GET_LOCATION_TYPE_ALL_PRODUCT:
			
        	// Coordinates are sent as decimal strings, e.g. latitude 1.29 and longitude 103.85
        	// become "1.29" and "103.85".
        	if(current_location!=null)
    		getAllProduct(current_location.getLatitude()+"",current_location.getLongitude()+"");
    		else
        	{
        		dismissDialog();
        		// The loading dialog is closed first so the message is not hidden behind it;
        		// popUpCallback leaves the screen when childPosition is 0.
        		DialogOK ddl=new DialogOK(this, popupCallback,
						0, "Message","Unable to determine your location, try again later");
				ddl.show();
				
        	}
        	break;
			
		case 	GET_LOCATION_TYPE_NEAR_BY:
			
			if(current_location!=null)
	    		getNearBy(current_location.getLatitude()+"",current_location.getLongitude()+"");
    		else
        	{
        		dismissDialog();
        		DialogOK ddl=new DialogOK(this, popupCallback,
						0, "Message","Unable to determine your location, try again later");
				ddl.show();
        	}
			break;
			
		}
		
	}

	public void getNearBy(String lat,String lng){
		// 27, 28 and 29 are the process IDs that jsonCallback switches on to handle each response.
		new DownloadAsyncTask(this,APIConstants.getAPI_GET_NEARBY(lat,lng,1),27, this,false);
	}
	
	
	public void getSpecificEntity(String key){
		new DownloadAsyncTask(this,APIConstants.getAPI_ENTITY(key),29,this,false);
	}
	
	public void getAllProduct(String lat,String lng){
		new DownloadAsyncTask(this,APIConstants.getAPI_ALLSHOP(lat, lng,0),28,this,false);
	}
	
	
	
	public void initUI(){
		LayoutInflater inflater = (LayoutInflater)
				   getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with no parent and then attached to club21Layout, which comes from the layout
		// set up by MainActivity.
		thisView=inflater.inflate(R.layout.whatnearby123,null);
	    if(thisView!=null)   
	    {   club21Layout=(LinearLayout) findViewById(R.id.club21Layout);
	    	club21Layout.addView(thisView);
	    	
	    }
	    
	    
		gridView=(GridView) findViewById(R.id.gridView);
		
		typeFace=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
		
		Button btnMenuButton=(Button)findViewById(R.id.btnMenuButton);
		// The inherited menu button is reused as a back button.
		btnMenuButton.setText("BACK");	
		btnMenuButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();	
			}
		});
		btnMenuButton.setTypeface(typeFace);
		btnTab2=(TextView)findViewById(R.id.btnTab2);
		btnTab1=(TextView)findViewById(R.id.btnTab1);
		btnTab1.setTypeface(typeFace);
		btnTab2.setTypeface(typeFace);
		btnarrow2=(ImageView)findViewById(R.id.btnarrow2);
		btnarrow1=(ImageView)findViewById(R.id.btnarrow1);
		btnTab2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing errorDialog lets a failure on this tab show a new "No Connection"
				// dialog, since loadingNoConnectionDialog only shows one while the field is null.
				errorDialog=null;
				loadingDialog();
				indexTab=1;
				btnTab1.setBackgroundResource(R.drawable.whatnearby_tab2);
				btnTab2.setBackgroundResource(R.drawable.whatnearby_tab1);
				btnarrow2.setVisibility(View.VISIBLE);
				btnarrow1.setVisibility(View.GONE);
				getCurrentLocation(GET_LOCATION_TYPE_NEAR_BY);
				// Drops in-memory images from the previous tab before the new grid loads.
				imageLoader.clearMemoryCache();
			}
			
			
		});
		btnTab1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				errorDialog=null;
				loadingDialog();
				indexTab=0;
				btnTab1.setBackgroundResource(R.drawable.whatnearby_tab1);
				btnTab2.setBackgroundResource(R.drawable.whatnearby_tab2);
				btnarrow1.setVisibility(View.VISIBLE);
				btnarrow2.setVisibility(View.GONE);
				getCurrentLocation(GET_LOCATION_TYPE_ALL_PRODUCT);
				imageLoader.clearMemoryCache();
			}
		});
		
		
	}

	
	
	
	@Override
	public void jsonCallback(Object obj, int processId, int requestCode){
		
		switch(processId){
		case 29:
			// The first entry is the one opened; a null or empty result opens nothing.
			ArrayList<EntityModule> entities=(ArrayList<EntityModule>) obj;		
			if (entities==null || entities.isEmpty())
			{
				dismissDialog();
				break;
			}
			Intent shopDetailIntent=new Intent(this,ShopDetailViewActivity.class);
			Bundle loadInfo=new Bundle();
			EntityTest entityTest=new EntityTest(entities);
			// Carries the tapped cell's reserve flag over to the fetched entity, because the
			// fetched copy does not take it from the grid.
			entities.get(0).setShowReserve(showReserve);
			shopDetailIntent.putExtra("SHOW_LOCATION", 2);
			shopDetailIntent.putExtra("FROM_PAGE", 6);
			loadInfo.putSerializable("entities",entityTest);
			// FLAG_ACTIVITY_NEW_TASK starts the detail screen in a new task, and index 0 tells it
			// to open the first entry of the serialized list.
			shopDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			loadInfo.putInt("index", 0);
			shopDetailIntent.putExtras(loadInfo);
			startActivity(shopDetailIntent);
			dismissDialog();
		break;
		case 27:
			Display display=getWindowManager().getDefaultDisplay();
			// A null result keeps the previous grid and listener and only closes the loading
			// dialog.
			if (obj==null)
			{
				dismissDialog();
				break;
			}
			nearByentities=(ArrayList<EntityModule>) obj;
				WhatNearByAdapter adapter=new WhatNearByAdapter(WhatNearActivity1.this,nearByentities,display,imageLoader,current_location);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
							
						// Saved for case 29, which applies it once the full entity arrives.
						showReserve=nearByentities.get(arg2).getShowReserve();
						getSpecificEntity(nearByentities.get(arg2).getEntityKey());
						
						
					}

				
				});
			dismissDialog();
			break;
		
		case 28:
			Display display1=getWindowManager().getDefaultDisplay();		
			// As in case 27, a null result leaves the previous grid in place; the dialog is closed
			// either way.
			if (obj!=null)
			{
			allproductEntity=	(ArrayList<EntityModule>) obj;
				WhatNearByAdapter adapter1=new WhatNearByAdapter(WhatNearActivity1.this,allproductEntity,display1,imageLoader,current_location);
				gridView.setAdapter(adapter1);
	
				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if(allproductEntity.get(arg2).getShowReserve())
							showReserve=true;
						else
							showReserve=false;
						
						getSpecificEntity(allproductEntity.get(arg2).getEntityKey());
						
						
					}
				});
			}
			dismissDialog();
			
			break;
		
		}
		
	}

	
	/***
	 * Calculate distance between current location and entity location
	 */
		
	public String getDistance(double objLat,double objLng)
	{
		String dist="";
		try
		{
		Location locationA = new Location("CurrentLocation");
		locationA.setLatitude(current_location.getLatitude());
		locationA.setLongitude(current_location.getLongitude());
		
		Location locationB = new Location("Entity");
		locationB.setLatitude(objLat);
		locationB.setLongitude(objLng);
		int distance=(int) locationA.distanceTo(locationB);
		
		if(distance>=1000)
		{
			float distfloat=distance/1000f;
			dist=distfloat+"km";
		}
		else	
		   dist=distance+"m";
		}
		catch(Exception ex)
		{
			
		}
		return dist;
	}
	
	
     @Override
         public void onStop() {
        // Leaving the screen clears the image loader's disc and memory caches and stops it;
        // onDestroy does the same again.
        imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
		imageLoader.stop();
		super.onStop();
	     } 
	 
	 
	 @Override
      protected void onDestroy() {
		 imageLoader.clearDiscCache();
		 imageLoader.clearMemoryCache();
		 imageLoader.stop();
		 super.onDestroy();    
 
	    }
	
	
	@Override
	public void jsonError(String err, int requestCode){
		// Shows the no-connection dialog at most once until a tab click clears errorDialog, then
		// closes the loading dialog.
		loadingNoConnectionDialog();
		dismissDialog();
	}
	
	 /**
	  * Setting the field to null lets the next loadingDialog call create a fresh dialog.
	  */
	 public void dismissDialog()
	    {    	
	    	if(loadingDialog!=null)
	    	{
	    		loadingDialog.dismiss();
	    		loadingDialog=null;
	    	}
	    }
	    
	    public void loadingDialog()
	    { 	
	    	// At most one loading dialog exists at a time; repeated calls while it is showing do
	    	// nothing.
	    	if(loadingDialog==null)
	    	{
	    		loadingDialog=Utility.showProgressDialog(this);
	    		loadingDialog.setCancelable(false);
	    		loadingDialog.show();
	    	}
	    	
	    } 
	    
	    
	    public void loadingNoConnectionDialog()
	    { 	
	    	if(errorDialog==null)
	    	{
	    		errorDialog=Utility.showDialog(this, "Error", "No Connection");
	    		errorDialog.show();
	    	}    
	    } 

		@Override
		public void popUpCallback(Object object, int respCode,
				Object object1, int index, int childPosition) 
		{
			// Only childPosition is checked, so any dialog reporting 0, such as the location error
			// message, closes this screen.
			if(childPosition==0)
				onBackPressed();
		
		
		}

	
}
