/*
 * Feeds a list view one row per ShopLocation, inflating jointheclublist_detail and writing only
 * the outlet name into its lblTitle field. A new row is inflated only when the list offers no
 * recycled view.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.Parser.ShopLocation;
import com.obsatix.club21android.R;

public class BrandShopAdapter extends BaseAdapter {
	Context context;	
	private ShopLocation[] shopLocations;	
	int resource = 0;
	View convertView;
	ViewGroup viewGroup;
	private int selectedPos = -1;
	
	/**
	 * The convertView argument is not kept. Only the context and the array reference are stored,
	 * so later changes to the array's elements show on the next redraw.
	 */
	public BrandShopAdapter(Context context, View convertView, ShopLocation[] shopLocations) {
		this.shopLocations = shopLocations;
		this.context = context;	
	}
	
	@Override
	public int getCount() {
		return shopLocations.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the ShopLocation, so callers must index the
		// array themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
		   LayoutInflater mInflater = (LayoutInflater) context.getApplicationContext()
		     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   convertView = mInflater.inflate(R.layout.jointheclublist_detail, null);
		}
		
		TextView lblHeader = (TextView) convertView.findViewById(R.id.lblTitle);
		// A null array element throws here, because nothing checks it before getOutLetName is
		// called.
		lblHeader.setText(this.shopLocations[position].getOutLetName());		
		
		return convertView;
	}
	
}
