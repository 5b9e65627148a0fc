/*
 * Lists brands downloaded from the server and filters them as the user types. initUI starts the
 * download with read code 101, then builds the views; jsonCallback sorts the result by name, keeps
 * it as allbrands and shows it through OurBrandAdapter. The search box narrows allbrands into
 * brands by brand or location name, and an empty box restores the full list. A failed download
 * shows a No Connection dialog.
 */
package com.obsatix.club21android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.obsatix.club21android.Adapter.OurBrandAdapter;
import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;

import java.util.ArrayList;

public class OurBrandActivity extends MainActivity implements JsonCallback{
 
	private LinearLayout club21Layout;
	private View thisView;
	private Typeface typeFace;
	private ListView ourbrandList;
	private EditText txtSearch;
	/**
	 * allbrands is the same list object as brands until a search replaces brands with a filtered
	 * list; it stays null until the download returns, and the search code treats that as not yet
	 * loaded.
	 */
	private ArrayList<EntityModule> brands, allbrands;
	private ProgressBar loadingProgressBar;
	/**
	 * Static, so a result read with code 208 is reachable from other classes through this field.
	 */
	public static Member member;
	/**
	 * Never reset once created, so jsonError shows at most one error dialog for this activity
	 * instance.
	 */
	private Dialog errorDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		initUI();
		
		// When tab1 exists, its label is drawn in opaque white.
		if(tab1!=null) {
			texttab1.setTextColor(Color.argb(255, 255, 255, 255));
		}
	}
	public void getData() {   
        
		// Read code 101 tags the brand list when it reaches jsonCallback.
		new DownloadAsyncTask(OurBrandActivity.this, 
				   APIConstants.getAPI_OURBRAND(), 
				   101, OurBrandActivity.this, 
				   false);
		
	}
	
	public void initUI() {  
		
		getData();
		
		thisView = ((LayoutInflater) getApplicationContext().getSystemService(
				getApplicationContext().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.our_brand, null);
		
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		} 
		loadingProgressBar= (ProgressBar)findViewById(R.id.loadingProgressBar); 
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("HOME");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// HOME opens Club21Activity with DOWNLOAD_APP set to 1 instead of going back.
				Intent intent = new Intent(OurBrandActivity.this, Club21Activity.class);
				intent.putExtra("DOWNLOAD_APP", 1);
				startActivity(intent);
			}
		});
		
		btnMenuButton.setTypeface(typeFace);  
		txtSearch = (EditText)findViewById(R.id.txtSearch);
		txtSearch.setTypeface(typeFace);
		txtSearch.addTextChangedListener(new TextWatcher() { 
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			} 
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Once data has loaded, non-empty text filters and an empty box shows allbrands
				// again.
				if (allbrands != null) {
					if (s.length()>0) { 
						String temp = txtSearch.getText().toString();
						searchText ();
					} else {
						brands = allbrands;
						ourbrandList = (ListView) findViewById(R.id.ourbrandlist);
						ourbrandList.setAdapter(new OurBrandAdapter(OurBrandActivity.this, ourbrandList, brands));
					}
				} else {
					// Until the brand list has arrived, any typed text is wiped, so searching only
					// starts once the data is loaded; the wipe itself (empty text) stops here.
					if (s.length() > 0) {
						txtSearch.setText("");
					}
				}
			}
		});
	}
	
	/**
	 * Keeps a brand when the search text occurs, ignoring case, in its name or in the name of any
	 * of its locations; the location loop stops at the first hit. Example: search mall keeps a
	 * brand named Alpha whose location is Central Mall. The result becomes brands behind a new
	 * adapter; empty text or no data restores allbrands.
	 */
	public void searchText() 
	{
		if (allbrands != null && !txtSearch.getText().toString().equals("")) 
		{
			String searchText = txtSearch.getText().toString();
			EntityModule brand = null;
			ArrayList<EntityModule> tempBrands = new ArrayList<EntityModule>();
			
			for(int i = 0; i < allbrands.size(); i++){
				brand = allbrands.get(i);
	
				//CHECK BRANDS FIELD
				if(brand.getName().toUpperCase().contains(searchText.toUpperCase())) {
					tempBrands.add(brand);
				}else {
				//CHECK LOCATION FIELD
					ArrayList<EntityLocation> locations = null;
					EntityLocation location = null;
					boolean isExist = false;
					if(brand.getLocation() != null) {
						locations = brand.getLocation();
						int locationsize = locations.size();
						int k = 0;
						while(isExist == false && k < locationsize) {
							location = locations.get(k);
							if(location.getName().toUpperCase().contains(
									searchText.toUpperCase())) {
								isExist = true;
							}
							k++;
						}
					}
				
					if(isExist == true){
						tempBrands.add(brand);
					}
				}
			}
			brands = tempBrands;
			ourbrandList = (ListView) findViewById(R.id.ourbrandlist); 
			ourbrandList.setAdapter(new OurBrandAdapter(getApplicationContext(), ourbrandList, brands));
		
		} else {

			brands = allbrands;
			ourbrandList = (ListView) findViewById(R.id.ourbrandlist);		
			ourbrandList.setAdapter(new OurBrandAdapter(getApplicationContext(), ourbrandList, brands));
			
		}
		
	}
	
	@SuppressLint("ParserError")
	@Override
	public void jsonCallback(Object obj, int readCode, int code) {
		
		// A null result returns at once and the progress bar stays shown.
		if (obj==null ) {
		
			return;
		} else {
			if (readCode== 101) {
				// brands and allbrands point to one list, so the in-place sort below orders both.
				brands = (ArrayList<EntityModule>)obj;
				allbrands = brands;
				int size = brands.size();  
				
				// Case-sensitive sort comparing every pair i, x over the whole range and swapping
				// when name i sorts before name x; run for all i this leaves ascending order.
				// Example: B, A: at i=1, x=0, A sorts before B, so they swap into A, B.
				for (int i = 0; i < size; i++){
					for(int x = 0; x < size; x++){
						if(brands.get(i).getName().compareTo(brands.get(x).getName()) < 0) 
						{
							EntityModule tempBrand;
							tempBrand = brands.get(i); 
							brands.set(i,  brands.get(x));
							brands.set(x, tempBrand);
						}
			
					}
				}
				
				ourbrandList = (ListView) findViewById(R.id.ourbrandlist);		
				ourbrandList.setAdapter(new OurBrandAdapter(getApplicationContext(), ourbrandList, brands));
				// The spinner gives way to the list only after the sorted adapter is set.
				loadingProgressBar.setVisibility(View.GONE); 
				ourbrandList.setVisibility(View.VISIBLE);
				
			} else if (readCode == 208) {
				// A read code 208 result is kept in the static member field.
				member = (Member)obj;
				if(member!=null) {
					String result = member.getResult();
					if(result.equals("0")) {
						String title = member.getTitle();
						String email = member.getEmail();
						String phone = member.getMobilePhone();
					}
				}
			} 
		}
		
	}

	@Override
	public void jsonError(String errorMsg, int errorCode) {
		loadingNoConnectionDialog();  
	}
	
	/**
	 * Title and message are fixed text; errorMsg and errorCode do not reach the dialog.
	 */
	public void loadingNoConnectionDialog(){
		if(errorDialog == null)
		{
			errorDialog = Utility.showDialog(OurBrandActivity.this, "Error", "No Connection");
			errorDialog.show();
		}
	}
	
	
}
