/*
 * Feeds a list view with one row per Transaction in a fixed array. getCount sizes the list from
 * the array, and getView inflates or reuses a row layout, then fills the date, location, points
 * and spent-amount labels from the transaction at that position. Only the first entry of a
 * transaction's points decides the two points columns, and any failure while reading that entry
 * leaves both columns at "-".
 */
package com.obsatix.club21android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsatix.club21android.Parser.Transaction;
import com.obsatix.club21android.R;
import com.obsatix.club21android.Utility.Utility;

public class TransactionAdapter extends BaseAdapter {

	private int selectedPos = -1;
	Context context;
	private Transaction[] transactions;
	int resource = 0;
	View convertView;
	ViewGroup viewGroup;

	public TransactionAdapter(Context context,View convertView,Transaction[] transactions) {

		this.transactions = transactions;

		this.context = context;
	}

	/********* What is the size of Passed Arraylist Size ************/
	public int getCount() {
		return transactions.length;
	}

	/**
	 * Returns the position boxed as an Integer, not the Transaction at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row arrives still holding its old texts; every label is overwritten below, so
		// no earlier value survives.
		if (convertView == null) {
		convertView = ((LayoutInflater)context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.transactionlist_detail, null);
		 }

		String pointEarned = "-";
		String pointRedeem = "-";

		if(transactions[position].getPoints() != null && transactions[position].getPoints().length > 0) {
		if(transactions[position].getPoints()[0] != null) {

		}
		}


		TextView lblDate = (TextView) convertView.findViewById(R.id.lblDate);
		TextView lblLocation = (TextView) convertView.findViewById(R.id.lblLocation);
		TextView lblPointEarned = (TextView) convertView.findViewById(R.id.lblPointEarned);
		TextView lblPointRedeem = (TextView) convertView.findViewById(R.id.lblPointRedeem);
		TextView lblSpent = (TextView) convertView.findViewById(R.id.lblSpent);

		// Any exception here is caught, so both point labels keep "-". That covers points being
		// null or empty, the first entry being null, or its type being null. A type other than
		// Earned or Used, compared case-insensitively, also leaves both labels at "-".
		try {

			Transaction transaction= transactions[position];

			if(transactions[position].getPoints()[0].getType().equalsIgnoreCase("Earned")) {
				pointEarned = transactions[position].getPoints()[0].getAmount();
			}
			else if (transactions[position].getPoints()[0].getType().equalsIgnoreCase("Used")) {
				pointRedeem =transactions[position].getPoints()[0].getAmount();
			}

		}

		catch(Exception ex) {

		}

		lblDate.setText(Utility.convertDateFormat(transactions[position].getTransactionDate()));
		
		lblLocation.setText(transactions[position].getLocationName());
		lblPointEarned.setText(pointEarned);
		lblPointRedeem.setText(pointRedeem);
		// Currency and amount are joined with no separator, e.g. "USD" and "12.50" give
		// "USD12.50"; a null part prints as "null".
		lblSpent.setText(transactions[position].getCurrency() + transactions[position].getAmount());
		
		return convertView;
	}

}
