/*
 * Feeds a list view one header row per keyword string. getCount sizes the list from the keyword
 * list, and getView fills the row at each position with that keyword. getItem and getItemId both
 * hand back the position itself, so the keyword has to be read from the list by that index.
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
import java.util.List;

/**
 * Adapter for the menu header of the module grid: one sub-title row per keyword.
 */
public class MenuHeaderAdaptor extends BaseAdapter {
	Context context;
	View convertView;
	ViewGroup viewGroup;
	int resource = 0;
	private List<String> keywords;

	/**
	 * Only the context and the keyword list are kept, and the list is stored as given rather than
	 * copied. The convertView argument is not stored.
	 */
	public MenuHeaderAdaptor(Context context, View convertView, List<String> keywords) {
		this.keywords = keywords;
		this.context = context;
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	/**
	 * Returns the position, not the keyword at that position.
	 */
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
		// Inflation happens only when no recycled row is passed in. A recycled row keeps its
		// layout and gets its font and text set again.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.modulegrid_menuheader, null);
		}
		// The app font is applied on every call, to recycled rows as well as new ones.
		Utility.getChangeFont(convertView, context);
		TextView lblMenuSubTitle = (TextView) convertView.findViewById(R.id.lblMenuSubTitle);
		lblMenuSubTitle.setText(keywords.get(position));
		return convertView;
	}
}
