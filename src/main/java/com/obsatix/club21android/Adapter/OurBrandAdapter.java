/*
 * Shows a list of brands in which each row carries the brand name, upper-cased in an asset font,
 * above a nested ListView of that brand's locations fed by OurBrandShopAdapter. Tapping the title
 * or any location row opens ShopDetailViewActivity for that one brand. The two taps differ only in
 * the SHOW_LOCATION extra. Rows are recycled, so getView re-fills the labels, listeners and nested
 * adapter on every call.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;
import com.obsatix.club21android.R;
import com.obsatix.club21android.ShopDetailViewActivity;

import java.util.ArrayList;

public class OurBrandAdapter extends BaseAdapter {

	View convertView;
	int resource = 0;
	Context context;
	ViewGroup viewGroup;
	private int selectedPos = -1;
	/**
	 * Source of the row count and of each row's data, looked up by position.
	 */
	private ArrayList<EntityModule> brands;

	public OurBrandAdapter(Context context, View popup,
			ArrayList<EntityModule> entityList) {

		this.brands = entityList;
		this.context = context;

	}

	@Override
	public int getCount() {

		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds one newline per location of the brand at this position, so three locations give
	 * "\n\n\n" for the blank label.
	 */
	public String getText(int rrr) {
		StringBuffer bf = new StringBuffer();

		for (int i = 0; i < brands.get(rrr).getLocation().size(); i++) {
			bf.append("\n");
		}
		return bf.toString();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final EntityModule entity;

		// Inflates only when no recycled row is supplied, and a reused row keeps its child views
		// to be re-filled below.
		if (view == null) {

			LayoutInflater layoutinflater = (LayoutInflater) this.context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			view = layoutinflater.inflate(R.layout.ourbrand_listdetail, null);

		}

		// The GeosansLight asset font is applied to the title label only.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/GeosansLight.ttf");

		TextView lblBlank = (TextView) view.findViewById(R.id.lblBlank);

		TextView lblBrandtitle = (TextView) view
				.findViewById(R.id.lblBrandTitle);
		// Everything that binds the row, listeners included, runs only for a non-null entry.
		entity = brands.get(position);

		if (entity != null) {

			lblBlank.setText(getText(position));
			lblBrandtitle.setText(entity.getName().toUpperCase());
			lblBrandtitle.setTypeface(tf);

			// Title tap sends SHOW_LOCATION 2, while a location-row tap sends 1, with the rest of
			// the Intent the same.
			lblBrandtitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// entity is final and captured, so the listener opens the brand bound when the
					// row was filled, and re-binding a recycled row replaces the listener.
					if (entity != null) {
						ArrayList<EntityModule> getModule = new ArrayList<EntityModule>();
						getModule.add(entity);
						Intent flipcard = new Intent(context,
								ShopDetailViewActivity.class);
						Bundle loadInfo = new Bundle();
						// The list holds just this brand, which is why "index" is set to 0 below.
						EntityTest entitytest = new EntityTest(getModule);

						flipcard.putExtra("SHOW_LOCATION", 2);
						flipcard.putExtra("FROM_PAGE", 6);

						loadInfo.putSerializable("entities", entitytest);
						// NEW_TASK lets startActivity run when the stored context is not an
						// Activity.
						flipcard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						loadInfo.putInt("index", 0);
						flipcard.putExtras(loadInfo);

						context.startActivity(flipcard);
					}

				}
			});

			// May be null; it is handed unchanged to the nested adapter.
			final ArrayList<EntityLocation> entity1 = brands
					.get(position).getLocation();
			ListView listView_ShopList = (ListView) view
					.findViewById(R.id.ourbrandlist);
			listView_ShopList.setCacheColorHint(Color.TRANSPARENT);

			int res = 0;
			if (entity1 != null) {
				res = entity1.size() * 30;

			}

			LinearLayout layout = (LinearLayout) view
					.findViewById(R.id.ourbrandLinearLayout);

			// A fresh nested adapter per bind makes a recycled row show the current brand's
			// locations.
			OurBrandShopAdapter adapter = new OurBrandShopAdapter(context,
					listView_ShopList, entity1);

			listView_ShopList.setAdapter(adapter);
			listView_ShopList.setCacheColorHint(Color.TRANSPARENT);
			listView_ShopList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// Every location row opens the same brand, since pos and id are not read.
						public void onItemClick(AdapterView<?> parent, View v,
								int pos, long id) {
							if (entity != null) {
								ArrayList<EntityModule> getModule = new ArrayList<EntityModule>();
								getModule.add(entity);
								Intent flipcard = new Intent(context,
										ShopDetailViewActivity.class);
								Bundle loadInfo = new Bundle();
								EntityTest entitytest = new EntityTest(
										getModule);

								flipcard.putExtra("SHOW_LOCATION", 1);
								flipcard.putExtra("FROM_PAGE", 6);
								loadInfo.putSerializable("entities", entitytest);
								flipcard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								loadInfo.putInt("index", 0);
								flipcard.putExtras(loadInfo);

								context.startActivity(flipcard);
							}

						}
					});

		}
		return view;
	}
}
