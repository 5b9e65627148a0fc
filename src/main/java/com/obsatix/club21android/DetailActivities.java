/*
 * Shows one member's transaction history with a date-range filter. onCreate reads the member from
 * the intent, sets a default period running from two years before today up to today, builds the
 * screen, shows a loading dialog and sends two requests: store locations and the member's
 * transactions. jsonCallback receives the replies in either order and renders only once both have
 * arrived, after filling each transaction's location and brand names from the location table.
 * Submit filters the full list by the period chosen through two date pickers and redraws the rows.
 * A failed request shows an error dialog whose button returns to the previous screen.
 */
package com.obsatix.club21android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.StoreLocation;
import com.obsatix.club21android.Parser.Transaction;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Server replies arrive through jsonCallback and jsonError; the error dialog's button arrives
 * through popUpCallback.
 */
public class DetailActivities extends MainActivity implements JsonCallback,PopupCallback{

	// - for Date picker
	int currentDate, currentMonth, currentYear;
	/**
	 * Start of the period. Months are zero-based, as in Calendar.MONTH and DatePicker.
	 */
	int fromDate, fromMonth, fromYear;
	int toDate, toMonth, toYear;
	private View thisView;
	private LinearLayout club21Layout;
	Button btnPeriodFrom, btnPeriodTo,btnSubmit;
	private Dialog loadingDialog;
	/**
	 * Maps a location ID to a StoreLocation. It stays null until the location reply arrives, and
	 * being non-null is half of the render gate in jsonCallback.
	 */
	private Hashtable locationTable;
	private Dialog errorDialog;
	/**
	 * The rows currently on screen. getTransactionView indexes this array by position, so it must
	 * be assigned before any row is added.
	 */
	private Transaction[] transactions;
	/**
	 * Distinct brand names, sorted ascending. They are set only when the location reply has at
	 * least one entry.
	 */
	private String[] brands;
	private Member member;
	private int FROM_DATE = 1;
	private int TO_DATE = 2;
	/**
	 * Records which period button opened the picker, so the shared listener knows which fields to
	 * update. It is 0 before any click, and then onDateSet changes nothing.
	 */
	private int click_date = 0;
	/**
	 * The unfiltered list, so that every Submit filters from the full set. It stays null until
	 * both replies have arrived with at least one transaction, and in that case Submit does
	 * nothing.
	 */
	private Transaction[] alltransactions;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must hold "member". getToday must run before initUI, which reads the period
		// fields for the button labels.
		member = (Member) getIntent().getExtras().get("member");
		getToday();
		initUI();
	}
	/**
	 * Drops the last nine characters, then reads the year from characters 2–3, the month from 5–6
	 * and the day from 8–9. For an input starting yyyy-MM-dd, the result is the two-digit year,
	 * the month, then the trimmed string, joined by spaces. Any parse failure returns "".
	 */
	public String covertDateString(String date) {
		String transactionMilli = "";
		try {
			String sDate = date.substring(0, date.length() - 9);
			int year = Integer.parseInt(sDate.substring(2, 4));
			int month = Integer.parseInt(sDate.substring(5, 7));
			int day = Integer.parseInt(sDate.substring(8, 10));

			Calendar transactionCalendar = Calendar.getInstance();
			transactionCalendar.set(1, year);
			transactionCalendar.set(2, month);
			transactionCalendar.set(5, day);
			transactionMilli = year + " " + month + " " +sDate;
		} catch (Exception localException) {
		}
		return transactionMilli;
	}

	/**
	 * Parses the same positions, then writes them into Calendar fields 1, 2 and 5 (YEAR, MONTH,
	 * DAY_OF_MONTH), exactly as parsed. The time of day is kept from now. Any failure returns 0.
	 */
	public long covertDateMillisecond(String date) {
		long transactionMilli = 0;
		try {
			
		
		String sDate = date.substring(0, date.length() - 9);
		int year = Integer.parseInt(sDate.substring(2, 4));
		int month = Integer.parseInt(sDate.substring(5, 7));
		int day = Integer.parseInt(sDate.substring(8, 10));

		Calendar transactionCalendar = Calendar.getInstance();
		transactionCalendar.set(1, year);
		transactionCalendar.set(2, month);
		transactionCalendar.set(5, day);
		transactionMilli = transactionCalendar.getTime().getTime() ;
		}
		catch (Exception e) {
		}
		return transactionMilli;
	}
	/**
	 * Returns null when the pattern is invalid or the text does not parse.
	 */
	private Date parseDate(String date, String format) {
        Date parsedDate = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            parsedDate = formatter.parse(date);

        } catch (Exception e) {
           
        }
        return parsedDate;
    }	
	/**
	 * Builds the screen, then ends by starting both requests; their results come back through
	 * jsonCallback.
	 */
	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.detail_activities, null);
		if (thisView != null) {
			// The inflated view is attached to club21Layout, which must already exist in the
			// activity's content.
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		Utility.getChangeFont(thisView, this);
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, this);
		btnPeriodFrom = (Button) findViewById(R.id.btnPeriodFrom);
		btnPeriodTo = (Button) findViewById(R.id.btnPeriodTo);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		// Filters alltransactions by the chosen period and redraws the list.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar fromPeriod = Calendar.getInstance();
				fromPeriod.set(1, fromYear);
				fromPeriod.set(2, fromMonth);
				fromPeriod.set(1, fromDate);
				
				Calendar toPeriod = Calendar.getInstance();
				toPeriod.set(1, toYear);
				toPeriod.set(2, toMonth);
				toPeriod.set(1, toDate);
				
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy/mm/dd");
				
			// The deprecated Date constructor takes the year minus 1900 and a zero-based month,
			// which matches the stored fields. It yields local midnight of that day.
			Date datefromPeriod = new Date(fromYear - 1900,fromMonth,fromDate);
			Date datetoPeriod = new Date(toYear - 1900,toMonth,toDate);
			long l = fromPeriod.getTimeInMillis() / 1000L;
			long l1 = toPeriod.getTimeInMillis() / 1000L;
				
				Vector vector = new Vector();
				if (alltransactions !=null) {
					int size = alltransactions.length;
					Vector v1 = new Vector();
					for (int i = 0; i < size; i++) {
						// A transaction whose date cannot be converted is skipped without a
						// message.
						try {
							Date transactionDate = Utility.convertDateFormat1(alltransactions[i]
								.getTransactionDate());
								v1.add("from :" + fromYear+ "/"+ fromMonth+ "/" + fromDate + "::::to: " + toYear+ "/"+ toMonth+ "/" + toDate + "   transatDate :"+alltransactions[i].getTransactionDate());
								System.out.println("from :" + fromYear+ "/"+ fromMonth+ "/" + fromDate + "::::to: " + toYear+ "/"+ toMonth+ "/" + toDate + "   transatDate :"+alltransactions[i].getTransactionDate());
							boolean before1 = transactionDate.after(datefromPeriod);
							boolean after1 = transactionDate.before(datefromPeriod);
							 
							// Both bounds are included.
							boolean before = !transactionDate.before(datefromPeriod) && !transactionDate.after(datetoPeriod);
								
								 if(before){
									 vector.add(alltransactions[i]);
								 }
								 
						}
						catch (Exception e) {
						}
						
					}
					// When nothing falls in the period, no rows are left on screen.
					if (vector != null) {
						// Replaces transactions with the matches before the rows are rebuilt,
						// because getTransactionView reads that array.
						Transaction[] tempTransactions = new Transaction[vector.size()];
						vector.copyInto(tempTransactions);
						transactions = tempTransactions;
						LinearLayout transactionLayout = (LinearLayout) findViewById(R.id.transactionLayout);
						transactionLayout.removeAllViews();
						if ((transactions != null) && (transactions.length > 0)) {
							int sizeTransaction = transactions.length;
							for (int i = 0; i < sizeTransaction; i++){
								transactionLayout.addView(getTransactionView(i,
										null, null));
							}
						}
					}
				}
			}
		});
		// Labels come from the defaults set by getToday.
		String todayDate = getDateString(toDate, toMonth, toYear);
		String twoYearFromToday = getDateString(fromDate, fromMonth, fromYear);
		btnPeriodFrom.setText(twoYearFromToday);
		btnPeriodTo.setText(todayDate);
		btnPeriodFrom.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				click_date = FROM_DATE;
				// The picker opens on the last chosen value. The zero-based month is passed
				// through unchanged.
				DatePickerDialog datePicker = new DatePickerDialog(club21Layout.getContext(), datePickerListener, fromYear, fromMonth, fromDate);
				datePicker.show();
			}
		});
		
		btnPeriodTo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				click_date = TO_DATE;
				DatePickerDialog datePicker = new DatePickerDialog(club21Layout.getContext(), datePickerListener, toYear, toMonth, toDate);
				datePicker.show();
			}
		});
		
		showLoading();
		processLocation();
		processSimpleTransaction();
	}

	// receives the date chosen for whichever period button was clicked

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			int year = selectedYear;
			int month = selectedMonth;
			int day = selectedDay;
			// Both buttons share this listener, and click_date selects the target. DatePicker
			// months are zero-based, which is the index getDateString expects.
			if(click_date == FROM_DATE){
				fromDate = day;
				fromMonth = month;
				fromYear = year;
				btnPeriodFrom.setText(getDateString(fromDate, fromMonth, fromYear));
			}else if(click_date == TO_DATE){
				toDate = day;
				toMonth = month;
				toYear = year;
				btnPeriodTo.setText(getDateString(toDate, toMonth, toYear));
			}
		}
	};
	
	/**
	 * The reply comes back to jsonCallback tagged 213, which casts it to a Hashtable.
	 */
	public void processLocation() {
		String searchProfileXML = APIConstants.getLocation1();
		new XMLAsyncTask(this, searchProfileXML,"http://Memberson.Org/GetLocationsExt", this, 213);
	}
	
	/**
	 * member must be non-null here. The reply comes back tagged 894 and is cast to Transaction[].
	 */
	public void processSimpleTransaction() {
		String searchProfileXML = APIConstants.getAPI_SIMPLE_TRANSACTION(member.getCustomerNo());
		new XMLAsyncTask(this, searchProfileXML,"http://Memberson.Org/GetSimpleTransactions", this, 894);
	}
	
	public void getToday1() {
		Calendar today = Calendar.getInstance();
		currentDate = today.get(Calendar.DAY_OF_MONTH);
		currentMonth = today.get(Calendar.MONTH);
		currentYear = today.get(Calendar.YEAR);
		fromDate = currentDate;
		toDate = currentDate;
		
		fromMonth = currentMonth;
		toMonth = currentMonth;
		
		fromYear = currentYear-2;
		toYear = currentYear;
}
	public void getToday() {
			Calendar today = Calendar.getInstance();
			Date date = today.getTime();
			String dateString = date.toString();
			currentDate = today.get(Calendar.DAY_OF_MONTH);
			currentMonth = today.get(Calendar.MONTH);
			currentYear = today.get(Calendar.YEAR);
			fromDate = currentDate;
			toDate = currentDate;
			
			fromMonth = currentMonth;
			toMonth = currentMonth;
			
			// The default period starts on the same day and month two years earlier.
			fromYear = currentYear-2;
			toYear = currentYear;
	}

	/**
	 * month indexes the name array from 0, so (5, 2, y) gives "5 March y". A month outside 0–11
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getDateString(int date, int month, int year) {
		String[] arr = { "Jan", "Feb", "March", "April", "May", "June", "July",
				"Aug", "Sept", "Oct", "Nov", "Dec" };
		return date + " " + arr[month] + " " + year;

	}

	@Override
	public void jsonCallback(Object data, int processID, int processNumber) {
		if (processID == 213) {
			locationTable = (Hashtable) data;
			Vector v = new Vector();
			Enumeration e = locationTable.keys();
			while (e.hasMoreElements()) {
				StoreLocation storeLocation = (StoreLocation) locationTable
						.get(e.nextElement());
				// Vector.contains compares with equals, so each brand name is kept once.
				if (!v.contains(storeLocation.getBrand()))
					v.addElement(storeLocation.getBrand());
			}
			if (v.size() > 0) {
				brands = new String[v.size()];
				v.copyInto(brands);
				int size = v.size();

				// An exchange sort puts brands in ascending compareTo order: {"B","A"} swaps to
				// {"A","B"}.
				for (int i = 0; i < size; ++i) {
					for (int j = i + 1; j < size; ++j)
						if (brands[i].compareTo(brands[j]) > 0) {
							String tempString = brands[i];

							brands[i] = brands[j];
							brands[j] = tempString;
						}
				}
			}
		} else if (processID == 894) {
			transactions = (Transaction[]) data;
		}
		// Reached after each reply. Only the second reply passes this check, unless a later call
		// repeats it.
		if ((transactions != null) && (locationTable != null)) {
			dismissLoading();
			// With zero transactions the loading dialog closes, no rows are drawn and
			// alltransactions stays null.
			if (transactions.length > 0) {
				int size = transactions.length;
				StoreLocation s = null;
				for (int i = 0; i < size; i++) {
					 // The lookup uses the transaction's location ID. Transactions with no
					 // matching location keep the names they already had.
					 s = (StoreLocation) locationTable.get(transactions[i].getLocationID());
					 if (s!= null) {
						transactions[i].setLocationName(s.getName());
						transactions[i].setBrandName(s.getBrand());
						System.out.println("aaa"+i+s.getName()+s.getBrand());
					}
				}

				// The full list is kept here for later filtering by Submit.
				alltransactions = transactions;
				LinearLayout transactionLayout = (LinearLayout) findViewById(R.id.transactionLayout);
				transactionLayout.removeAllViews();
				if ((transactions != null) && (transactions.length > 0)) {
					int sizeTransaction = transactions.length;
					for (int i = 0; i < sizeTransaction; i++){
						transactionLayout.addView(getTransactionView(i,
								null, null));
					}
				}
			}
		}
	}

	/**
	 * Callers pass null, so a new row is always inflated and parent is never used. Only the first
	 * point entry is read: type "Earned" fills the earned column and "Used" fills the redeemed
	 * column. Any other type, or a missing entry (its exception is caught), leaves "-".
	 */
	public View getTransactionView(int position, View convertView,ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.transactionlist_detail,	null);
		}
		Utility.getChangeFont(convertView, this.getApplicationContext());
		String pointEarned = "-";
		String pointRedeem = "-";
		if (transactions[position].getPoints() != null && transactions[position].getPoints().length > 0 && transactions[position].getPoints()[0] != null) {
		}

		TextView lblData1 = (TextView) convertView.findViewById(R.id.lblDate);
		TextView lblData2 = (TextView) convertView.findViewById(R.id.lblLocation);
		TextView lblData3 = (TextView) convertView.findViewById(R.id.lblPointEarned);
		TextView lblData4 = (TextView) convertView.findViewById(R.id.lblPointRedeem);
		TextView lblData5 = (TextView) convertView.findViewById(R.id.lblSpent);
		try {
			Transaction transaction = transactions[position];
			if (transactions[position].getPoints()[0].getType().equalsIgnoreCase("Earned")) {
				pointEarned = transactions[position].getPoints()[0].getAmount();
			} else if (transactions[position].getPoints()[0].getType().equalsIgnoreCase("Used")) {
				pointRedeem = transactions[position].getPoints()[0].getAmount();
			}
		} catch (Exception e) {
		}
		lblData1.setText(Utility.convertDateFormat(transactions[position].getTransactionDate()));
		lblData2.setText(transactions[position].getLocationName());
		lblData3.setText(pointEarned);
		lblData4.setText(pointRedeem);
		// Currency and amount are joined with no separator.
		lblData5.setText(transactions[position].getCurrency()+ transactions[position].getAmount());		
		return convertView;
	}

	@Override
	public void jsonError(String msg, int processID) {
		loadingNoConnectionDialog();
	}
	/**
	 * The dialog is created only once, so later errors only close the loading dialog. ID 25 links
	 * its button to popUpCallback.
	 */
	public void loadingNoConnectionDialog() {
		if (errorDialog == null) {
			dismissLoading();
			errorDialog = Utility.showDialogOK(this, this, "Error",	"No Connection",25);
			errorDialog.show();
		}
		dismissLoading();
	}
	/**
	 * A null loadingDialog means nothing is showing, so repeated calls are harmless.
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	/**
	 * It shows at most one dialog at a time. It is not cancelable, so the user cannot dismiss it
	 * before the data arrives.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}
	@Override
	public void popUpCallback(Object data, int processID,Object obj, int valueToProcess, int processNumber) {
		// 25 is the error dialog's ID, so its button leaves this screen.
		if(processID == 25){
			onBackPressed();
		}
	}
}
