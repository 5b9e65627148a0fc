/*
 * Shows the modules of the merchant passed in the intent as a scrolling list, built from onCreate
 * through initUI. When the merchant has one or two categories, setListView groups entities under
 * the selected category's keywords, with a header per keyword; with no categories,
 * setListViewWithoutCategory lists all entities in header order. Each row opens
 * ShopDetailViewActivity with the shown list and the row's position, behind a loading dialog that
 * onResume removes. A background image is fetched asynchronously and arrives through jsonCallback,
 * which fits it to the main layout.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.Entity1Adapter;
import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.Category;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;
import com.obsatix.club21android.Parser.MerchantItem;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class ModuleListActivity extends MainActivity implements JsonCallback {
	private LinearLayout club21Layout;
	private View thisView;
	private Typeface typeFace;
	private MerchantItem merchantItem;
	/**
	 * Entities of the selected category in screen order: keyword groups in keyword order, each
	 * sorted by header. Rebuilt by every setListView call, and read by row click handlers at click
	 * time to find the index sent to the detail screen.
	 */
	private ArrayList<EntityModule> entitiesSorted;
	private LinearLayout moduleList1Layout, moduleListLayout;
	private LinearLayout category1Layout,category2Layout;
	private DownloadImageAsyncTask downloadAsyncTask;
	private ProgressBar loadingProgressBar;
	private Button btnCategoryIcon1,btnCategoryIcon2,btnarrow1,btnarrow2;
	/**
	 * Position in the merchant's category list that setListView shows; it starts at 0, the first
	 * sorted category, shown on btnCategoryIcon2, and btnCategoryIcon1 sets it to 1.
	 */
	private int index = 0;
	/**
	 * Non-null only while a dialog is showing; loadingDialog and dismissDialog share it so
	 * repeated taps never stack dialogs.
	 */
	private Dialog loadingDialog;
	
	
	
	/**
	 * Read code 50 is the value jsonCallback checks to recognise this result, and this activity is
	 * passed as the callback that receives it.
	 */
	public void getImageData(){ 
		 
		downloadAsyncTask = new DownloadImageAsyncTask(ModuleListActivity.this,
													   APIConstants.getAPI_IMAGE(merchantItem.getImageHighPath()),
													   50, ModuleListActivity.this);
	} 
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Zero for both animations turns off the window transition; the content fades in at the
		// end of initUI instead.
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		// Loaded before initUI because every label and button set up there uses it.
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		initUI();
	}
	
	public void initUI() {
		// The body is inflated from modulelist and added to club21Layout, so later findViewById
		// calls on the activity also find the views inside it.
		thisView = ((LayoutInflater) getApplicationContext().getSystemService(
				getApplicationContext().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.modulelist, null);
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		} 
		
		// The merchant must arrive as a serializable extra named merchant; without any extras
		// getExtras returns null and this line throws.
		merchantItem = (MerchantItem) getIntent().getExtras().getSerializable(
				"merchant");

		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnMenuButton.setTypeface(typeFace);
		loadingProgressBar = (ProgressBar)findViewById(R.id.loadingProgressBar); 
		moduleList1Layout = (LinearLayout) findViewById(R.id.moduleList1Layout);
		moduleListLayout = (LinearLayout) findViewById(R.id.moduleListLayout);
		btnCategoryIcon2 = (Button) findViewById(R.id.btnCategoryIcon2);
		btnCategoryIcon1 = (Button) findViewById(R.id.btnCategoryIcon1);
		category1Layout = (LinearLayout) findViewById(R.id.category1Layout);
		category2Layout = (LinearLayout) findViewById(R.id.category2Layout); 
			btnCategoryIcon1.setTypeface(typeFace);
			btnCategoryIcon2.setTypeface(typeFace);
			btnarrow1 = (Button)findViewById(R.id.btnarrow1);
			btnarrow2 = (Button)findViewById(R.id.btnarrow2);
		// Each category button highlights itself, greys the other, moves the arrow, sets index and
		// rebuilds the grouped list.
		btnCategoryIcon1.setOnClickListener(new View.OnClickListener(){
		
			@Override
			public void onClick(View arg0) {
				index = 1;
				btnCategoryIcon1.setBackgroundResource(R.drawable.blue_bg);
				btnCategoryIcon2.setBackgroundResource(R.drawable.category_graybox);
				btnarrow1.setVisibility(View.VISIBLE);
				btnarrow2.setVisibility(View.GONE); 
				setListView();
			}
			
		});
		btnCategoryIcon2.setOnClickListener(new View.OnClickListener(){ 
			
			@Override
			public void onClick(View arg0) {
				index = 0;
				btnCategoryIcon2.setBackgroundResource(R.drawable.blue_bg);
				btnCategoryIcon1.setBackgroundResource(R.drawable.category_graybox);
				btnarrow1.setVisibility(View.GONE);
				btnarrow2.setVisibility(View.VISIBLE); 
				setListView();
			}
			
		});
		
		Button btnModuleHeader = (Button) findViewById(R.id.btnModuleTitle);
		btnModuleHeader.setTypeface(typeFace);
		btnModuleHeader.setText(merchantItem.getHeader());
		ArrayList<Category> categories = merchantItem.getCategories();
	
		if(categories != null && categories.size() > 0){
			
			if(categories.size() == 2){  
				// Sorts the two categories by name in place, case-sensitive, reordering the
				// merchant's own list so that index 0 and 1 in setListView match the button
				// labels. Example: Shops, Dining becomes Dining, Shops; btnCategoryIcon2 shows
				// Dining (index 0, shown first) and btnCategoryIcon1 shows Shops (index 1).
				for (int i = 0; i < categories.size(); i++){
					for(int x = i + 1; x < categories.size(); x++){
						if(categories.get(i).getCategoryName().compareTo(categories.get(x).getCategoryName()) > 0)
						{
							Category tempCategory;
							tempCategory = categories.get(i); 
							categories.set(i,  categories.get(x));
							categories.set(x, tempCategory);
						}
						
					}
				}
				
				btnCategoryIcon2.setText(categories.get(0).getCategoryName());
				btnCategoryIcon1.setText(categories.get(1).getCategoryName());
				category2Layout.setVisibility(View.VISIBLE);
				category1Layout.setVisibility(View.VISIBLE);
				btnarrow2.setVisibility(View.VISIBLE);
				btnarrow1.setVisibility(View.GONE);
				btnCategoryIcon1.setBackgroundResource(R.drawable.category_graybox);
				moduleListLayout.setVisibility(View.VISIBLE);
				moduleList1Layout.setVisibility(View.GONE); 
				setListView();
			}
			else if(categories.size() == 1){
				// With a single category only the second button row is shown and index stays 0.
				btnCategoryIcon2.setText(categories.get(0).getCategoryName());
				category2Layout.setVisibility(View.VISIBLE);
				category1Layout.setVisibility(View.GONE); 
				btnarrow2.setVisibility(View.VISIBLE);
				moduleListLayout.setVisibility(View.VISIBLE);
				moduleList1Layout.setVisibility(View.GONE); 
				setListView();
			}
		
		}else{

			// No categories: every entity goes into the flat list instead of keyword groups.
			category1Layout.setVisibility(View.GONE);
			category2Layout.setVisibility(View.GONE); 
			 
			moduleList1Layout.setVisibility(View.VISIBLE);
			moduleListLayout.setVisibility(View.GONE); 
			setListViewWithoutCategory(); 
		}
		
		LinearLayout club21ModuleList = (LinearLayout) findViewById(R.id.club21ModuleList);
		Animation animFadein = AnimationUtils.loadAnimation(this,
				R.anim.fadein);
		club21ModuleList.setVisibility(View.VISIBLE); 
		club21Layout.setAnimation(animFadein);
		
		// An empty image path skips the download and leaves the background as the layout set it.
		if (merchantItem != null && !merchantItem.getImageHighPath().equals("")) {
			getImageData();
		}
	}
	
	/**
	 * Builds the flat list used when there are no categories or when setListView finds no keyword
	 * table; both category rows are hidden and moduleList1Layout takes the place of
	 * moduleListLayout.
	 */
	public void setListViewWithoutCategory(){
			
			moduleList1Layout.setVisibility(View.VISIBLE);
			moduleListLayout.setVisibility(View.GONE);
			
			category1Layout.setVisibility(View.GONE);
			category2Layout.setVisibility(View.GONE);
			
			ArrayList<EntityModule> entities = merchantItem.getEntities(); 
			 
			if(entities != null) {
				
				// Exchange sort by header, case-sensitive, in place on the merchant's own list:
				// for each i any later header that compares smaller is swapped in. Example: C, A,
				// B becomes A, C, B after i=0 and A, B, C after i=1. Starting x at i compares an
				// item with itself, which never swaps.
				for(int i = 0; i < entities.size(); i++){
					for(int x = i; x < entities.size(); x++){
						if(entities.get(i).getHeader().compareTo(entities.get(x).getHeader()) > 0)
						{
							EntityModule tempEntity;
							tempEntity = entities.get(i); 
							entities.set(i,  entities.get(x));
							entities.set(x, tempEntity);
						}
					}
				}
				
				Entity1Adapter adapter1 = new Entity1Adapter(ModuleListActivity.this, entities);
				// Old rows are removed first so a repeated call rebuilds the list instead of
				// appending to it.
				moduleList1Layout.removeAllViews();  
				if(entities != null && entities.size() > 0) {
					for (int i = 0, sizeEntity = entities.size(); i < sizeEntity; i++){
						// Each row receives the whole sorted list and its own position, which its
						// click handler passes on.
						View view = getListView(i, null, null, entities);
						moduleList1Layout.addView(view); 
					}
				}
			}
			
			// Hidden whether or not any entities exist.
			loadingProgressBar.setVisibility(View.GONE); 
					
		 
	}
	
	/**
	 * Groups the entities under the keywords of the category at index and rebuilds
	 * moduleListLayout as a header per non-empty keyword followed by its entities. An entity joins
	 * a group when its keyword table maps the category name to one of those keywords; entities
	 * without a match are left out. Example: keywords Fashion, Beauty; A maps to Beauty, B to
	 * Fashion, C to Food; the screen shows FASHION, B, BEAUTY, A, and entitiesSorted becomes B, A.
	 */
	public void setListView(){
		
		// A fresh list each call, so switching category never keeps entries of the previous one.
		entitiesSorted = new ArrayList<EntityModule>();
	   		Hashtable categoryHashtable = new Hashtable();
	   		if(merchantItem.getCategories() != null && merchantItem.getCategories().size()>0){
				String[] keywords = merchantItem.getCategories().get(index).getCategoryKeywords(); 
				
		   		if (keywords != null && keywords.length > 0) {
					for (int i = 0; i < keywords.length; i++) {
						
						// A keyword listed twice shares one group, which the display loop then
						// shows once per listing.
						categoryHashtable.put(keywords[i], new Vector<EntityModule>());
					}
				}
		
				Hashtable tempHashtable = null;
		
				ArrayList<EntityModule> entities = merchantItem.getEntities(); 
				for (int i = 0; entities != null && i < entities.size(); i++) {
					// tempHashtable ends up holding the table of the last entity checked, which
					// decides the branch below.
					tempHashtable = entities.get(i).getKeywords();
					if (tempHashtable != null) {
						String categoryName = merchantItem.getCategories().get(index).getCategoryName();
						String currentCategoryName = (String)tempHashtable.get(categoryName);
						Vector<EntityModule> entityVector = currentCategoryName == null ? null : (Vector<EntityModule>) categoryHashtable.get(currentCategoryName);
						
						if (entityVector != null) {
							entityVector.add(entities.get(i));
						}
					}
				}
		
				// Falls back to the flat list when there are no entities or the last entity has no
				// keyword table, even if earlier ones had one.
				if (tempHashtable == null) {
					moduleListLayout.setVisibility(View.GONE);
					setListViewWithoutCategory();
				} else {
					
					int numKeyword = keywords.length;
					moduleListLayout.setVisibility(View.VISIBLE);
					moduleListLayout.removeAllViews(); 
					
					for(int i = 0; i < numKeyword; i++) {
						String s = keywords[i]; 
						Vector entityVector = (Vector<EntityModule>) categoryHashtable.get(keywords[i]);
						// Keywords with no matching entities get no header.
						if(entityVector != null && entityVector.size() > 0) {
							View view = getExpandableGroupView(i, null, null, keywords[i]);
							moduleListLayout.addView(view); 
							
							if (entityVector != null && entityVector.size() > 0) { 
								int entityNum = entityVector.size();

								ArrayList<EntityModule> entities1 = new ArrayList<EntityModule>();
								EntityModule tempEntities[] = new EntityModule[entityNum];
								entityVector.copyInto(tempEntities);
								EntityModule tempEntity;
								
								
								// Sorts an array copy by header ignoring case, so the group's
								// vector keeps its insertion order.
								for (int k = 0; k < entityNum; k++) {
									for (int l = k + 1; l < entityNum; l++) {
										if (tempEntities[k].getHeader().toUpperCase().compareTo(tempEntities[l].getHeader().toUpperCase()) > 0) {
											tempEntity = tempEntities[k];
											tempEntities[k] = tempEntities[l];
											tempEntities[l] = tempEntity;
										}
									}
								}
								
								// Appending group by group keeps entitiesSorted in screen order,
								// so indexOf in a click handler equals the row's position among
								// all entity rows of this category.
								for(int p = 0; p < entityNum; p++){
									entities1.add(tempEntities[p]);	
									entitiesSorted.add(tempEntities[p]);
								}
								 // Rows are drawn from the sorted entities1 at position j; the
								 // vector entry at j is only checked for null.
								 for (int j = 0; j < entityNum; j++) { 
									EntityModule entity = (EntityModule)entityVector.elementAt(j);
									if (entity != null) {
										
									 	view = getExpandableChildView(j, null, null, entities1);
										moduleListLayout.addView(view);
									}
			 					} 
								
							} 
						}

					}

				}
			}
	   		loadingProgressBar.setVisibility(View.GONE);
	   }
	
	/**
	 * Inflates a new keyword header row when convertView is null, which is what every caller here
	 * passes, and shows the title in upper case.
	 */
	public View getExpandableGroupView(int groupPosition, View convertView, ViewGroup parent, String groupTitle)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.modulelist_detail, null);
		}
		
		TextView lblModuleTitle = (TextView)convertView.findViewById(R.id.lblModuleTitle);
		lblModuleTitle.setText(groupTitle.toUpperCase());
		lblModuleTitle.setTypeface(typeFace);
		
		return convertView;
	}
	
	/**
	 * Builds one entity row for entities at groupPosition. A star shows when Utility.showStar
	 * allows it for the entity's timestamp and key; tapping records the key in the shared
	 * Utility.starVector, hides the star and opens the detail screen.
	 */
	public View getExpandableChildView(int groupPosition, View convertView, ViewGroup parent, ArrayList<EntityModule> entities)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.moduledetail_list, null);
		}
		
		TextView lblEntityName = (TextView)convertView.findViewById(R.id.lblEntityName);
		LinearLayout entityLayout = (LinearLayout)convertView.findViewById(R.id.entityLayout);
		final TextView lblStar = (TextView)convertView.findViewById(R.id.lblStar);
		final EntityModule entity = entities.get(groupPosition);
		if (entity != null)
		{ 
			// Computed once while the row is built and captured by the click handler.
			final boolean showStar = Utility.showStar(entity.getTimeStamp(), entity.getEntityKey());
			entityLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(showStar) {
						if(Utility.starVector==null) {
							Utility.starVector = new Vector<String>();
						}
						Utility.starVector.add(entity.getEntityKey());
						lblStar.setVisibility(View.GONE);
					}
					
					// The dialog covers the wait until the detail screen appears; onResume closes
					// it on return.
					loadingDialog(); 
					Intent shop = new Intent(ModuleListActivity.this, ShopDetailViewActivity.class);
					Bundle bundle = new Bundle();											
					// The detail screen gets every entity of the current category and the tapped
					// entity's place in that list; indexOf gives the first match, or -1 if absent.
					EntityTest entities = new EntityTest(entitiesSorted);
					shop.putExtra("SHOW_LOCATION", 2); 
					shop.putExtra("FROM_PAGE", 6);
					bundle.putSerializable("entities", entities);
					bundle.putInt("index",	entitiesSorted.indexOf(entity));	
					shop.putExtras(bundle); 
					startActivity(shop);
				}
			});
			lblEntityName.setText(entity.getHeader().toUpperCase());
			lblEntityName.setTypeface(typeFace);
			
			if(showStar==true)
				lblStar.setVisibility(View.VISIBLE);
			else
				lblStar.setVisibility(View.GONE);
			
		}
		
		
		return convertView;
	}
	 
	
	/**
	 * Handles the image from getImageData: only read code 50 with a non-null result is used, and
	 * Utility.getAndroidWidth fits the bitmap to the current size of club21Layout. A null bitmap
	 * from it leaves the background unchanged.
	 */
	@Override 
	public void jsonCallback(Object obj, int readCode, int code) {
	
		if (readCode==50 && obj!=null) {
			Display display = getWindowManager().getDefaultDisplay(); 
			Bitmap bitmap = Utility.getAndroidWidth(display, (Bitmap)obj, club21Layout.getWidth(), club21Layout.getHeight());
			if( bitmap!=null) {  
				BitmapDrawable drawableAddress = new BitmapDrawable(bitmap);
				club21Layout.setBackgroundDrawable(drawableAddress); 
			}
		}
		 
		
	}
	
	/**
	 * Download errors produce no message; the background keeps its current look.
	 */
	@Override
	public void jsonError(String errorMsg, int errorCode) {
		 
	}

	
    
	/**
	 * Builds one flat-list row for the entity at position, reusing convertView when given; a null
	 * entry returns the row without text or click handler. The click passes this same list and
	 * position on, so both screens index the list alike.
	 */
	public View getListView(final int position, View convertView, ViewGroup parent, final ArrayList<EntityModule> entities)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.moduledetail_list, null);
		}
		
		if (entities != null && entities.get(position)!=null)
		{
			final EntityModule entity = entities.get(position);
			TextView lblEntityName = (TextView)convertView.findViewById(R.id.lblEntityName);
			lblEntityName.setText(entity.getHeader());
			lblEntityName.setTypeface(typeFace);
			final boolean showStar = Utility.showStar(entity.getTimeStamp(), entity.getEntityKey());
			final TextView lblStar = (TextView)convertView.findViewById(R.id.lblStar);
			// Upper case replaces the text set a few lines above.
			lblEntityName.setText(entity.getHeader().toUpperCase());
			lblEntityName.setTypeface(typeFace);
			
			if(showStar==true)
				lblStar.setVisibility(View.VISIBLE);
			else
				lblStar.setVisibility(View.GONE);
			
			LinearLayout entityLayout = (LinearLayout)convertView.findViewById(R.id.entityLayout);
			entityLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					loadingDialog();
					
					if(showStar) {
						if(Utility.starVector==null) {
							Utility.starVector = new Vector<String>();
						}
						Utility.starVector.add(entity.getEntityKey());
						lblStar.setVisibility(View.GONE);
					}
					Intent shopDetailIntent = new Intent(ModuleListActivity.this, ShopDetailViewActivity.class);
					Bundle bundle = new Bundle();											
					EntityTest enitityList = new EntityTest(entities);
					bundle.putSerializable("entities", enitityList);					
					bundle.putInt("index",	position);							
					shopDetailIntent.putExtra("SHOW_LOCATION", 2);
					shopDetailIntent.putExtra("FROM_PAGE", 6);
					shopDetailIntent.putExtras(bundle);
					startActivity(shopDetailIntent);
				}
			});
		}
		
		
		return convertView;
	} 
	
	/**
	 * Resetting the field to null lets loadingDialog show a new dialog on the next tap.
	 */
	public void dismissDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		} 
	}  
	
	/**
	 * Shows a non-cancellable progress dialog only when none is showing, so a second tap before
	 * the detail screen opens adds nothing.
	 */
	public void loadingDialog(){
		if(loadingDialog == null)
		{
			loadingDialog = Utility .showProgressDialog(ModuleListActivity.this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	} 
	
	 
	@Override
	protected void onResume() {
		// Closes the dialog left from the tap that opened the detail screen.
		dismissDialog();
		super.onResume();
	}
	
}
