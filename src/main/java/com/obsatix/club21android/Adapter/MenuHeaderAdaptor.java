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

public class MenuHeaderAdaptor
extends BaseAdapter {
	Context context;
	View convertView;
	ViewGroup viewGroup;
	int resource = 0;
	private List<String> keywords;

	public MenuHeaderAdaptor(Context context, View convertView, List<String> keywords) {
		this.keywords = keywords;
		this.context = context;
	}

	public int getCount() {
		return this.keywords.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)this.context.getApplicationContext().getSystemService("layout_inflater");
			convertView = inflater.inflate(R.layout.modulegrid_menuheader, null);
		}
		Utility.getChangeFont(convertView, this.context);
		TextView lblMenuSubTitle = (TextView)convertView.findViewById(R.id.lblMenuSubTitle);
		lblMenuSubTitle.setText((CharSequence)this.keywords.get(position));
		return convertView;
	}
}
