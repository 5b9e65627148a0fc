/*
 * Builds one moduledetail_list row per EntityModule, showing the entity name in upper case. A star
 * label is shown or hidden as Utility.showStar decides from the entity's timestamp and key.
 * Recycled views are reused, so every visibility is set again on each bind.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.R;
import com.obsatix.club21android.Utility.Utility;

import java.util.ArrayList;

public class Entity1Adapter extends BaseAdapter {
	Context context;
	private ArrayList<EntityModule> entities;	 
	int resource = 0;
	View convertView;
	ViewGroup viewGroup;
	private int selectedPos = -1;
	
	public Entity1Adapter(Context context, ArrayList<EntityModule> entities) {
		this.entities = entities;
		this.context = context; 
	}
	
	@Override
	public int getCount() {
		return entities.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position, not the EntityModule.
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
		   convertView = inflater.inflate(R.layout.moduledetail_list, null);
		}
		
		EntityModule entity = entities.get(position);
		
		// A null element skips all binding, so a recycled row keeps the name and star of whatever
		// entity it showed before.
		if(entity != null){
			
			TextView lblEntityName = (TextView)convertView.findViewById(R.id.lblEntityName);
			// toUpperCase uses the default locale, and a null name throws here.
			lblEntityName.setText(entity.getName().toUpperCase());
			TextView lblStar  = (TextView)convertView.findViewById(R.id.lblStar);
			boolean showStar = Utility.showStar(entity.getTimeStamp(), entity.getEntityKey());
			// Both branches set the star's visibility, because a recycled view may still show the
			// star from an earlier row.
			if(showStar){
				lblStar.setVisibility(View.VISIBLE);
			}else{
				lblStar.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
}
