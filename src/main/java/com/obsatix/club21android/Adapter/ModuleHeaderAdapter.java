/*
 * Lists MerchantItem entries, one moduleheaderlist_detail row each, showing the item's header in
 * one text view and its detail in another. Rows are inflated only when no recycled view is
 * offered. The list is indexed live on each bind, and getItem returns the position rather than the
 * MerchantItem.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.Parser.MerchantItem;
import com.obsatix.club21android.R;

import java.util.List;

public class ModuleHeaderAdapter extends BaseAdapter {
	Context context;	
	private List<MerchantItem> merchantItems;	
	int resource = 0;
	View convertView;
	ViewGroup viewGroup;
	private int selectedPos = -1;
	
	/**
	 * The convertView argument is not kept. Only the context and the list reference are stored.
	 */
	public ModuleHeaderAdapter(Context context, View convertView, List<MerchantItem> merchantItems) {
		this.merchantItems = merchantItems;
		this.context = context;	
	}
	
	@Override
	public int getCount() {
		return merchantItems.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position, not the MerchantItem.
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
		   convertView = mInflater.inflate(R.layout.moduleheaderlist_detail, null);
		}
		
		TextView lblModuleHeaderName = (TextView) convertView.findViewById(R.id.lblModuleHeaderName);
		// Two spaces are appended to every header, e.g. "Offers" shows as "Offers  ".
		lblModuleHeaderName.setText(this.merchantItems.get(position).getHeader()+"  ");
				
		TextView lblModuleDescription = (TextView) convertView.findViewById(R.id.lblModuleDescription);
		// A null element in the list throws at the first getter above, before this detail is read.
		lblModuleDescription.setText(this.merchantItems.get(position).getDetail());
				
		return convertView;
	}
	
}
