/*
 * Adapts an array of store locations to list rows, filling in only each row's name; the address,
 * hours and phone views are looked up but left at their layout values.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.Parser.StoreLocation;
import com.obsatix.club21android.R;

public class StoreLocationAdapter extends BaseAdapter {

	Context context;
	View convertView;
	ViewGroup viewGroup;
	private int selectedPos = -1;
	int resource = 0;
	private StoreLocation[] locations;

	public StoreLocationAdapter(Context context, StoreLocation[] locations) {
		this.locations = locations;
		this.context = context;
	}

	public int getCount() {

		return locations.length;
	}

	/**
	 * Returns the position as an Integer, not the StoreLocation, so a caller needing the location
	 * must index the array itself.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the row view for a store location; only the name is filled in.
	 */
	public View getView(int position, View convertView, ViewGroup parents) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) (context
					.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.location_detail, null);
		}
		
		TextView lblLocationName = (TextView) convertView
				.findViewById(R.id.lblLocationName);
		
		TextView lblLocationAddress = (TextView) convertView
				.findViewById(R.id.lblLocationAddress);
		
		TextView lblOperationHours = (TextView) convertView
				.findViewById(R.id.lblOperationHours);
		
		TextView lblTextOperationHours = (TextView) convertView
				.findViewById(R.id.lblTextOperationHours);
		
		TextView lblTextPhone = (TextView) convertView
				.findViewById(R.id.lblTextPhone);
		
		TextView lblPhone = (TextView) convertView
				.findViewById(R.id.lblPhone);
		
		// A null entry leaves the name untouched, which on a recycled row is the previous
		// location's name.
		if (locations[position]!=null) {
			StoreLocation location = locations[position];
			lblLocationName.setText(location.getName());
		}
		
		return convertView;
	}

}
