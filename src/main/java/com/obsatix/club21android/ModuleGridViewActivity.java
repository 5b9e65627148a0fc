/*
 * Shows a merchant's entities in a grid sorted by header, with a dropdown of keywords from the
 * merchant's first category that filters the grid. initUI reads the "merchant" extra, wires the
 * listeners, sorts entities and sets the first grid adapter. processFilter rebuilds
 * entitiesModules from the full entity list, keeping only entities whose keyword values match, and
 * the grid click passes that same list to ShopDetailViewActivity with the tapped position.
 * showHideMenu toggles the dropdown through the showMenu flag. onResume closes the dropdown and
 * dismisses the loading dialog that a grid tap opened.
 */
package com.obsatix.club21android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Adapter.MenuGridAdaptor;
import com.obsatix.club21android.Adapter.MenuHeaderAdaptor;
import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.Category;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;
import com.obsatix.club21android.Parser.MerchantItem;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.DownloadImageAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ModuleGridViewActivity extends MainActivity implements
		JsonCallback {
	private String[] keys;
	private View thisView;
	private LinearLayout club21Layout;
	private GridView gridView;
	private MerchantItem merchantItem;
	private ArrayList<EntityModule> entitiesModules;
	private ArrayList<EntityModule> entitiesSorted;
	private Hashtable entityModulesHashtable;
	private Hashtable categoryHashtable;
	private DownloadImageAsyncTask downloadAsyncTask;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean showMenu;

	private TextView lblTitle, lblSelectedTitle;

	private RelativeLayout dropdownMenuLayout;

	private ImageView imgArrow;
	private LinearLayout menuDataLayout;
	private ListView menuListView;
	private List<String> keyList;
	private int index;
	private Dialog loadingDialog;
	private Typeface typeFace;

	/**
	 * Starts a download of the merchant item's image path, passing this activity as context and
	 * callback.
	 */
	public void getImageData() {
		downloadAsyncTask = new DownloadImageAsyncTask(this, APIConstants
				.getAPI_IMAGE(merchantItem.getImageHighPath()), 50, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passing 0 for both animations turns off the entry transition for this screen.
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);

		typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");

		initUI();
	}

	public void initUI() {
		thisView = ((LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.module_gridview, null);
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}

		// Change font
		Utility.getChangeFont(thisView, ModuleGridViewActivity.this);

		// Get the merchant item.
		merchantItem = (MerchantItem) getIntent().getExtras().getSerializable(
				"merchant");

		// header button setting.
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, ModuleGridViewActivity.this);

		imgArrow = (ImageView) thisView.findViewById(R.id.imgArrow);

		menuListView = (ListView) thisView.findViewById(R.id.menuListView);

		lblTitle = (TextView) thisView.findViewById(R.id.lblTitle1);

		lblSelectedTitle = (TextView) thisView
				.findViewById(R.id.lblSelectedTitle);

		dropdownMenuLayout = (RelativeLayout) thisView
				.findViewById(R.id.dropdownMenuLayout);
		menuDataLayout = (LinearLayout) thisView
				.findViewById(R.id.menuDataLayout1);
		gridView = (GridView) thisView.findViewById(R.id.gridView1);

		// merchantItem comes from the "merchant" extra and must be non-null, because every later
		// step reads from it.
		lblTitle.setText(merchantItem.getHeader());

		entitiesModules = merchantItem.getEntities();

		// Set the ON ITEM CLICK listener
		// for the entity grid.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// The loading dialog stays up until onResume runs again, after returning from the
				// detail screen.
				loadingDialog();

				Intent shopDetailIntent = new Intent(
						ModuleGridViewActivity.this,
						ShopDetailViewActivity.class);

				Bundle loadInfo = new Bundle();
				// entitiesModules holds the currently filtered list, so position indexes exactly
				// what the grid shows.
				EntityTest entityTest = new EntityTest(entitiesModules);
				shopDetailIntent.putExtra("SHOW_LOCATION", 2);
				shopDetailIntent.putExtra("FROM_PAGE", 6);
				loadInfo.putSerializable("entities", entityTest);
				loadInfo.putInt("index", position);
				shopDetailIntent.putExtras(loadInfo);
				startActivity(shopDetailIntent);
			}
		});

		menuListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Position 0 is the "ALL" entry added in initUI, so the other positions are one
				// past their index in keys.
				String filterKey = keyList.get(position);

				processFilter(filterKey);

				showMenu = false;

				// Choosing an entry closes the dropdown the same way showHideMenu does, while
				// keeping showMenu in step.
				imgArrow.startAnimation(Utility.getRotateUp180());
				menuDataLayout.setVisibility(View.GONE);
			}
		});

		// This sets the first grid adapter, so the grid shows all entities sorted before any
		// filter is picked.
		sortingEntitiesModule();

		dropdownMenuLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showHideMenu();
			}
		});

		lblSelectedTitle.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showHideMenu();
			}
		});

		imgArrow.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showHideMenu();
			}
		});

		ArrayList<Category> categories = merchantItem.getCategories();

		if (categories != null && categories.size() > 0) {

			// Only the first category's keywords fill the dropdown.
			keys = categories.get(0).getCategoryKeywords();

			if (keys != null && keys.length > 0) {

				// The list is copied into a new ArrayList because Arrays.asList is fixed-size and
				// add(0, ...) needs a growable list.
				keyList = new ArrayList<String>(Arrays.asList(keys));
				keyList.add(0, "ALL");

				MenuHeaderAdaptor headerAdaptor = new MenuHeaderAdaptor(this,
						null, keyList);
				menuListView.setAdapter(headerAdaptor);
			}
		}
	}

	public void processFilter(String filterKeyword) {

		lblSelectedTitle.setText(filterKeyword.toUpperCase());

		if (filterKeyword.equalsIgnoreCase("ALL")) {

			// "ALL" resets to the merchant's full list in its current order.
			entitiesModules = merchantItem.getEntities();

			MenuGridAdaptor gridAdaptor = new MenuGridAdaptor(this,
					entitiesModules, imageLoader);
			gridView.setAdapter(gridAdaptor);
			gridView.setVisibility(View.VISIBLE);
		} else {

			ArrayList<EntityModule> tempEntityModules = new ArrayList<EntityModule>();

			ArrayList<Category> categories = merchantItem.getCategories();

			if (categories != null && categories.size() > 0) {

				// Filtering always starts from the full list, so picking a keyword does not narrow
				// an earlier filter.
				entitiesModules = merchantItem.getEntities();

				if (keyList != null && keyList.size() > 0) {

					EntityModule entityModule;
					ArrayList<String> keyEntities;
					boolean found;

					for (int i = 0; i < entitiesModules.size(); i++) {

						entityModule = entitiesModules.get(i);

						Hashtable keyhashtable = entityModule.getKeywords();
						// Only the values of an entity's keyword table are compared; its keys are
						// ignored.
						keyEntities = keyhashtable != null
								? new ArrayList<String>(keyhashtable.values()) : null;

						if (keyEntities != null && keyEntities.size() > 0) {

							int k = 0;
							found = false;

							// This walks keyEntities until one equals the filter, ignoring case.
							// With values [A, B] and filter "b", k=0 fails and k becomes 1, then
							// k=1 matches and the entity is added once. With no match, k reaches
							// size and the loop breaks without adding.
							while (true) {

								if (filterKeyword
										.equalsIgnoreCase(keyEntities.get(k))) {
									found = true;
								} else {
									k = k + 1;
									if (!found && k < keyEntities.size()) {
										continue;
									}
								}

								if (found) {
									tempEntityModules.add(entityModule);
								}

								break;
							}
						}
					}

					// If nothing matches, the grid is hidden and entitiesModules keeps the full
					// list set just above.
					if (tempEntityModules != null && tempEntityModules.size() > 0) {
						
						entitiesModules = tempEntityModules;

						MenuGridAdaptor gridAdaptor = new MenuGridAdaptor(this,
								entitiesModules, imageLoader);
						gridView.setAdapter(gridAdaptor);
						
						gridView.setVisibility(View.VISIBLE);
					} else {

						gridView.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	public void showHideMenu() {
		// showMenu records whether the dropdown is open; each call flips it and animates the arrow
		// to match.
		showMenu = !showMenu;

		if (showMenu) {
			menuDataLayout.setVisibility(View.VISIBLE);

			imgArrow.startAnimation(Utility.getRotateDown180());
		} else {
			imgArrow.startAnimation(Utility.getRotateUp180());
			menuDataLayout.setVisibility(View.GONE);
		}
	}

	public View getMenuTitleView(int position, View view, ViewGroup parent,
			String subMenuTitle) {

		// A recycled row view is reused, and a new one is inflated only when none is passed in.
		if (view == null) {
			view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.menu_header_detail, null);
		}

		// set font with entire view.
		Utility.getChangeFont(view, ModuleGridViewActivity.this);

		LinearLayout titleLayout = (LinearLayout) view
				.findViewById(R.id.titleLayout);
		TextView lblMenuSubTitle = (TextView) view
				.findViewById(R.id.lblMenuSubTitle);
		lblMenuSubTitle.setText(subMenuTitle.toUpperCase());

		// Tapping a title row re-sorts the full entity list and resets the grid adapter, which
		// clears any active filter.
		titleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sortingEntitiesModule();
			}
		});
		return view;
	}

	public void sortingEntitiesModule() {

		// The sort works in place on the list returned by getEntities, so the order also holds for
		// later calls that read it.
		entitiesModules = merchantItem.getEntities();

		if (entitiesModules != null && entitiesModules.size() > 0) {
			
			Collections.sort(entitiesModules, new Comparator<EntityModule>() {
				@Override
				public int compare(EntityModule entityModule1,
						EntityModule entityModule2) {

					// Headers are uppercased and trimmed before comparing, so " cafe" and "Bakery"
					// compare as CAFE and BAKERY, and Bakery comes first.
					String entityModule1Name = entityModule1.getHeader()
							.toUpperCase().trim();
					String entityModule2Name = entityModule2.getHeader()
							.toUpperCase().trim();

					return entityModule1Name
							.compareToIgnoreCase(entityModule2Name);
				}
			});

			MenuGridAdaptor gridAdaptor = new MenuGridAdaptor(this,
					entitiesModules, imageLoader);
			gridView.setAdapter(gridAdaptor);
		}
	}

	// If the menu title contains no category value.
	@SuppressWarnings("unchecked")
	public void setListViewWithoutCategory() {
		// Sorts the merchant's entities in place by header. For each i it swaps any later entity
		// with a smaller header into position i. compareTo is case-sensitive, so "Zoo" sorts
		// before "apple". No adapter is set.
		EntityModule tempEntity;
		ArrayList<EntityModule> entities = merchantItem.getEntities();
		if (entities != null) {
			for (int i = 0; i < entities.size(); i++) {
				for (int j = i; j < entities.size(); j++) {
					if (entities.get(i).getHeader()
							.compareTo(entities.get(j).getHeader()) > 0) {
						tempEntity = entities.get(i);
						entities.set(i, entities.get(j));
						entities.set(j, tempEntity);
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void setListView() {
		String[] key;
		EntityModule[] tempEntities;
		entitiesSorted = new ArrayList<EntityModule>();

		categoryHashtable = new Hashtable();

		// Categories to Keys mapping.
		if (merchantItem.getCategories() != null
				&& merchantItem.getCategories().size() > 0) {
			key = merchantItem.getCategories().get(index).getCategoryKeywords();

			if (key != null && key.length > 0) {
				for (int i = 0; i < key.length; i++) {
					categoryHashtable.put(key[i], new Vector());
				}
			}

			String categoryName;
			String currentCategoryName;

			Hashtable keywordsHashtable = null;

			ArrayList<EntityModule> entities = merchantItem.getEntities();
			for (int i = 0; i < entities.size(); i++) {
				keywordsHashtable = entities.get(i).getKeywords();
				if (keywordsHashtable != null) {
					categoryName = merchantItem.getCategories().get(index)
							.getCategoryName();
					currentCategoryName = (String) keywordsHashtable
							.get(categoryName);

					Vector<EntityModule> entityVector = (Vector) categoryHashtable
							.get(currentCategoryName);

					entityVector.add(entities.get(i));
				}
			}

			// keywordsHashtable holds only the last entity's table after the loop, so this
			// fallback depends only on the last entity.
			if (keywordsHashtable == null) {
				setListViewWithoutCategory();
				return;
			}

			String k;
			Vector entityVector;
			for (int i = 0, numKeyword = key.length; i < numKeyword; i++) {
				k = key[i];

				entityVector = (Vector) categoryHashtable.get(key[i]);

				if (entityVector == null || entityVector.size() <= 0) {
					continue;
				}

				if (entityVector != null && entityVector.size() > 0) {
					int entityNum = entityVector.size();

					ArrayList<EntityModule> entities1 = new ArrayList<EntityModule>();

					tempEntities = new EntityModule[entityNum];

					entityVector.copyInto(tempEntities);

					// Sorting.
					EntityModule tempEntity;

					// Exchange sort: for each k2, any later entry with a smaller uppercased header
					// is swapped in, so the array ends up in ascending order.
					for (int k2 = 0; k2 < entityNum; k2++) {
						for (int l = k2 + 1; l < entityNum; l++) {
							if (tempEntities[k2].getHeader().toUpperCase()
									.compareTo(
											tempEntities[l].getHeader()
													.toUpperCase()) > 0) {
								tempEntity = tempEntities[k2];
								tempEntities[k2] = tempEntities[l];
								tempEntities[l] = tempEntity;
							}
						}
					}

					// entitiesSorted grows by whole keyword groups, each already sorted, in the
					// order the keywords appear in key.
					for (int k2 = 0; k2 < entityNum; k2++) {
						entities1.add(tempEntities[k2]);

						entitiesSorted.add(tempEntities[k2]);
					}

					for (int j = 0; j < entityNum; j++) {
						EntityModule module = (EntityModule) entityVector
								.elementAt(j);
					}
				}
			}
		}
	}

	@Override
	public void jsonError(String msg, int processID) {
	}

	@Override
	public void jsonCallback(Object data, int processID, int index) {
	}

	@Override
	protected void onResume() {
		// Returning to this screen always shows the dropdown closed, with showMenu reset to match.
		showMenu = false;
		if (menuDataLayout != null){
			menuDataLayout.setVisibility(View.GONE);
		}

		// To dismiss
		dismissDialog();
		super.onResume();
	}
	
	public void loadingDialog() {
		// The null check stops a second tap from opening a second dialog while one is showing.
		if (loadingDialog == null) {
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}
	public void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// The field is cleared so that the next grid tap can create a new dialog.
			loadingDialog = null;
		}
	}
}
