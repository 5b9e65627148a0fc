/*
 * Shows a mixed array of Country, City and StoreLocation objects as one-line text rows in
 * string_listdetail. The name getter is chosen by each element's runtime type. An element of any
 * other type, or null, sets no text, so the row keeps its inflated or recycled contents.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.Parser.City;
import com.obsatix.club21android.Parser.Country;
import com.obsatix.club21android.Parser.StoreLocation;
import com.obsatix.club21android.R;

public class ObjectAdapter extends BaseAdapter {
	Context context;	
	private Object[] objectValues;	
	int resource = 0;
	View convertView;
	ViewGroup viewGroup;
	
	/**
	 * The array is stored by reference and read at bind time, so it may mix the three supported
	 * types freely.
	 */
	public ObjectAdapter(Context context,  Object[] objectValues) {
		this.objectValues = objectValues;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return objectValues.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position, not the element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
		   LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   convertView = inflater.inflate(R.layout.string_listdetail, null);
		}
		
		 // The empty default is never written to the view; only a matching branch sets the text.
		 String strObject = "";
		 
		 final Object obj = objectValues[position];		 
		 
		 // instanceof is false for null, so a null element falls through all three tests. A City
		 // whose getCityName returns "Lagos", for instance, reaches the second branch and shows
		 // "Lagos".
		 if(obj instanceof Country){
				final Country country = (Country)obj;
				strObject = country.getCountryName();
				
				TextView lblStringValue = (TextView)convertView.findViewById(R.id.lblStringValue);			
				lblStringValue.setText(strObject);
		 }else if(obj instanceof City){
			 
				final City city = (City)obj;				
				strObject = city.getCityName();
				
				TextView lblStringValue = (TextView)convertView.findViewById(R.id.lblStringValue);							
				lblStringValue.setText(strObject);				
		 }
		 else if(obj instanceof StoreLocation){
				final  StoreLocation location = (StoreLocation)obj;
				strObject = location.getName();
				
				TextView lblStringValue = (TextView)convertView.findViewById(R.id.lblStringValue);					
				lblStringValue.setText(strObject);
		 }
		 
		return convertView;
	}
	
}
