/*
 * Feeds a list view one row per shop location. getCount follows the size of the location list, and
 * getView writes the name of the location at each position into lblBrandShopName. getItem and
 * getItemId return the position, not the location, so the location itself is taken from the list
 * by that index.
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
import java.util.ArrayList;

/**
 * Adapter listing the shops of a brand by name, one row per EntityLocation.
 */
public class OurBrandShopAdapter extends BaseAdapter {
	Context context;
	private ArrayList<EntityLocation> locations;
	int resource = 0;
	View convertView;
	ViewGroup viewGroup;
	private int selectedPos = -1;

	/**
	 * Only the context and the location list are kept, and the list is stored as given rather than
	 * copied. The passed convertView is not stored.
	 */
	public OurBrandShopAdapter(Context context, View convertView, ArrayList<EntityLocation> locations) {
		this.locations = locations;
		this.context = context;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	/**
	 * Returns the position, not the location at that position.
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
		// A new row is inflated only when none is recycled. A recycled row keeps its layout and
		// only its name text is replaced, so it shows the shop at the current position.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.ourbrandshoplist_detail, null);
		}
		TextView lblBrandShopName = (TextView) convertView.findViewById(R.id.lblBrandShopName);
		lblBrandShopName.setText(locations.get(position).getName());
		return convertView;
	}
}
