/*
 * Shows EntityLocation entries in an expandable list under the given titles. Every group gets the
 * same children: getChildrenCount returns locations.length for any group, and getChildView indexes
 * locations by child position alone. So each group lists all the locations. Group rows cache their
 * title view in a GroupHolder kept in the view tag. Child rows inflate location_detail and hide
 * the hours and phone lines when those strings are empty. Collapsing a group makes the list view
 * passed in expand it again.
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.R;

public class Location1Adapter extends BaseExpandableListAdapter {
	private Context context;
	private String[] titles;
	private EntityLocation[] locations;
	private ExpandableListView expandableListView;
	private LayoutInflater inflater;
	
	/**
	 * clError is the list view that onGroupCollapsed re-expands.
	 */
	public Location1Adapter(Context context, String[] titles, EntityLocation[] locations, ExpandableListView clError) {
		this.context = context;
		this.titles = titles;
		this.locations = locations;
		this.expandableListView = clError;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// Returns the whole locations array for any group and child, not a single EntityLocation.
		return locations;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs positions as group*1024+child, e.g. group 1, child 3 gives 1027.
		return ((long) (groupPosition * 1024 + childPosition));
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		if(convertView == null)
		{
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
		
		// A null entry skips all binding, so a recycled child view keeps the previous location's
		// text and visibilities.
		if(locations[childPosition] != null){
			EntityLocation location = locations[childPosition];
			
			lblLocationName.setText(location.getName());
			
			// The two address lines are joined with no separator, e.g. "12 Main St" and "Suite 4"
			// show as "12 Main StSuite 4".
			lblLocationAddress.setText(location.getAddressLine1()+location.getAddressLine2());
			
			// An empty hours string hides both the value and its label, and a null one throws at
			// equals. Both branches set visibility, because a recycled row may have been hidden or
			// shown before.
			if(!location.getOperatingHours().equals("")){
				lblOperationHours.setText(location.getOperatingHours());
				lblOperationHours.setVisibility(View.VISIBLE);
				lblTextOperationHours.setVisibility(View.VISIBLE);
			}else{
				lblOperationHours.setVisibility(View.GONE);
				lblTextOperationHours.setVisibility(View.GONE);
			}
			
			// Same rule as hours: an empty phone hides the number and its label, and a null phone
			// throws.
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

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports the full array length, whatever groupPosition is.
		return locations.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return titles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition * 1024;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		
		// A recycled group view already holds the GroupHolder set below when it was first
		// inflated, so findViewById runs once per view and not on every bind.
		if(convertView != null)
		{
			groupHolder = (GroupHolder)convertView.getTag();
		}
		else
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.modulelist_detail, null);
			groupHolder = new GroupHolder();
			groupHolder.lblModuleTitle = (TextView)convertView.findViewById(R.id.lblModuleTitle);
			
			convertView.setTag(groupHolder);
		}
		 
		groupHolder.lblModuleTitle.setText((String)getGroup(groupPosition));
	    
	    return convertView;
	}

	/**
	 * Holds the title view of a group row so rebinding needs no lookup.
	 */
	class GroupHolder
	{
		TextView lblModuleTitle;
		
	}

	private class ChildHolder{
		
		
	}
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Groups are kept permanently expanded
		expandableListView.expandGroup(groupPosition);
		
	}
	@Override
	public void onGroupExpanded(int groupPosition) {
		
	}
}
