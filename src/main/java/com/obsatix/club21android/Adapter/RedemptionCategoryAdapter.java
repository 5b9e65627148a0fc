/*
 * Feeds a list with one row per category name, each label set to the name with
 * Utility.getChangeFont applied.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.R;
import com.obsatix.club21android.Utility.Utility;

public class RedemptionCategoryAdapter extends BaseAdapter {

	View convertView;
	int resource = 0;
	Context context;
	ViewGroup viewGroup;
	private int selectedPos = -1;
	/**
	 * Its length is the row count, and getItem returns the name itself rather than the position.
	 */
	private String[] categoriesName;


	public RedemptionCategoryAdapter(Context context, View popup,
			String[] categoriesName) {

		this.categoriesName = categoriesName;
		this.context = context;

	}

	@Override
	public int getCount() {

		return categoriesName.length;
	}

	@Override
	public Object getItem(int position) {
		return categoriesName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// Inflates only without a recycled row, and reused rows have their label overwritten
		// below.
		if (view == null) {

			LayoutInflater layoutinflater = (LayoutInflater) this.context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			view = layoutinflater.inflate(R.layout.redemptioncategory_listdetail, null);

		}

		TextView lblRedemptionCategoryName = (TextView) view
				.findViewById(R.id.lblRedemptionCategoryName);
		// The font is applied on every bind, so recycled and new rows look the same.
		Utility.getChangeFont(lblRedemptionCategoryName, context);

		lblRedemptionCategoryName.setText(categoriesName[position]);

		return view;
	}
}
