/*
 * Shows each string of an array as one list row, inflating a row layout only when no recycled view
 * is given.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.R;

public class StringAdapter extends BaseAdapter {

	Context context;
	View convertView;
	ViewGroup viewGroup;
	int resource = 0;
	private String[] stringValues;

	public StringAdapter(Context context, String[] merchantItems) {
		stringValues = merchantItems;
		this.context = context;
	}

	public int getCount() {

		return stringValues.length;
	}

	/**
	 * Returns the position itself, not the string at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the row view showing a single string value.
	 */
	public View getView(int position, View convertView, ViewGroup parents) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) (context
					.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.string_listdetail, null);
		}

		TextView lblStringValue = (TextView) convertView
				.findViewById(R.id.lblStringValue);
		// The text is set on every call, so a recycled row always shows its own value.
		lblStringValue.setText(stringValues[position]);
		return convertView;
	}

}
