/*
 * Shows one content module as a vertical list of merchant headers. onCreate reads the module id
 * from the launching intent and builds the title bar. It then starts two downloads whose results
 * come back through jsonCallback. Process 7 delivers the module, whose merchant items are sorted
 * and drawn as rows, and process 50 delivers a background image. Tapping a row opens a list or
 * grid screen for that merchant, or a separate screen for a prepended first row in one country.
 * Downloads are cancelled in onStop, and the module is requested again on restart while no items
 * are loaded.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.MerchantItem;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadAsyncTask;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;

import java.util.ArrayList;

public class ModuleHeaderListActivity extends MainActivity implements JsonCallback {

	/**
	 * Last module delivered by the process-7 callback; its item list is replaced by the sorted
	 * list.
	 */
	public com.obsatix.club21android.Parser.Module module;
	/**
	 * Module id from the intent extra "module_id"; it selects the title texts, the download URLs
	 * and the special-case first row.
	 */
	public int pageIndex;
	private LinearLayout moduleHeaderLayout, moduleHeaderListLayout, club21Layout;
	private View view, thisView;
	private DownloadAsyncTask downloadAsyncTask;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	private ProgressBar loadingProgressBar;
	/**
	 * Null until a module with at least one item arrives; onRestart uses that null to decide
	 * whether to download again.
	 */
	private ArrayList<MerchantItem> merchantItems;
	public Typeface typeFace;
	/**
	 * Static, so it holds the last tapped merchant across instances; the same object is also
	 * passed in the intent extras.
	 */
	public static MerchantItem merchant;
	private String title;
	private Dialog errorDialog;
	private Bitmap bgImg;
	
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the screen opens without a transition animation.
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		initUI();
		getData();
	}
	
	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.moduleheaderlist, null);
		if(thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		
		// The extra is read through toString, so it must render as an integer; for example "11"
		// gives pageIndex 11.
		pageIndex = Integer.parseInt(getIntent().getExtras().get("module_id").toString());
		
		LinearLayout club21HeaderLayout = (LinearLayout) findViewById(R.id.club21HeaderLayout);
		Animation animFadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
		club21Layout.setAnimation(animFadein);
		club21HeaderLayout.setVisibility(View.VISIBLE);
		
		loadingProgressBar = (ProgressBar)findViewById(R.id.loadingProgressBar);
		
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		// Ids 7 and 11 label the button HOME and every other id BACK; either way a tap just goes
		// back.
		String titleText = getTitleBarText(pageIndex);
		btnMenuButton.setText(titleText);
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		Utility.getChangeFont(btnMenuButton, this);
		
		moduleHeaderLayout = (LinearLayout) findViewById(R.id.moduleHeaderLayout);
		moduleHeaderListLayout = (LinearLayout) findViewById(R.id.moduleHeaderListLayout);
		
		TextView lblModuleHeaderTitle = (TextView) findViewById(R.id.lblModuleHeaderTitle);
		lblModuleHeaderTitle.setTypeface(typeFace);
		lblModuleHeaderTitle.setText(getTitleText(pageIndex));
		// getTitleText runs a second time here, so for id 11 the texttab5 changes are applied
		// twice with the same result.
		title = getTitleText(pageIndex);
	}
	
	public void getData() {
		if(Utility.isConnectionAvailable(this)) {
			// Both tasks report to jsonCallback with their process ids, 50 for the image and 7 for
			// the module, and each result is handled on its own whichever finishes first.
			downloadImageAsyncTask = new DownloadImageAsyncTask(this, APIConstants.getAPI_IMAGE(pageIndex), 50, this);
			downloadAsyncTask = new DownloadAsyncTask(this, APIConstants.getAPI_MODULE(pageIndex, Club21Activity.COUNTRY_ID), 7, this, false);
		} else {
			loadingNoConnectionDialog();
		}
	}
	
	public String getTitleBarText(int pageIndex) {
		String text = "BACK";
		
		if (pageIndex == 7) {
			text = "HOME";
		} else if (pageIndex == 11) {
			text = "HOME";
		}
		
		return text;
	}
	
	public String getTitleText(int pageIndex) {
		// Unknown ids, and id 11 with a country other than 6 or 8, yield an empty title.
		String title = "";
		
		if (pageIndex == 1) {
			title = "NEW AND NOW";
		} else if (pageIndex == 10) {
			title = "PROMOTION";
		} else if (pageIndex == 2) {
			title = "MEMBER PROMOTIONS";
		} else if (pageIndex == 7) {
			title = "MEMBERS PRIVILEGES";
		} else if (pageIndex == 11) {
			if(Club21Activity.COUNTRY_ID == 6) {
				// Besides choosing the title, this relabels texttab5 for the two countries; the
				// leading newline is part of the shown text.
				texttab5.setText("\neCONCIERGE");
				texttab5.setTextColor(Color.argb(255, 255, 255,255));
				title = "eCONCIERGE";
			} else if(Club21Activity.COUNTRY_ID == 8){
				texttab5.setText("\nSTYLE GUIDES");
				texttab5.setTextColor(Color.argb(255, 255, 255,255));
				title = "STYLE GUIDES";
			}
		}
		
		return title;
	}
	
	@Override
	public void jsonCallback(Object data, int processID, int apiErrorCode) {
		if (processID == 7) {
			module = (com.obsatix.club21android.Parser.Module) data;
			// The spinner is hidden once the module response arrives, whatever it holds.
			loadingProgressBar.setVisibility(View.GONE);
			if (module != null) {
				// A missing or empty item list leaves any rows already shown untouched.
				if (module.getMerchantItems() != null && module.getMerchantItems().size() > 0) {
					merchantItems = module.getMerchantItems();
					int size = merchantItems.size();
					if (size > 0) {
						// sort by order, then by header (case-insensitive)
						if(size > 1) {
							// Each pass i brings the smallest remaining item to slot i. For
							// example (2,"Zed"), (1,"bar"), (1,"Apple"): i=0 swaps by order, then
							// swaps because "BAR" is greater than "APPLE"; i=1 swaps 2 and 1,
							// giving Apple, bar, Zed.
							for(int i = 0; i < size; i++) {
								for(int j = i+1; j < size; j++) {
									if(merchantItems.get(i).getOrder() > merchantItems.get(j).getOrder()) {
										MerchantItem tempMerchantItem = merchantItems.get(i);
										merchantItems.set(i, merchantItems.get(j));
										merchantItems.set(j, tempMerchantItem);
									} else if(merchantItems.get(i).getOrder() == merchantItems.get(j).getOrder()) {
										if(merchantItems.get(i).getHeader().toUpperCase().compareTo(merchantItems.get(j).getHeader().toUpperCase()) > 0) {
											MerchantItem tempMerchantItem = merchantItems.get(i);
											merchantItems.set(i, merchantItems.get(j));
											merchantItems.set(j, tempMerchantItem);
										}
									}
								}
							}
						}
						
						// The item is inserted after sorting so the RECIPES row stays at position
						// 0, which the row click handler sends to SuperNatureActivity.
						if (pageIndex == 11 && Club21Activity.COUNTRY_ID == 6) {
							MerchantItem addItemZero = new MerchantItem("", "", "", "RECIPES", "From SuperNature", 0, "", null,
									null);
							merchantItems.add(0, addItemZero);
						}
						module.setMerchantItems(merchantItems);
						loadingHeaderView();
					}
				}
			}
		} else if (processID == 50) {
			if (data != null) {
				Display display = getWindowManager().getDefaultDisplay();
				Bitmap bitmap = (Bitmap) data;
				// Only a non-null scaled result replaces the background, and only then is the
				// downloaded bitmap recycled.
				bitmap = Utility.getAndroidWidth(display, bitmap, club21Layout.getWidth(), club21Layout.getHeight());
				if (bitmap != null) {
					BitmapDrawable background = new BitmapDrawable(bitmap);
					club21Layout.setBackgroundDrawable(background);
					((Bitmap) data).recycle();
				}
			}
		}
	}
	
	public void loadingHeaderView() {
		// Rows are rebuilt from scratch on each call, so calls from onResume and from the callback
		// never duplicate rows; with no items the list is just cleared.
		moduleHeaderListLayout.removeAllViews();
		if (merchantItems != null && merchantItems.size() > 0) {
			int itemSize = merchantItems.size();
			for (int i = 0; i < itemSize; i++) {
				View v = getHeaderView(i, null, null);
				// setPadding takes pixels, so the row inset does not scale with screen density.
				v.setPadding(18, 18, 18, 18);
				moduleHeaderListLayout.addView(v);
			}
		}
	}
	
	/**
	 * convertView and parent follow the adapter signature, but loadingHeaderView always passes
	 * null, so each call inflates a new row.
	 */
	public View getHeaderView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.moduleheaderlist_detail, null);
		}
		
		RelativeLayout headerRowLayout = (RelativeLayout) convertView.findViewById(R.id.headerRowLayout);
		headerRowLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// position is captured by the listener, so each row knows its own index when
				// tapped.
				if (pageIndex == 11 && Club21Activity.COUNTRY_ID == 6
						&& position == 0) {
					Intent superNatureIntent = new Intent(ModuleHeaderListActivity.this, SuperNatureActivity.class);
					startActivity(superNatureIntent);
				} else {
					merchant = merchantItems.get(position);
					// A display mode of "list", in any letter case, opens ModuleListActivity;
					// every other value opens ModuleGridViewActivity.
					if (merchant.getDisplayMode().equalsIgnoreCase("list")) {
						Intent moduleheaderIntent = new Intent(ModuleHeaderListActivity.this, ModuleListActivity.class);
						Bundle loadInfo = new Bundle();
						loadInfo.putSerializable("merchant", merchant);
						moduleheaderIntent.putExtras(loadInfo);
						startActivity(moduleheaderIntent);
					} else {
						Intent moduleheaderIntent = new Intent(ModuleHeaderListActivity.this, ModuleGridViewActivity.class);
						Bundle loadInfo = new Bundle();
						loadInfo.putSerializable("merchant", merchant);
						moduleheaderIntent.putExtras(loadInfo);
						startActivity(moduleheaderIntent);
					}
				}
			}
		});
		
		MerchantItem merchantItem = merchantItems.get(position);
		if (merchantItem != null) {
			TextView lblModuleHeaderName = (TextView) convertView.findViewById(R.id.lblModuleHeaderName);
			lblModuleHeaderName.setText(merchantItem.getHeader() + "  ");
			lblModuleHeaderName.setTypeface(typeFace);
			
			TextView lblModuleDescription = (TextView) convertView.findViewById(R.id.lblModuleDescription);
			lblModuleDescription.setText(merchantItem.getDetail());
			lblModuleDescription.setTypeface(typeFace);
			
			
			TextView lblStar = (TextView) convertView.findViewById(R.id.lblStar);
			lblStar.setTypeface(typeFace);
			ArrayList<EntityModule> entities = merchantItem.getEntities();
			// With no entities the star keeps the visibility defined in the layout.
			if (entities != null && entities.size() > 0) {
				int sizeEntity = entities.size();
				boolean showStar;
				int i = 0;
				// show the star if any entity qualifies
				do {
					EntityModule entity = entities.get(i);
					// The loop stops at the first entity for which Utility.showStar returns true;
					// with three entities where the second qualifies, the third is never checked.
					showStar = Utility.showStar(entity.getTimeStamp(), entity.getEntityKey());
					i++;
				} while (!showStar && i < sizeEntity);
				if (showStar) {
					lblStar.setVisibility(View.VISIBLE);
				} else {
					lblStar.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	
	public void jsonError(String msg, int processID) {
		// An error from either download process shows the same No Connection dialog.
		loadingNoConnectionDialog();
	}
	
	protected void onResume() {
		super.onResume();
		
		// On the first resume the module has not arrived yet, so this only clears the list; later
		// resumes redraw the loaded rows.
		loadingHeaderView();
		
	}
	
	public void loadingNoConnectionDialog() {
        // Only the first error creates and shows a dialog; later errors do nothing while this
        // instance keeps the reference.
        if(errorDialog == null) {
            errorDialog = Utility.showDialog(ModuleHeaderListActivity.this, "Error", "No Connection");
            errorDialog.show();
        }
    }
	
	public void onBackPressed() {
		// Sets the shared screen marker before the activity finishes.
		Club21Activity.currentScreen = 18;
		super.onBackPressed();
	}
	
	public void onStop() {
		// A module list cancelled here before it loaded is downloaded again from onRestart().
		if (downloadImageAsyncTask != null) {
			downloadImageAsyncTask.cancel(true);
		}
		if(downloadAsyncTask != null){
			downloadAsyncTask.cancel(true);
		}
		super.onStop();
	}
	
	protected void onRestart() {
		super.onRestart();
		if (merchantItems == null) {
			getData();
		}
	}
	
}
