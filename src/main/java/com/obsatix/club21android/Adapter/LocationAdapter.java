/*
 * Binds one location_detail row per EntityLocation in a flat list: name, the two address lines
 * joined together, and hours and phone lines. Each of the last two is hidden along with its label
 * when its string is empty. Rows are inflated only when no recycled view is offered, so every
 * visibility is set again on each bind.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.R;

public class LocationAdapter extends BaseAdapter {
	Context context;	
	private EntityLocation[] locations;	
	int resource = 0;
	View convertView;
	ViewGroup viewGroup;
	private int selectedPos = -1;
	
	/**
	 * Only the context and the array reference are stored, and the array is read at bind time.
	 */
	public LocationAdapter(Context context, EntityLocation[] locations) {
		this.locations = locations;
		this.context = context;	
	}
	
	@Override
	public int getCount() {
		return locations.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position, not the EntityLocation.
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
		   convertView = mInflater.inflate(R.layout.location_detail, null);
		}		
		
		TextView lblLocationName = (TextView) convertView.findViewById(R.id.lblLocationName);
		TextView lblLocationAddress = (TextView) convertView.findViewById(R.id.lblLocationAddress);
		TextView lblOperationHours = (TextView) convertView.findViewById(R.id.lblOperationHours);
		TextView lblTextOperationHours = (TextView) convertView.findViewById(R.id.lblTextOperationHours);
		TextView lblTextPhone = (TextView) convertView.findViewById(R.id.lblTextPhone);
		TextView lblPhone = (TextView) convertView.findViewById(R.id.lblPhone);
		
		// A null element skips binding, leaving the recycled row's earlier text and visibilities
		// in place.
		if(locations[position] != null){
			EntityLocation location = locations[position];
			
			lblLocationName.setText(location.getName());
			
			// No separator is added, e.g. "5 Bay Rd" and "Unit 2" become "5 Bay RdUnit 2".
			lblLocationAddress.setText(location.getAddressLine1()+location.getAddressLine2());
			
			// An empty hours string hides the value and its label, and a null one throws. Each
			// branch sets both views, because a recycled row may carry the opposite state.
			if(!location.getOperatingHours().equals("")){
				lblOperationHours.setText(location.getOperatingHours());
				lblOperationHours.setVisibility(View.VISIBLE);
				lblTextOperationHours.setVisibility(View.VISIBLE);
			}else{
				lblOperationHours.setVisibility(View.GONE);
				lblTextOperationHours.setVisibility(View.GONE);
			}
			
			// Same rule as hours: an empty phone hides the number and its label, and a null phone
			// throws at equals.
			if(!location.getPhone().equals("")){
				lblPhone.setText(location.getPhone());
				lblPhone.setVisibility(View.VISIBLE);
				lblTextPhone.setVisibility(View.VISIBLE);
			}
			else{
				lblPhone.setVisibility(View.GONE);
				lblTextPhone.setVisibility(View.GONE);
			}		
		
		}
		
		return convertView;
	}
	
}
