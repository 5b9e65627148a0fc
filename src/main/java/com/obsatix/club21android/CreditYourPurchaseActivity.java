/*
 * Lets a member enter up to five purchase invoices (invoice number, purchase date, country, store,
 * payment mode and amount), send them to a server for checking, and then register each accepted
 * receipt against the member's token. onCreate seeds today's date, builds the five rows and
 * requests two store lists; when both replies arrive they are merged into per-country sorted store
 * arrays that feed the store picker. Submit runs checkValidInvoice, whose reply (code 221) goes to
 * checking; confirming that dialog (code 22) sorts the valid receipts by date. They are then
 * registered one at a time through code 222, and a profile summary request (code 239) follows.
 * Server replies are routed by request code through jsonCallback, and dialog picks by caller code
 * through popUpCallback.
 */
package com.obsatix.club21android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.Receipt;
import com.obsatix.club21android.Parser.StoreLocation;
import com.obsatix.club21android.Parser.Token;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.EmailAsyncTask;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.connection.XMLAsyncTask;
import com.obsatix.club21android.dialog.DialogOKCancel;
import com.obsatix.club21android.dialog.DialogObjectList;
import com.obsatix.club21android.dialog.DialogStringList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.http.message.BasicNameValuePair;

public class CreditYourPurchaseActivity extends MainActivity implements
		JsonCallback, PopupCallback {
	/**
	 * Static, so other code can read it without an instance; set from the launching intent and
	 * replaced after each successful receipt registration.
	 */
	public static Member member;
	/**
	 * Receipts the server marked valid, filled by checking and read when the amount confirmation
	 * is accepted.
	 */
	private Vector validReceiptVec = null;
	/**
	 * The same receipts as validReceiptVec, sorted by ascending purchase date and indexed by
	 * countSimplePurchase while registering.
	 */
	private Receipt[] valid_Receipt = null;
	private Button btnSubmit;
	private Button[] btnDateOfPurchase;
	private EditText[] txtInvoices;
	private EditText[] txtAmounts;
	private TextView[] choiceModeOfPayments;
	private TextView[] choiceCountries;
	private TextView[] choiceStores;
	/**
	 * Row whose date button was clicked last; the shared date listener writes the picked date into
	 * this row.
	 */
	private int click_date = 0;
	/**
	 * Invoice text of every row in row order, blanks included, so indexOf gives back a row number
	 * for messages.
	 */
	private Vector receiptInvoiceNo;
	/**
	 * Row count used by the validation and date loops; initUI sizes its arrays with a literal 5,
	 * so the two must agree.
	 */
	private int NUM_INVOICE = 5;
	private DatePickerDialog.OnDateSetListener datePickerListener;
	/**
	 * Row 0 holds display names and row 1 the codes at the same index; that index is what
	 * countriesIndex stores and what picks the currency and the storeLocation entry.
	 */
	private String[][] CHOICE_COUNTRY = {
			{ "INDONESIA", "THAILAND", "MALAYSIA", "SINGAPORE" }, 
			{ "ID", "TH", "MY", "SG" } };
	private String[][] CHOICE_MODE_OF_PAYMENT = {
			{ "CASH", "MASTERCARD", "AMEX", "NETS", "VISA", "OTHER" }, 
			{ "CASH", "MASTERCARD", "AMEX", "NETS", "VISA", "OTHER" }};
	private DialogStringList dialogCountryList;
	private DialogStringList dialogPaymode;
	private DialogObjectList locationDialog;
	private LinearLayout club21Layout;
	private View thisView;
	private Receipt[] receipts;
	private Receipt[] receipts1;
	/**
	 * Per-row picked date; months are 0-based as in Calendar.
	 */
	private int[] years,months,dates;
	private int currentDate,currentMonth,currentYear;
	/**
	 * Per-row index into CHOICE_COUNTRY; initUI sets every row to 3 and a country pick overwrites
	 * it.
	 */
	private int[] countriesIndex;
	/**
	 * Country code to Vector of active StoreLocation, built by getValidLocation; getStore1 looks
	 * entries up by the codes in CHOICE_COUNTRY[1].
	 */
	private Hashtable hashtable;
	/**
	 * Raw reply to request 209; kept until the reply to 210 has also arrived.
	 */
	private StoreLocation[] tempLocations;
	private Vector locationsvector;
	private Dialog errorDialog, loadingDialog;
	private StoreLocation[] locations;
	private int[] storesIndex;
	/**
	 * Per country, a blank first entry followed by the sorted store names.
	 */
	private String[][] storesNames;
	/**
	 * Store object picked for each row; checkValidInvoice reads its id and name.
	 */
	private StoreLocation[] selectedStores;
	private PopupCallback popUpCallback;
	/**
	 * Sorted stores per country index, filled by getStore1; an entry stays null for a country with
	 * no matching stores.
	 */
	private StoreLocation[][] storeLocation = new StoreLocation[4][];

	/**
	 * countSimplePurchase is the position in valid_Receipt being registered; noSimplePurchase is
	 * how many there are.
	 */
	public int countSimplePurchase = 0 , noSimplePurchase;
	/**
	 * getToday must run before initUI because the date labels and date picker read the arrays and
	 * current date it sets; getData runs last so the loading dialog covers the store requests.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		popUpCallback = this;
		Intent intent = getIntent();
		// The launching intent must carry a Member under the key "member".
		member = (Member) intent.getExtras().get("member");
		
		getToday();
		initUI();
		getData();
	}
	
	
	
	/**
	 * The loading dialog stays up until getValidLocation runs after both replies, or until a
	 * request error dismisses it.
	 */
	public void getData(){
		showLoading();
		getLocation1();
		getLocation2();
	}
	
	
	/**
	 * The reply comes back to jsonCallback with code 222, which moves on to the next receipt.
	 */
	public void processRegisterSimplePurchase(String memberToken,Receipt receipt){
		String registerPurchaseXML = APIConstants.getRegisterSimplePurchase(memberToken,receipt);
		new XMLAsyncTask(this, registerPurchaseXML, "http://Memberson.Org/RegisterSimplePurchase", this, 222);
	}	
	
	
	/**
	 * The reply comes back to jsonCallback with code 221 and is handed to checking.
	 */
	public void processCheckVoucherValidation(String inputText){
		String checkingValidVoucherXML= APIConstants.getAPI_CHECKING_VOUCHER(inputText);
    	new XMLAsyncTask(this, checkingValidVoucherXML, "http://Memberson.Org/ValidateReceipts", this, 221);
	}
	/**
	 * Reply code 209 carries a StoreLocation array.
	 */
	public void getLocation1(){
		String location1XML = APIConstants.getLocation1();
		new XMLAsyncTask(this, location1XML, "http://Memberson.Org/GetLocationsExt", this, 209);
	}
	/**
	 * Reply code 210 carries a Vector of location codes, used to filter the 209 list.
	 */
	public void  getLocation2(){
		String location2XML = APIConstants.getLocation2();
		new XMLAsyncTask(this, location2XML, "http://Memberson.Org/GetList", this, 210);
	}
	/**
	 * popUpCallback reads the returned num as the chosen position in CHOICE_COUNTRY[0] and index
	 * as the row.
	 */
	public void popUpCountry(int num){
		dialogCountryList = new DialogStringList(this, "", CHOICE_COUNTRY[0], this, 
				10, num);
		dialogCountryList.show();
	}
	
	

	/**
	 * The reply returns with code 239 and ends the registration sequence.
	 */
	public void processGetProfileSummary1(String memberNo){			    //get member  information
		String profilSummeryXML = APIConstants.getAPI_LOAD_PREFERED_NAME_ON_CARD(memberNo);
		new XMLAsyncTask(this, profilSummeryXML, "http://Memberson.Org/GetProfileSummary", this, 239);
	}	
	
	
	

	/**
	 * Any input other than the first three names, including an empty string, maps to "SG"; for
	 * example "thailand" gives "TH".
	 */
	public String countryShortName(String input){
		
		if (input.equalsIgnoreCase("INDONESIA")){
			return "ID";
		}else if (input.equalsIgnoreCase("THAILAND")){
			return "TH";
		}else if (input.equalsIgnoreCase("MALAYSIA")){
			return "MY";
		}else {
			return "SG";
		}
		
	}
	
	
	
	
	
	/**
	 * Does nothing until the store lists are loaded. The row's country label is matched against
	 * the display names to choose the sorted store array, and the pick returns through
	 * popUpCallback with caller 17.
	 */
	public void popUpLocation(int num){
		
		StoreLocation[] storesLocation = null;
		
		if(hashtable!=null && hashtable.size()>0){
			if(storeLocation!=null && storeLocation.length>0){
				if(choiceCountries[num].getText().toString().equalsIgnoreCase(CHOICE_COUNTRY[0][0])){
					storesLocation = storeLocation[0];
				}else if(choiceCountries[num].getText().toString().equalsIgnoreCase(CHOICE_COUNTRY[0][1])){
					storesLocation = storeLocation[1];
				}else if(choiceCountries[num].getText().toString().equalsIgnoreCase(CHOICE_COUNTRY[0][2])){
					storesLocation = storeLocation[2];
				}else if(choiceCountries[num].getText().toString().equalsIgnoreCase(CHOICE_COUNTRY[0][3])){
					storesLocation = storeLocation[3];
				}
				
				locationDialog = new DialogObjectList(this,
						"Please select the store in which you want to collect your voucher", storesLocation,
						this, 17, num);
				locationDialog.show();
			}
		}
	}
	
	
	
	
	/**
	 * The chosen mode returns through popUpCallback with caller 19.
	 */
	public void popUpModeOfPayment(int num){
		dialogPaymode = new DialogStringList(this,
				"Please select th", CHOICE_MODE_OF_PAYMENT[0], this,
				19, num);
		dialogPaymode.show();
	}

	/**
	 * Returns 3 when invoice, payment mode, store and amount are all empty, 1 when only some are,
	 * and 2 when all four are filled; date and country are not checked because they always have
	 * defaults.
	 */
	public int isBlank(int i){
		int value=0;
		if(txtInvoices[i].getText().toString().equals("") && choiceModeOfPayments[i].getText().toString().equals("") && 
			choiceStores[i].getText().toString().equals("") && txtAmounts[i].getText().toString().equals("")){
			value=3;
		}else{
			if(txtInvoices[i].getText().toString().equals("") || choiceModeOfPayments[i].getText().toString().equals("") || 
				choiceStores[i].getText().toString().equals("") || txtAmounts[i].getText().toString().equals("")){
				value=1;
			}else{
				value=2;/*implies non blank field*/
			}
		}
		return value;
	}

	/**
	 * Builds yyyy-MM-dd with the 0-based month raised by one and both parts zero-padded; for
	 * example month 0 and day 5 end in "-01-05". The fixed width lets popUpCallback sort dates by
	 * plain string comparison.
	 */
	public String getDateFormat(int invoiceID){
		String month = new StringBuilder(String.valueOf(months[invoiceID] + 1)).toString();
		String date = new StringBuilder(String.valueOf(dates[invoiceID])).toString(); 
		if(month.length()==1){
			month ="0"+month;
		}
		
		if(date.length()==1){
			date ="0"+date;
		}
		
		return new StringBuilder(String.valueOf(years[invoiceID]))
		.append("-").append(month).append("-")
			.append(date).toString();
	}
	
	/**
	 * Validates the rows, builds Receipt objects for the filled ones, and sends them as receipt
	 * XML for server validation.
	 */
	public void checkValidInvoice() {
		Dialog dialog;	
		int i=0;
		int value=0;
		int countBlank=0;
		boolean countUncomplete = false;
		// Stops at the first partly filled row, so only one "complete all fields" message is
		// shown.
		do{
			value = isBlank(i);

			if(value==1){
				countUncomplete = true;/*implies incomplete problem*/
				dialog = Utility.showDialog(this, "Message", "Please complete all fields under Invoice"+(i+1));
				dialog.show();
				
			}else {
				if(value==3){
					
					countBlank=countBlank+1;
				}
			}
			i++;
		}while((i < NUM_INVOICE)&& (!countUncomplete));
		
		
		/* after input validation, start putting fields of Receipts into Receipt*/
		
		if(!countUncomplete){
			// If every row is blank, nothing is sent and the user is asked to fill at least one.
			if(!(countBlank==NUM_INVOICE)){
				receipts =  new Receipt[NUM_INVOICE];
				receiptInvoiceNo = new Vector();
				Vector v= new Vector();
				
				// Every row's invoice text is recorded, blanks included, so positions in
				// receiptInvoiceNo stay equal to row numbers.
				for(i=0;i<NUM_INVOICE;i++){
					String invoiceNo = txtInvoices[i].getText().toString();
					String amount = txtAmounts[i].getText().toString();
					receiptInvoiceNo.addElement(invoiceNo);
					boolean blankInvoice = invoiceNo.equals("");
						// Once validation has passed, a non-empty invoice means all four fields
						// are filled and a store was picked for the row.
						if(!blankInvoice){
							StoreLocation itemSelected = selectedStores[i];
							String location = itemSelected.getId();
							receipts[i] = new Receipt(invoiceNo, getDateFormat(i),
									amount,
									itemSelected.getName(), 
									location, choiceModeOfPayments[i].getText().toString(),
									getCurrencyName(countriesIndex[i]),CHOICE_COUNTRY[1][countriesIndex[i]]);
							v.addElement(receipts[i]);
						}
				}
				// receipts1 keeps only filled rows in row order; checking matches the server reply
				// to it by position.
				receipts1 = new Receipt[v.size()];
				v.copyInto(receipts1);
				
				// Any repeated invoice number cancels the whole submission before anything is
				// sent.
				Vector invoiceVec = new Vector();
				for(i=0;i<v.size();i++){
					if(invoiceVec.contains(receipts1[i].getInvoiceNo())){
						dialog = Utility.showDialog(this, "Error", "Duplicate Invoice No");
						dialog.show();
						return;
					}else{
						invoiceVec.addElement(receipts1[i].getInvoiceNo());
					}

				}
				

				StringBuffer theBody =null;
				
				theBody = new StringBuffer();
				for(i=0;i<receipts1.length;i++){
					receipts1[i].getCountryCode();
					String amount ; 
					// Indonesian amounts are divided by 1000 and truncated, so "150000" is sent as
					// 150; receipts1 keeps the amount as typed.
					if(receipts1[i].getCountryCode().equalsIgnoreCase("ID")){
						/* IDR amounts are sent in thousands */
						int x = (int) (Float.parseFloat(receipts1[i].getAmount())/1000);
						amount = String.valueOf(x);
					}else{
						amount = receipts1[i].getAmount();
					}
					// Location, invoice number and amount are HTML-encoded before they go into the
					// XML; the date is built from digits and hyphens only.
					String receiptsInfo = 
						"<receipt><location>"+TextUtils.htmlEncode(String.valueOf(receipts1[i].getLocationID()))+"</location>"
						+
						"<receipt-no>"+TextUtils.htmlEncode(String.valueOf(receipts1[i].getInvoiceNo()))+"</receipt-no>"
						+
						"<date>"+receipts1[i].getDateOfPurchase()+ "</date>" 
						+
						"<amount>"+TextUtils.htmlEncode(String.valueOf(amount))+"</amount>"
						+
						"</receipt>";
					theBody.append(receiptsInfo);
				}

				
				processCheckVoucherValidation(theBody.toString());
				
				System.out.println("hahahahahaha"+theBody.toString());
			
				
			}
			else{
				dialog = Utility.showDialog(this, "Message", "Please fill up at least one invoice to proceed");
				dialog.show();
			}
		}
			
	}
		
	/**
	 * The index follows CHOICE_COUNTRY order; any index outside 0 to 3 also gives "SGD".
	 */
	public String getCurrencyName(int countryID){
		if(countryID==0){
			return "IDR";
		}else
		if(countryID==1){
			return "THB";
		}else
		if(countryID==2){
			return "MYR";
		}else
		if(countryID==3){
			return "SGD";
		}else
			return "SGD";
			
		
	}
	
	/**
	 * Inflates the form into the base layout and binds the five rows of fields, with a picker
	 * listener on each choice field.
	 */
	public void initUI() {
		LayoutInflater inflator = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflator.inflate(R.layout.credit_your_purchase, null);
		if(thisView != null){
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		Utility.getChangeFont(thisView, this);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkValidInvoice();
			}
		});
		/*MenuButton*/
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, this);
		
		// Fixed at five entries, matching the five rows bound below.
		selectedStores = new StoreLocation[5];
		countriesIndex = new int[5];
		storesIndex = new int[5];
		txtInvoices = new EditText[5];
		btnDateOfPurchase = new Button[5];
		choiceCountries = new TextView[5];
		choiceStores = new TextView[5];
		txtAmounts = new EditText[5];
		choiceModeOfPayments = new TextView[5];
		
		txtInvoices[0] = (EditText) findViewById(R.id.txtInvoice1);
		btnDateOfPurchase[0] = (Button) findViewById(R.id.btnDateOfPurchase1);
		choiceCountries[0] = (TextView) findViewById(R.id.choiceCountry1);
		choiceStores[0] = (TextView) findViewById(R.id.chocieStore1);
		choiceModeOfPayments[0] = (TextView) findViewById(R.id.modeOfPayment1);
		txtAmounts[0] = (EditText) findViewById(R.id.txtAmount1);
		
		txtInvoices[1] = (EditText) findViewById(R.id.txtInvoice2);
		btnDateOfPurchase[1] = (Button) findViewById(R.id.btnDateOfPurchase2);
		choiceCountries[1] = (TextView) findViewById(R.id.choiceCountry2);
		choiceStores[1] = (TextView) findViewById(R.id.chocieStore2);
		choiceModeOfPayments[1] = (TextView) findViewById(R.id.modeOfPayment2);
		txtAmounts[1] = (EditText) findViewById(R.id.txtAmount2);
		
		txtInvoices[2] = (EditText) findViewById(R.id.txtInvoice3);
		btnDateOfPurchase[2] = (Button) findViewById(R.id.btnDateOfPurchase3);
		choiceCountries[2] = (TextView) findViewById(R.id.choiceCountry3);
		choiceStores[2] = (TextView) findViewById(R.id.chocieStore3);
		choiceModeOfPayments[2] = (TextView) findViewById(R.id.modeOfPayment3);
		txtAmounts[2] = (EditText) findViewById(R.id.txtAmount3);
		
		txtInvoices[3] = (EditText) findViewById(R.id.txtInvoice4);
		btnDateOfPurchase[3] = (Button) findViewById(R.id.btnDateOfPurchase4);
		choiceCountries[3] = (TextView) findViewById(R.id.choiceCountry4);
		choiceStores[3] = (TextView) findViewById(R.id.chocieStore4);
		choiceModeOfPayments[3] = (TextView) findViewById(R.id.modeOfPayment4);
		txtAmounts[3] = (EditText) findViewById(R.id.txtAmount4);
		
		txtInvoices[4] = (EditText) findViewById(R.id.txtInvoice5);
		btnDateOfPurchase[4] = (Button) findViewById(R.id.btnDateOfPurchase5);
		choiceCountries[4] = (TextView) findViewById(R.id.choiceCountry5);
		choiceStores[4] = (TextView) findViewById(R.id.chocieStore5);
		choiceModeOfPayments[4] = (TextView) findViewById(R.id.modeOfPayment5);
		txtAmounts[4] = (EditText) findViewById(R.id.txtAmount5);

		for(int i=0;i<5;i++){
			// Each listener captures its own row number through this final copy.
			final int index=i;
			// Rows start as Singapore (index 3), matching the label set below; the store label
			// starts blank, so each used row needs a store pick.
			countriesIndex[index] = 3;
			/*Date*/
			
			btnDateOfPurchase[index].setText(getDateString(currentYear, currentMonth, currentDate));
			choiceCountries[index].setText("SINGAPORE");
			choiceModeOfPayments[index].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popUpModeOfPayment(index);
				}
			});
			choiceStores[index].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popUpLocation(index);
				}
			});
			choiceCountries[index].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
					popUpCountry(index);
				}
			});
			btnDateOfPurchase[index].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
					// The row is recorded before the dialog opens because the single shared
					// listener has no other way to know which row to update.
					click_date = index;
	            	DatePickerDialog datePicker = new DatePickerDialog(
	    			CreditYourPurchaseActivity.this, datePickerListener,
	    			years[index], months[index], dates[index]);
	    			datePicker.show();
				}
			});
		}
	}
	
	/**
	 * Seeds every row's date with today and creates the one date listener that all rows share.
	 */
	public void getToday(){
		Calendar calendar = Calendar.getInstance();
		currentDate = calendar.get(Calendar.DATE);
		currentMonth = calendar.get(Calendar.MONTH);
		currentYear = calendar.get(Calendar.YEAR);
		
		years = new int[NUM_INVOICE];
    	months = new int[NUM_INVOICE];
    	dates = new int[NUM_INVOICE];
    	
    	datePickerListener = new DatePickerDialog.OnDateSetListener() {
    		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
    			int year = selectedYear;
    			int month = selectedMonth;
				int day = selectedDay;
				
				// Stores the pick into the row last recorded by the date button click.
				years[click_date] = year; 
				months[click_date] = month;
				dates[click_date] = day;
				btnDateOfPurchase[click_date].setText(getDateString(year, month, day));	
    			}
    		};

		for(int i=0;i<NUM_INVOICE;i++){
			years[i] = currentYear;
			months[i] = currentMonth;
			dates[i] = currentDate;
		}
	}


	/**
	 * month is a 0-based index into the name table, so 11 gives "Dec" and any value outside 0 to
	 * 11 throws; the three values are printed in the order passed.
	 */
	public String getDateString(int date, int month, int year) {
		String[] months = new String[] { "Jan", "Feb", "March", 
				"April", "May",
				"June", "July", "Aug", 
				"Sept", "Oct",
				"Nov", "Dec" };
		return new StringBuilder(String.valueOf(date)).append(" ")
				.append(months[month]).append(" ").append(year).toString();
	}
	

	/**
	 * Dispatches on caller: 22 is the accepted amount confirmation, 10 a country pick, 19 a
	 * payment mode pick, 17 a store pick, and 25 the OK on the no-connection dialog.
	 */
	@Override
	public void popUpCallback(Object object, int caller, Object obj,int num, int index){
		if(caller == 22){	
			valid_Receipt = new Receipt[validReceiptVec.size()];
			validReceiptVec.copyInto(valid_Receipt);
			// Exchange sort on the yyyy-MM-dd strings; zero padding makes string order match date
			// order, so "-01-05" sorts before "-01-12".
			for(int i=0;i<validReceiptVec.size();i++){
				for(int x=i+1;x<validReceiptVec.size();x++){
					if(valid_Receipt[i].getDateOfPurchase().compareTo(valid_Receipt[x].getDateOfPurchase())>0){
						Receipt tempReceipt = valid_Receipt[i]; 
						valid_Receipt[i]=valid_Receipt[x];
						valid_Receipt[x] = tempReceipt; 
					}
				}
			}
				noSimplePurchase = validReceiptVec.size();
				countSimplePurchase = 0;
	    	getSimplePurchase(0); /*valid_Receipt is sorted by ascending date*/
		}	
		else if(caller == 10){
			choiceCountries[index].setText((String)object);
			// The store is cleared because stores belong to a country, which forces a new store
			// pick for the row.
			choiceStores[index].setText("");
			
			if (dialogCountryList != null) {
				dialogCountryList.dismiss();
				dialogCountryList = null;
			}
			// num is the position in CHOICE_COUNTRY[0], so it also selects the currency and the
			// country code for the row.
			countriesIndex[index] = num;
		}else if(caller==19){
			choiceModeOfPayments[index].setText((String)object);
			
			if (dialogPaymode != null) {
				dialogPaymode.dismiss();
				dialogPaymode = null;
			}
		}else if(caller==17){
			StoreLocation storeLocation = (StoreLocation) object;
			choiceStores[index].setText(storeLocation.getName());
			selectedStores[index] = storeLocation;
			
			if (locationDialog != null) {
				locationDialog.dismiss();
				locationDialog = null;
			}
		}else if(caller == 25){
    		onBackPressed();
    	}
	}
	
	public void submit(){
		
	}
	
    /**
     * Matches the server's receipt array to receipts1 by position, restoring currency and payment
     * mode from the local copy; any invalid or mismatched invoice shows an error, otherwise the
     * amounts are shown for confirmation.
     */
    public void checking(Receipt[] receipt){
    	if(receipt!=null && receipt.length>0){
	    	StringBuffer strBuffer = new StringBuffer(); 
	    	StringBuffer strBuff1 = new StringBuffer(); 
				validReceiptVec = new Vector();
				int size = receipt.length;
				for(int x=0;x<size;x++){
					
					receipt[x].setCurrency(receipts1[x].getCurrency());
					receipt[x].setPaymentMode(receipts1[x].getPaymentMode());

					Receipt temp = receipt[x];
					
					// Reverses the division by 1000: a reply amount "150" becomes 150000 and is
					// written back as "150000", with any fraction dropped by the int cast.
					if(receipt[x].getCurrency().equals("IDR")){
						float intAmount = Float.parseFloat(receipt[x].getAmount());
						String invoiceAmount = String.valueOf(intAmount*1000);
						intAmount=intAmount*1000;
						invoiceAmount = String.valueOf((int) intAmount);
						receipt[x].setAmount(invoiceAmount);
					}

				if(temp.isValidInvoice()){
					validReceiptVec.addElement(temp);
					// indexOf gives the 0-based row among all five rows; it is raised by one for
					// display.
					int noInvoice = receiptInvoiceNo.indexOf(temp.getInvoiceNo());
					/*These steps is to check whether the amount matches*/
					temp.setValidInvoice(true);
					int inputAmount=0 , resultAmount=0;
        			// A value that fails to parse stays 0.
        			try{
        				inputAmount = Integer.parseInt("" + temp.getAmount());
        				resultAmount = Integer.parseInt(receipts1[x].getAmount());
        			}catch(Exception e){
        				
        			}
					// Example: a typed amount of 150000 rupiah was sent as 150, came back as 150
					// and was scaled to 150000, so it matches and goes into the confirmation text.
					if(resultAmount == inputAmount){
    					noInvoice++;
    					strBuffer.append("Invoice "+noInvoice+" amount = "+receipts1[x].getAmount()+" "+inputAmount+"\n ");
    				}else{
    					noInvoice++;
    					strBuff1.append("Invoice "+(noInvoice)+" is Invalid.\n ");
    				}
				}else{
					int noInvoice = receiptInvoiceNo.indexOf(temp.getInvoiceNo());
					strBuff1.append("Invoice "+(noInvoice+1)+" is Invalid.\n ");
				}			
			}
				// A single invalid or mismatched invoice stops the whole batch, so no receipt is
				// registered.
				String tempStr = strBuff1.toString();
				if(!tempStr.equals("")){
					Dialog dialog = Utility.showDialog(this, "Error",
							"Error"+"\n"+tempStr+"For assistance, please call +65 60000000 (Mon-Fri during office hours) or Email: help@support.example");
					dialog.show();
					return;
				}
					String msg ;
    				msg = strBuffer.toString();
    				// Accepting this dialog returns to popUpCallback with caller 22, which starts
    				// registration.
    				DialogOKCancel askingSignInDialog = new DialogOKCancel(this, this, 
    					22, "Receipt Amount",
    					msg);
    				askingSignInDialog.show();
    	}
    }
    
    /**
     * Needs the member's token; any exception here, such as an index past valid_Receipt, is caught
     * and ignored, so the sequence stops without a message.
     */
    public void getSimplePurchase(int index){
    	try{
    		Token token = member.getMemberShip().getToken();
    		if(token != null){
    			String tokenNo = token.getTokenNo();
    			processRegisterSimplePurchase(tokenNo,valid_Receipt[index]);
    		}else{
    			Dialog dialog = Utility.showDialog(this, "Error", "No valid Token");
    			dialog.show();
    		}
    	}catch(Exception e){
    		
    	}
    }
    
    
	/**
	 * Routes replies by request code: 239 profile summary, 209 and 210 store lists, 221
	 * validation, 222 registration.
	 */
	@Override
	public void jsonCallback(Object object, int caller, int index) {
		/**
		 *
		 *Get Profile Summary1
		 * 
		 */
			if(caller == 239){
				// The success dialog appears only when result is "0" and a customer number is
				// present.
				member = (Member) object;
				if (member != null && member.getResult().equals("0")
						&& !member.getCustomerNo().equals("")) {
						Dialog dialog = Utility.showDialog(this,"Receipt updated" ,"Your receipts have been updated");
						dialog.show();
				}
			}
			
		/**
		 *
		 *Get Locations
		 * 
		 */
		if(caller == 209){
			// The two store replies may arrive in either order; the check at the end waits until
			// both are held.
			tempLocations = (StoreLocation[]) object;
		}
		if(caller == 210){
			locationsvector = (Vector) object;
		}
		if(caller == 221){	
			checking((Receipt[]) object);
		}
		if(caller == 222){
			Member member1 = (Member) object;
			// A reply with a result other than "0" or an empty customer number ends the sequence
			// without a message.
			if(member1 != null && !member1.getCustomerNo().equals("") && member1.getResult().equals("0")){
				// Read before member is replaced, so the tier before registration can be compared
				// with the new one.
				String oldMemberType = member.getMemberShip().getType();
				
				// The password is carried over from the old member object.
				member1.setPassword(member.getPassword());
				
				member=member1;
				// Shares the updated member with MemberProfileActivity through its static field.
				MemberProfileActivity.member = member;
		    	
		    	// Sends the upgrade email when the old tier contains "E-MEMBER" (any case) and the
		    	// new tier does not.
		    	if(oldMemberType.toUpperCase().indexOf("E-MEMBER") != -1 
		    			&& member1.getMemberShip().getType().toUpperCase().indexOf("E-MEMBER") == -1 ) {
		    		
		    		upgradeMemberType();
		    		
		    	}
				
			// With three valid receipts the index goes 0, 1, 2; at 2 the test 2 + 1 < 3 fails and
			// the profile summary is requested instead.
			if(countSimplePurchase + 1 < noSimplePurchase){ /*register the remaining valid receipts one at a time*/
				countSimplePurchase = countSimplePurchase+1;
				getSimplePurchase(countSimplePurchase);
			}else{
				processGetProfileSummary1(member1.getCustomerNo());   //get member information
			}
				
			}
				
			
		}
		// Runs on whichever store reply arrives second, once both are held.
		if((caller == 209 || caller == 210) 
				&& tempLocations != null && locationsvector != null){
			getValidLocation();
			getStore1();
		}
	}
	/**
	 * Uses the full name when it is not empty, else the first name, and posts the member's tier,
	 * number, password, email and country key as form pairs.
	 */
	public void upgradeMemberType(){
		try{
			String FirstLastName;
    		if(!member.getName().equals("")){
    			FirstLastName = member.getName();
    		}else{
    			FirstLastName = member.getFirstName();
    		}

    		List<BasicNameValuePair> nameValuePair = new ArrayList<BasicNameValuePair>();
    		nameValuePair.add(new BasicNameValuePair("fullName", FirstLastName));
    		nameValuePair.add(new BasicNameValuePair("membershipTier", member.getMemberShip().getType()));
    		nameValuePair.add(new BasicNameValuePair("customerNumber", member.getCustomerNo()));
    		nameValuePair.add(new BasicNameValuePair("password", member.getPassword()));
    		nameValuePair.add(new BasicNameValuePair("email", member.getEmail()));
    		nameValuePair.add(new BasicNameValuePair("countryKEY",""+Club21Activity.COUNTRY_ID));
			new EmailAsyncTask(this, nameValuePair, APIConstants.API_SENDING_EMEMBER_UPGRADE, this, 241);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * For each country code, copies that country's stores from hashtable, sorts them by name, and
	 * stores the result at the same index in storeLocation.
	 */
	public void getStore1(){
		storesNames = new String[4][];
		for(int i=0;i<CHOICE_COUNTRY[1].length;i++){
			Vector sLocationsVector = (Vector) (hashtable.get(CHOICE_COUNTRY[1][i]));
			if(sLocationsVector != null && sLocationsVector.size() > 0){
				int size = sLocationsVector.size();
				StoreLocation[] sLocations = new StoreLocation[size];
				String[] storesName = new String[size];
				sLocationsVector.copyInto(sLocations);
				
				for(int j=0;j<sLocations.length;j++){
					storesName[j] = sLocations[j].getName();
				}
				
				// Swaps names and StoreLocation objects together so each position keeps the store
				// and its name paired.
				for(int j=0;j<storesName.length;j++){
					for(int x=j+1;x<storesName.length;x++){
							if(storesName[j].compareTo(storesName[x])>0){
								String temStoreName = storesName[j];
								storesName[j]=storesName[x];
								storesName[x] = temStoreName;
								
								StoreLocation tempStore = sLocations[j];
								sLocations[j]=sLocations[x];
								sLocations[x] = tempStore;
							}
					}
				}
				
				// One slot larger than the store count so that position 0 can hold the blank entry
				// and the sorted names start at 1.
				storesNames[i] = new String[size+1];
				
				
				storesNames[i][0] = "";
				
				try{
					System.arraycopy(storesName, 0, storesNames[i], 1, storesName.length);
				}catch(Exception e){
					System.out.println(e+"eee");
				}
				
				storeLocation[i]=sLocations;
				
			}
			
			
		}
	}
	
	/**
	 * Any failed request shows the single no-connection dialog, whose OK returns through caller 25
	 * and goes back.
	 */
	@Override
	public void jsonError(String object, int caller) {
	loadingNoConnectionDialog();
	}
	
	/**
	 * Keeps only locations whose status is ACTIVE and whose code appears in the 210 list, grouped
	 * into one Vector per country; then clears the loading dialog.
	 */
	public void getValidLocation(){
		hashtable = new Hashtable();
		
		for(int i=0,size=tempLocations.length;i<size;i++){
			
			if(tempLocations[i].getStatus().equalsIgnoreCase("ACTIVE")){
				System.out.println("33333"+tempLocations[i].getCode()+":"+tempLocations[i].getName()+
						":"+tempLocations[i].getBrand()+":"+tempLocations[i].getCountry());
				if(locationsvector.contains(tempLocations[i].getCode())){
					if(hashtable.containsKey(tempLocations[i].getCountry())){
						Vector sLocationVec = (Vector) (hashtable.get(tempLocations[i].getCountry()));
						sLocationVec.addElement(tempLocations[i]);
						hashtable.put(tempLocations[i].getCountry(), sLocationVec);
					}else{
						Vector sLocationVec = new Vector();
						sLocationVec.addElement(tempLocations[i]);
						hashtable.put(tempLocations[i].getCountry(), sLocationVec);
					}
				}
			}
			
		}
		dismissLoading();
	}
	
    /**
     * Setting the field to null lets showLoading create a new dialog later.
     */
    public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
    }
	/**
	 * Does nothing if a loading dialog is already showing; the dialog cannot be cancelled by the
	 * user.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
 			loadingDialog.show();
		}
	}	
	/**
	 * errorDialog is never reset, so later errors do not stack further dialogs.
	 */
	public void loadingNoConnectionDialog(){
		if(errorDialog==null){
			errorDialog = Utility.showDialogOK(this, this, "Error", 
					"No Connection", 25);
			errorDialog.show();
		}
		dismissLoading();
	}
}
