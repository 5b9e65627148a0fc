package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.R;

/**
 * Each row is a String pair. [0] goes to the title label and [1] to the name label, so every inner
 * array needs at least two elements or binding throws.
 */
public class JointheClubAdapter extends BaseAdapter {
	Context context;	
	private String[][] dataStrings;	
	int resource = 0;
	View convertView;
	ViewGroup viewGroup;
	private int selectedPos = -1;
	public JointheClubAdapter(Context context, View convertView, String[][] dataStrings) {
		this.dataStrings = dataStrings;
		this.context = context;	
	}
	
	@Override
	public int getCount() {
		// The outer array length sets the row count; an empty array shows nothing.
		return dataStrings.length;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/GeosansLight.ttf");
		if (convertView == null) {
		   LayoutInflater mInflater = (LayoutInflater) context.getApplicationContext()
		     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // Inflating with a null parent means the row root's layout_ attributes are not applied.
		   convertView = mInflater.inflate(R.layout.jointheclublist_detail, null);
		}
		
		TextView lblHeader = (TextView) convertView.findViewById(R.id.lblTitle);
		lblHeader.setText(this.dataStrings[position][0]);
		
		TextView lblName = (TextView) convertView.findViewById(R.id.lblName);
		lblName.setText(this.dataStrings[position][1]);
		
		lblHeader.setTypeface(typeFace);
		lblName.setTypeface(typeFace);
		
		
		return convertView;
	}
}
