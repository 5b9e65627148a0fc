/*
 * Collects up to five purchase invoices for a new membership, checks them with a remote service,
 * creates the profile and then registers the remaining receipts as purchases. Every network task
 * and dialog reports back with an integer id, and jsonCallback or popUpCallback branch on that id
 * to start the next step. On load, two location lists are requested; once both arrive, active
 * stores are grouped and sorted per country for the store picker. Submit runs validation (221),
 * checking, a confirm dialog (22), profile creation (226), profile summary (230), an email (232)
 * and one purchase request (222) per further receipt. Skip goes straight to profile creation with
 * a placeholder transaction.
 */
package com.obsatix.club21android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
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

/**
 * The same object is passed as the callback to every XMLAsyncTask, EmailAsyncTask and dialog, so
 * the process id each one carries is the only thing that tells the two callback methods which step
 * has finished.
 */
public class InvoiceActivity extends MainActivity implements JsonCallback,
		PopupCallback {

	/**
	 * errorDialog is set back to null on each Submit or Skip click, so loadingNoConnectionDialog
	 * can show a new error for each attempt but only one per attempt.
	 */
	private Dialog loadingDialog, errorDialog;

	// UI common view
	private View thisView;
	private LinearLayout club21Layout;
	/**
	 * Receipts the server accepted, filled by checking and copied into valid_Receipt when the user
	 * confirms dialog 22.
	 */
	private Vector validReceiptVec = null;

	/**
	 * Sorted by purchase date, oldest first. Element 0 goes into the CreateProfile transaction and
	 * later elements are sent one by one as simple purchases.
	 */
	private Receipt[] valid_Receipt = null;

	// invoice input views
	private EditText[] txtInvoices;

	/**
	 * All per-row arrays in this class are parallel and indexed by row 0 to 4.
	 */
	private Button[] btnDateOfPurchase;

	private TextView[] choiceCountries;

	private TextView[] choiceStores;

	private EditText[] txtAmounts;

	/**
	 * initUI declares its own local constant with the same value, so the view arrays are sized
	 * there and not from this field.
	 */
	private int NUM_INVOICE = 5;

	/**
	 * The row whose date picker is open. It is set just before the picker is shown and read by
	 * datePickerListener.
	 */
	private int click_date = 0;

	private TextView[] choiceModeOfPayments;

	private DialogStringList dialogCountryList, dialogPaymode;

	private DialogObjectList locationDialog;

	/**
	 * Row 0 holds display names and row 1 holds codes. Position k also selects storeLocation[k],
	 * storesNames[k] and getCurrencyName(k).
	 */
	private String[][] CHOICE_COUNTRY = {
			{ "INDONESIA", "THAILAND", "MALAYSIA", "SINGAPORE" },
			{ "ID", "TH", "MY", "SG" } };

	/**
	 * Both rows are identical, and only row 0 is offered in the picker.
	 */
	private String[][] CHOICE_MODE_OF_PAYMENT = {
			{ "CASH", "MASTERCARD", "AMEX", "NETS", "VISA", "OTHER" },
			{ "CASH", "MASTERCARD", "AMEX", "NETS", "VISA", "OTHER" }

	};
	/**
	 * One sorted store array per country position, filled by getStore1. An entry stays null when
	 * that country has no active store.
	 */
	private StoreLocation[][] storeLocation = new StoreLocation[4][];

	// index database of the selected objects
	private int[] countriesIndex;

	private int[] storesIndex;

	/**
	 * Per-row purchase date. Months are zero-based, as Calendar returns them.
	 */
	private int[] years, months, dates;
	private int currentDate, currentMonth, currentYear;

	private Button btnSubmit, btnskip;

	/**
	 * receipts has one slot per row, with null for blank rows. receipts1 holds only the non-blank
	 * rows in row order; that is the order sent for validation, and checking and popUpCallback
	 * pair the server's answers with it by position.
	 */
	private Receipt[] receipts, receipts1;
	
	private PopupCallback popUpCallback;

	/**
	 * Maps a country code, as returned by StoreLocation.getCountry, to a Vector of the active
	 * stores in that country. It is built by getValidLocation.
	 */
	private Hashtable hashtable;

	/**
	 * Full location list from the 209 response. locationsvector holds the store codes from the 210
	 * response, and a location is offered only if its code is in both.
	 */
	private StoreLocation[] tempLocations;

	private Vector locationsvector;
	
	/**
	 * Set when dialog 22 is confirmed. Together with countSimplePurchase it decides when the
	 * purchase chain stops.
	 */
	public int noSimplePurchase; //numbers of valid receipts 

	private boolean clickSkip;

	private String customerNo;

	/**
	 * Index one past the last receipt handed to the server. processCreateProfile sets it to 1
	 * because receipt 0 travels inside the profile request.
	 */
	public int countSimplePurchase = 0; //numbers of simple purchase request sent to server

	/**
	 * Invoice text of all five rows, blank ones included, so indexOf returns the row position that
	 * error and amount messages show as "Invoice n".
	 */
	private Vector receiptInvoiceNo;

	/**
	 * Static, so its value outlives this screen. It is set from the 230 and 222 responses and read
	 * by the purchase, points and email steps.
	 */
	public static Member member;
	
	public String krisflyer;
	
	public String preferedName;
	
	public String password;
	
	
	public String bonusPoint;
	
	/**
	 * Opening part of the CreateProfile XML taken from the intent. processCreateProfile appends
	 * the transaction and the closing tags to it.
	 */
	public String memberInfo = "";	
	
	/**
	 * Store chosen for each row. It is written only by popup 17, together with the store label.
	 */
	private StoreLocation[] selectedStores;
	
	/**
	 * Sorted store names per country position, each array starting with an empty entry.
	 */
	private String[][] storesNames;
	
	/**
	 * Set at most once, by addPointtoNotEmember.
	 */
	public boolean addedPoint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 	popUpCallback = this;
		memberInfo = (String) getIntent().getExtras().get("member_info");
		krisflyer = (String) getIntent().getExtras().get("KRISFLYER");
		preferedName = (String) getIntent().getExtras().get("PREFER_NAMED");
		password = (String) getIntent().getExtras().get("PASSWORD");
				
		// getToday must run before initUI: initUI labels the date buttons from currentYear,
		// currentMonth and currentDate, and the pickers read years, months and dates.
		getToday();
		initUI();
		getData();
	}

	/**
	 * Both location requests run at the same time. The loading dialog is closed by
	 * getValidLocation once both have answered, or by jsonError.
	 */
	public void getData() {
		LoadingShow();
		getLocation1();
		getLocation2();
	}

	/**
	 * The reply comes back as 218; jsonCallback reads it, but no later step depends on it.
	 */
	public void processUpdateKrisFlyer(String customerNo){
		String updateKrisflyerXML = APIConstants.getAPI_UPDATE_KRISFLYER(customerNo, krisflyer);
		new XMLAsyncTask(this, updateKrisflyerXML,
				"http://Memberson.Org/UpdateMemberSpecialProperties", this,
				218);
		
	}
	
	public void processUpdatePreferNameOnCard(String tokenNo){
		String preferedNameXML = APIConstants.getAPI_UPDATE_PREFERED_NAME_ON_CARD(tokenNo, preferedName);
		new XMLAsyncTask(this,preferedNameXML,
				"http://Memberson.Org/UpdateCard",this,
				229);	
	}
	
	//give member point for simple purchase
	public void processRegisterSimplePurchase(String memberToken,Receipt receipt){
		String registerPurchaseXML = APIConstants.getRegisterSimplePurchase(memberToken,receipt);
		new XMLAsyncTask(this, registerPurchaseXML,
				"http://Memberson.Org/RegisterSimplePurchase", this,
				222);
		
	}

	/**
	 * The reply (230) carries a Member. On success it starts the follow-up updates and the email.
	 */
	public void processGetProfileSummary(String customerNo) {
		String profilSummeryXML = APIConstants
				.getAPI_LOAD_PREFERED_NAME_ON_CARD(customerNo);
		new XMLAsyncTask(this, profilSummeryXML,
				"http://Memberson.Org/GetProfileSummary", this,
				230);
	}

	/**
	 * inputText is a run of receipt elements built by checkValidInvoice. The reply array goes to
	 * checking.
	 */
	public void processCheckVoucherValidation(String inputText) {
		String checkingValidVoucherXML = APIConstants
				.getAPI_CHECKING_VOUCHER(inputText);
		new XMLAsyncTask(this, checkingValidVoucherXML,
				"http://Memberson.Org/ValidateReceipts", this,
				221);

	}

	public void getLocation1() {
		String location1XML = APIConstants.getLocation1();
		new XMLAsyncTask(this, location1XML, "http://Memberson.Org/GetLocationsExt",
				this, 209);
	}

	public void getLocation2() {
		String location2XML = APIConstants.getLocation2();
		new XMLAsyncTask(this, location2XML,
				"http://Memberson.Org/GetList", this,
				210);
	}

	/**
	 * The chosen name comes back to popUpCallback as id 10, with its position as num, which
	 * becomes countriesIndex for the row.
	 */
	public void popUpCountry(int index) {
		dialogCountryList = new DialogStringList(this, "", CHOICE_COUNTRY[0], this,
				10, index);
		dialogCountryList.show();
	}
	public void processCreatePassword(String memberToken, String password) {
		String searchProfileXML = APIConstants.getAPI_CREATE_PASSWORD(
				memberToken, password, "", "");
		new XMLAsyncTask(this, searchProfileXML, "http://Memberson.Org/CreatePassword",
				this, 206);
	}
	/**
	 * Case-insensitive match. Anything other than the first three names, including an empty
	 * string, gives "SG"; for example "Thailand" gives "TH".
	 */
	public String countryShortName(String countryName) {
		String country = "";
		if (countryName.equalsIgnoreCase("INDONESIA")) {
			country = "ID";
		}else if(countryName.equalsIgnoreCase("THAILAND")){
			country = "TH";
		}else if(countryName.equalsIgnoreCase("MALAYSIA")){
			country = "MY";
		}else{
			country = "SG";
		}
		return country;
	}

	/**
	 * Does nothing until getValidLocation has built hashtable, that is, until both location lists
	 * have arrived. The country text shown on the row picks the storeLocation position; the
	 * selection returns as id 17.
	 */
	public void popUpLocation(int index) {
		StoreLocation[] storesLocation = null;
		if (hashtable != null && hashtable.size() > 0 && storeLocation!=null && storeLocation.length>0) {
			if (choiceCountries[index].getText().toString()
					.equalsIgnoreCase(CHOICE_COUNTRY[0][0])) {
				storesLocation = storeLocation[0];
				
			} else if (choiceCountries[index].getText().toString()
					.equalsIgnoreCase(CHOICE_COUNTRY[0][1])) {
				storesLocation = storeLocation[1];
			} else if (choiceCountries[index].getText().toString()
					.equalsIgnoreCase(CHOICE_COUNTRY[0][2])) {
				storesLocation = storeLocation[2];
			} else if (choiceCountries[index].getText().toString()
					.equalsIgnoreCase(CHOICE_COUNTRY[0][3])) {
				storesLocation = storeLocation[3];
			}
			locationDialog = new DialogObjectList(this,
					"Please select the store in which you want to collect your voucher",
					storesLocation, this, 17, index);
			locationDialog.show();
		}

	}

	/**
	 * Selection returns to popUpCallback as id 19.
	 */
	public void popUpModeOfPayment(int index) {
		dialogPaymode = new DialogStringList(this, "Please select th",
				CHOICE_MODE_OF_PAYMENT[0], this, 19,
				index);
		dialogPaymode.show();
	}

	// 3 = all fields blank, 2 = all fields filled, 1 = partly filled
	public int isBlank(int index) {
		int result = 3;
		boolean isInvoiceBlank = txtInvoices[index].getText().toString()
				.equals("");

		boolean isModeOfPaymentBlank = choiceModeOfPayments[index].getText()
				.toString().equals("");
		boolean isStoresBlank = choiceStores[index].getText().toString()
				.equals("");
		boolean isAmountBlank = txtAmounts[index].getText().toString()
				.equals("");

		if (isInvoiceBlank && isModeOfPaymentBlank && isStoresBlank
				&& isAmountBlank) {
			result = 3;
		} else {
			if (!isInvoiceBlank && !isModeOfPaymentBlank && !isStoresBlank
					&& !isAmountBlank) {
				result = 2;
			} else {
				result = 1;
			}
		}

		return result;
	}

	/**
	 * Builds year-month-day with zero-padded month and day; for example, month index 2 and day 7
	 * give "03" and "07". checkValidInvoice puts this string in each receipt.
	 */
	public String getDateFormat(int index) {
		StringBuilder str = new StringBuilder();
		// Months are stored zero-based, so 1 is added before formatting.
		int mon = months[index] + 1;
		String month = mon + "";
		String date = dates[index] + "";
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (date.length() == 1) {
			date = "0" + date;
		}
		str.append(years[index]).append("-").append(month).append("-")
				.append(date);
		return str.toString();
	}
	
	/**
	 * The first pass stops at the first partly filled row and counts fully blank rows. Then
	 * receipts are built, duplicates are rejected and the validation XML is sent. Every exit that
	 * shows a message dismisses the loading dialog that the Submit click opened.
	 */
	public void checkValidInvoice() {
		int result;
		boolean invalid = false;
		int invoice = 0;
		int numBlank = 0;
		do {
			result = isBlank(invoice);
			if (result == 1) {
				dismissLoading();
				Dialog dialog;
				dialog = Utility.showDialog(this, "Message",
						"Please complete all fields under Invoice" + (invoice+1));
				
				dialog.show();
				invalid = true;
			} else {
				if (result == 3) {
					numBlank++;
				}
    
			}
			invoice++;
		} while (invoice < NUM_INVOICE && !invalid);

		if (!invalid) {

			// If all five rows are blank, nothing is sent.
			if (numBlank != NUM_INVOICE) {

				receipts = new Receipt[NUM_INVOICE];
				receiptInvoiceNo = new Vector<String>();

				Vector<Receipt> v = new Vector<Receipt>();
				for (int i = 0; i < NUM_INVOICE; i++) {
					String invoice1, amount;
					invoice1 = txtInvoices[i].getText().toString();
					amount = txtAmounts[i].getText().toString();
					// Blank rows are added too, so positions in receiptInvoiceNo match row
					// numbers.
					receiptInvoiceNo.addElement(invoice1);
					if (!invoice1.equals("")) {
						// A row that passed isBlank has store text, and that text is only set
						// together with selectedStores (and cleared when the country changes), so
						// loc is present here.
						StoreLocation loc = selectedStores[i];
						String locationID = loc.getId();
						// The currency comes from the row's country position and the country code
						// from its displayed name. Both follow the same picker choice.
						receipts[i] = new Receipt(invoice1, getDateFormat(i),
								amount, loc.getName(), locationID,
								choiceModeOfPayments[i].getText().toString(),
								getCurrencyName(countriesIndex[i]),
								getCountrySN(choiceCountries[i].getText().toString()));
						v.addElement(receipts[i]);
					}
				}
				receipts1 = new Receipt[v.size()];
				v.copyInto(receipts1);

				// Duplicates are found by exact string equality, so "A1" and "a1" are both
				// accepted.
				Vector invoiceVec = new Vector();
				for (int i = 0; i < v.size(); i++) {
					if (invoiceVec.contains(receipts1[i].getInvoiceNo())) {
						dismissLoading();
						Dialog dialog ;
						dialog = Utility.showDialog(this, "Error", 
								"Duplicate Invoice No");
						dialog.show();				
						return;
					} else {
						invoiceVec.addElement(receipts1[i].getInvoiceNo());
					}
				}

				StringBuffer inputText = new StringBuffer();
				for (int i = 0; i < receipts1.length; i++) {
					receipts1[i].getCountryCode();
					String amount = "";
					// Indonesian amounts are sent in thousands
					if (receipts1[i].getCountryCode().equalsIgnoreCase("ID")) {
						// The amount is parsed as a float, divided and then truncated. For
						// example, "250500" is sent as 250.
						int tempAmount = (int) (Float.parseFloat(receipts1[i].getAmount())/1000);
						amount = String.valueOf(tempAmount);
					}else{
						amount = receipts1[i].getAmount();
					}
					String receiptsInfo = "<receipt>" + "<location>"
							+ (receipts1[i].getLocationID())
							+ "</location>" +

							"<receipt-no>" + receipts1[i].getInvoiceNo()
							+ "</receipt-no>" + "<date>"
							+ (receipts1[i].getDateOfPurchase()) + "</date>"
							+ "<amount>" + amount + "</amount>"
							+ "</receipt>";
					inputText.append(receiptsInfo);
				}

				processCheckVoucherValidation(inputText.toString());
			} else {
				dismissLoading();
				Dialog dialog ;
				dialog = Utility.showDialog(this, "Message",
						"Please fill up at least one invoice to proceed");
				dialog.show();
			}
		}
	}

	/**
	 * Maps a CHOICE_COUNTRY position to a currency: 0 IDR, 1 THB, 2 MYR, and 3 or any other value
	 * SGD.
	 */
	public String getCurrencyName(int invoiceID) {
		return invoiceID == 0 ? "IDR" : invoiceID == 1 ? "THB"
				: invoiceID == 2 ? "MYR" : invoiceID == 3 ? "SGD" : "SGD";
	}
	/**
	 * Appends one transaction to memberInfo. Skip uses store HQ, today's date, a fixed receipt
	 * number and amount 0. Otherwise the oldest valid receipt is used; if there is none, a
	 * zero-amount transaction is used whose store and currency depend on COUNTRY_ID.
	 */
	public void processCreateProfile() {
		StringBuffer profileStringBuffer = new StringBuffer(memberInfo);
		String invoice1Data;
		
		if (clickSkip) {
			invoice1Data =  "<country-code>"+APIConstants.getCountryID()+
							"</country-code><store-code>" +"HQ"+"</store-code>" +
							"<pos-id></pos-id>"+"<operator-id></operator-id><date>"+
							Club21Activity.todayDate+"</date>"+
							"<receipt>12345</receipt>"+
							"<items currency=\"SGD\"><item code=\"PUR01\" qty=\"1\">0</item></items></transaction></registration>";		

			profileStringBuffer.append(invoice1Data);
			
		} else {
			// Receipt 0 is consumed by the profile itself, so the purchase chain starts at index
			// 1.
			countSimplePurchase = 1;
			if (valid_Receipt != null && valid_Receipt[0] != null) {
				if(Club21Activity.COUNTRY_ID == 6){
				// When a valid receipt exists, both COUNTRY_ID branches build the same transaction
				// from valid_Receipt[0].
				invoice1Data =  "<country-code>"+APIConstants.getCountryID()+"</country-code>"+
					"<store-code>"+valid_Receipt[0].getStoreName()+"</store-code>"+
					"<pos-id></pos-id>"+"<operator-id></operator-id><date>"+
					valid_Receipt[0].getDateOfPurchase()+"</date>"+
					"<receipt>"+valid_Receipt[0].getInvoiceNo()+"</receipt>"+
					"<items currency=\""+valid_Receipt[0].getCurrency()+"\"><item code=\"PUR01\" qty=\"1\">"+
					valid_Receipt[0].getAmount()+"</item></items></transaction></registration>";
				}else{
					invoice1Data =  "<country-code>"+APIConstants.getCountryID()+"</country-code>"+
							"<store-code>"+valid_Receipt[0].getStoreName()+"</store-code>"+
							"<pos-id></pos-id>"+"<operator-id></operator-id><date>"+
							valid_Receipt[0].getDateOfPurchase()+"</date>"+
							"<receipt>"+valid_Receipt[0].getInvoiceNo()+"</receipt>"+
							"<items currency=\""+valid_Receipt[0].getCurrency()+"\"><item code=\"PUR01\" qty=\"1\">"+
							valid_Receipt[0].getAmount()+"</item></items></transaction></registration>";
				}
			} else {
				// With no valid receipt, COUNTRY_ID 6 gets store HQ in SGD and every other value
				// gets store TCRM in THB, both with receipt 0 and amount 0.
				if(Club21Activity.COUNTRY_ID == 6){
					invoice1Data =  "<country-code>"+APIConstants.getCountryID()+
					"</country-code><store-code>"+"HQ"+"</store-code>"+
					"<pos-id></pos-id>"+"<operator-id></operator-id><date>"
					+Club21Activity.todayDate+"</date>"+
					"<receipt>"+ 0+"</receipt>"+
					"<items currency=\"SGD\"><item code=\"PUR01\" qty=\"1\">0</item></items></transaction></registration>";
				}else{
					invoice1Data =  "<country-code>"+APIConstants.getCountryID()+
					"</country-code><store-code>"+"TCRM"+"</store-code>"+
					"<pos-id></pos-id>"+"<operator-id></operator-id><date>"
					+Club21Activity.todayDate+"</date>"+
					"<receipt>"+ 0+"</receipt>"+
					"<items currency=\"THB\"><item code=\"PUR01\" qty=\"1\">0</item></items></transaction></registration>";
				}
			}
			profileStringBuffer.append(invoice1Data);
		}

		// The closing tags must come last because memberInfo opens the envelope and the
		// transaction goes inside it.
		profileStringBuffer.append(getProfilEndXML());
		new XMLAsyncTask(this, profileStringBuffer.toString(),
				"http://Memberson.Org/CreateProfile", this,
				226);

	}

	public String getProfilEndXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("</input></CreateProfile>"
				+ "</soap:Body></soap:Envelope>");
		return sb.toString();
	}

	/**
	 * Inflates the invoice layout into the parent's club21Layout, wires Submit, Skip and Back, and
	 * binds five rows of input views. Each row's listeners capture that row's index.
	 */
	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.invoice, null);

		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}

		Utility.getChangeFont(thisView, this);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				errorDialog = null;
				LoadingShow();
				// clickSkip decides how processCreateProfile builds the transaction and which
				// branch the 232 reply takes.
				clickSkip = false;
				checkValidInvoice();
			}
		});

		btnskip = (Button) findViewById(R.id.btnskip);
		btnskip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				errorDialog = null;
				LoadingShow();
				// Skip bypasses invoice validation entirely.
				clickSkip = true;
				processCreateProfile();
			}
		});
		
		Button btnMenuButton = (Button)this.findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		Utility.getChangeFont(btnMenuButton, this);


		// This local constant shadows the field of the same name.
		final int NUM_INVOICE = 5;
		
		selectedStores = new StoreLocation[NUM_INVOICE];
		countriesIndex = new int[NUM_INVOICE];
		storesIndex = new int[NUM_INVOICE];

		txtInvoices = new EditText[NUM_INVOICE];

		btnDateOfPurchase = new Button[NUM_INVOICE];

		choiceCountries = new TextView[NUM_INVOICE];

		choiceStores = new TextView[NUM_INVOICE];

		txtAmounts = new EditText[NUM_INVOICE];

		choiceModeOfPayments = new TextView[NUM_INVOICE];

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

		for (int i = 0; i < NUM_INVOICE; i++) {
			// A final copy is needed so the anonymous listeners below can capture the row index.
			final int index = i;
			// Position 3 is SINGAPORE in CHOICE_COUNTRY, so the default row currency is SGD.
			countriesIndex[index] = 3;
			btnDateOfPurchase[index].setText(getDateString(currentYear,
					currentMonth, currentDate));
			choiceCountries[index].setText("SINGAPORE");

			choiceModeOfPayments[index]
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popUpModeOfPayment(index);
						}
					});

			// set onclick listener for the stores
			choiceStores[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpLocation(index);
				}
			});

			choiceCountries[index]
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popUpCountry(index);
						}
					});

			btnDateOfPurchase[index]
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only one picker is open at a time, so a single shared row index is
							// enough for datePickerListener.
							click_date = index;
							DatePickerDialog datePicker = new DatePickerDialog(
									InvoiceActivity.this, datePickerListener, years[index], months[index], dates[index]);
							datePicker.show();
						}
					});

		}

	}

	// get current date, month and year;
	public void getToday() {

		// Every row's date starts as today.
		Calendar calendar = Calendar.getInstance();
		currentDate = calendar.get(Calendar.DATE);
		currentMonth = calendar.get(Calendar.MONTH);
		currentYear = calendar.get(Calendar.YEAR);

		years = new int[NUM_INVOICE];
		months = new int[NUM_INVOICE];
		dates = new int[NUM_INVOICE];
		for (int i = 0; i < NUM_INVOICE; i++) {
			years[i] = currentYear;
			months[i] = currentMonth;
			dates[i] = currentDate;
		}

	}

	/**
	 * month must be 0 to 11 because it indexes the name table; for example, (year, 0, 5) gives "5
	 * Jan year".
	 */
	public String getDateString(int year, int month, int date) {
		String[] months = { "Jan", "Feb", "March", "April", "May", "June",
				"July", "Aug", "Sept", "Oct", "Nov", "Dec" };
		return date + " " + months[month] + " " + year;
	}

	// date picker listenner
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			int year = selectedYear;
			int month = selectedMonth;
			int day = selectedDay;
			years[click_date] = year;
			months[click_date] = month;
			dates[click_date] = day;
			btnDateOfPurchase[click_date].setText(getDateString(year, month, day));
		}
	};

	@Override
	public void popUpCallback(Object data, int processID, Object obj, int num,int index) {
		
		if(processID == 24){
			startActivity(new Intent(InvoiceActivity.this,
					Club21Activity.class));
			// currentScreen is set before the login screen starts, on top of Club21Activity.
			Club21Activity.currentScreen = 2;
			Intent memberLoginIntent = new Intent(InvoiceActivity.this,
					MemberLoginActivity.class);
			startActivity(memberLoginIntent);
		}else
		if (processID == 22) {
			LoadingShow();
			valid_Receipt = new Receipt[validReceiptVec.size()];

			validReceiptVec.copyInto(valid_Receipt);

			// assign store name from user's input to valid_Receipt
			// (note:valid_Receipt is object from receipts1)
			for (int i = 0; i < valid_Receipt.length; i++) {
				// Store name and country code are copied from receipts1 by position, the same
				// pairing checking uses. This must happen before the sort, which breaks that
				// pairing.
				valid_Receipt[i].setStoreName(receipts1[i].getStoreName());
				valid_Receipt[i].setCountryCode(receipts1[i].getCountryCode());
			}
			
			//sort receipt by date
			for (int i = 0; i < validReceiptVec.size(); i++) {
				for (int j = i + 1; j < validReceiptVec.size(); j++) {
					if (valid_Receipt[i].getDateOfPurchase().compareTo(
							valid_Receipt[j].getDateOfPurchase()) > 0) {
						Receipt tempReceipt = valid_Receipt[i];
						valid_Receipt[i] = valid_Receipt[j];
						valid_Receipt[j] = tempReceipt;
					}
				}
			}
			noSimplePurchase = validReceiptVec.size();		
			
			processCreateProfile();
			return;

		} else {
			if (processID == 10) {
				// Changing country clears the store, because each country has its own store list;
				// num is the country's position.
				choiceCountries[index].setText((String) data);
				choiceStores[index].setText("");
				if (dialogCountryList != null) {
					dialogCountryList.dismiss();
					dialogCountryList = null;
				}
				countriesIndex[index] = num;
			} else if (processID == 19) {
				choiceModeOfPayments[index].setText((String) data);
				if (dialogPaymode != null) {
					dialogPaymode.dismiss();
					dialogPaymode = null;
				}
			} else if (processID == 17) {
				// This local variable shadows the storeLocation field.
				StoreLocation storeLocation = (StoreLocation) data;
				choiceStores[index].setText(storeLocation.getName());
				selectedStores[index] = storeLocation;
				if (locationDialog != null) {
					locationDialog.dismiss();
					locationDialog = null;
				}
			} else if(processID == 25){
				onBackPressed();
			} 
		}

	}

	/**
	 * Copies currency and payment mode from receipts1 by position and restores IDR amounts from
	 * thousands. It then compares the integer part of each server amount with the entered amount.
	 * For example, "250000" IDR is sent as 250, comes back as 250 and becomes 250000, which
	 * matches, giving "Invoice 1 amount = 250000".
	 */
	public void checking(Receipt[] validReceipts) { 
		if (validReceipts != null && validReceipts.length > 0) {
			StringBuffer strBuffer = new StringBuffer();
			StringBuffer strBuffer1 = new StringBuffer();
			validReceiptVec = new Vector();

			for (int i = 0, size = validReceipts.length; i < size; i++) {
				validReceipts[i]
						.setCurrency(receipts1[i].getCurrency());
				validReceipts[i].setPaymentMode(receipts1[i]
						.getPaymentMode());
				Receipt receipt = validReceipts[i];
				
				//check if the invoice is Indonesia currency, times thousand
				if (receipt.getCurrency().equals("IDR")) {
					String amount = validReceipts[i].getAmount();
					float sum = Float.parseFloat(amount);
					sum = sum * 1000;
					String resultAmount = String
							.valueOf((int) sum);
					validReceipts[i].setAmount(resultAmount);
				}
				if (receipt.isValidInvoice()) {
					validReceiptVec.addElement(receipt);
					// no is the row index, so no + 1 is the invoice number the user sees.
					int no = receiptInvoiceNo.indexOf(receipt.getInvoiceNo());
					receipt.setValidInvoice(true);
					int receiptAmount = 0;
					int amount = 0;
					// An amount that fails to parse stays 0 for this comparison.
					try {
						float f = Float.parseFloat(receipt.getAmount());
						receiptAmount = (int) f;
						f = Float.parseFloat(receipts1[i].getAmount());
						amount = (int) f;

					} catch (Exception e) {
						System.out.println(e);
					}
					if (amount == receiptAmount) {
						strBuffer.append("Invoice "
								+ (no + 1)
								+ " amount = "
								+ receipts1[i].getAmount()
								+ "\n");
					} else {
						strBuffer1.append("Invoice "
								+ (no + 1)
								+ " is Invalid.\n ");
					}
				} else {
					int no = receiptInvoiceNo.indexOf(receipt.getInvoiceNo());
					strBuffer1
							.append("Invoice "
									+ (no + 1)
									+ " is Invalid.\n ");
				}
			}
			
			dismissLoading();

			String msg1 = strBuffer.toString();

			String tempStr = strBuffer1.toString();
			// One invalid or mismatched invoice blocks the whole batch, and no confirm dialog is
			// shown.
			if (!tempStr.equals("")) {
				Dialog dialog;
				dialog = Utility.showDialog(this, "Error", tempStr
						+ "For assistance, please call +65 60000000 (Mon-Fri during office hours) or Email: support@shop.example");
				dialog.show();
				return;
			}
			

			// Choosing OK returns id 22 to popUpCallback, which starts profile creation.
			DialogOKCancel askingSignInDialog = new DialogOKCancel(this, this,
					22,
					"Receipt Amount", msg1);
			askingSignInDialog.show();

		}

	}
	
	/**
	 * Sends valid_Receipt[index] using the token of the static member. With no token, the chain
	 * stops with an error message.
	 */
	public void getSimplePurchase(int index){
		try {
			Token token = member.getMemberShip().getToken();
			if(token!=null){
				String tokenNo = token.getTokenNo();
			processRegisterSimplePurchase(tokenNo, valid_Receipt[index]);
			}else{
				dismissLoading();
				Dialog dialog ;
				dialog = Utility.showDialog(this, "Error", "No valid Token");
				dialog.show();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void jsonCallback(Object data, int processid, int index) {
		if(processid == 240){
			bonusPoint =(String) data;
			
		}else
		if(processid == 232){
			if(((String)data).equalsIgnoreCase("OK")){
				addPointtoNotEmember();
				if (!clickSkip) {
				// Example with three valid receipts: after the profile the count is 1, this branch
				// raises it to 2 and sends index 1, the next 222 reply raises it to 3 and sends
				// index 2, and the last 222 reply shows success.
				if(noSimplePurchase > 1){
					countSimplePurchase ++;
					getSimplePurchase(countSimplePurchase-1);	
				}else{
					dismissLoading();
					Utility.showDialogOK(popUpCallback, this, "Message",
							Club21Messages.MSG_CREDITPURCHASE_SUCCESS[Club21Activity.STRING_ID], 24).show();
				}
				}else{
					// The Skip path has no receipts to register, so it goes straight to the login
					// screens.
					startActivity(new Intent(InvoiceActivity.this,
							Club21Activity.class));
					Club21Activity.currentScreen = 2;
					Intent memberLoginIntent = new Intent(InvoiceActivity.this,
							MemberLoginActivity.class);
					startActivity(memberLoginIntent);
				}
			}
			
		}
		else if(processid == 226){		
			// The reply is the new customer number; null or empty means registration failed.
			customerNo = (String) data;
			if (customerNo != null && !customerNo.equalsIgnoreCase("")) {
				processGetProfileSummary(customerNo);
			} else {
				dismissLoading();
				Dialog dialog ;
				dialog = Utility.showDialog(this, "Error", "Registeration Fail");
				dialog.show();

			}
		}else if (processid == 218){
			String temp = (String)data;
			if(temp!=null){
				if (temp.equals("0")) {
					
				}
			}
		}else if(processid==206){
			String tempResult = (String)data;
			if (tempResult.equals("0")) {
	
			} 
		}else if (processid == 229){
			Member member = (Member)data;
			if(member!=null){
				if (member.getResult().equals("0")) {
					if (!member.getCustomerNo().equals("")) {
						
					}
				}
			}
		}else if (processid == 230) {
			// Stores the member, then starts the KrisFlyer update, password creation, the
			// name-on-card update when a token exists, and the welcome email. Only the email reply
			// (232) continues the chain.
			Member tempMember = (Member) data;
			if (tempMember != null && tempMember.getResult().equals("0")
					&& !tempMember.getCustomerNo().equals("")) {
				InvoiceActivity.member=tempMember;
				
			processUpdateKrisFlyer(customerNo);
			processCreatePassword(customerNo, password);
			if(tempMember!=null&&tempMember.getMemberShip()!=null&&tempMember.getMemberShip().getToken()!=null){
				Token token = tempMember.getMemberShip().getToken();
				if(token!=null){
					processUpdatePreferNameOnCard(token.getTokenNo());
				}
			}

			sendEmailCreateprofile(InvoiceActivity.member.getCustomerNo());
				
				Dialog dialog ;
				dialog = Utility.showDialog(this, "Message", "Created Profile");
				dialog.show();

			}
		}else if(processid == 209){
			tempLocations = (StoreLocation[]) data;
		}else if(processid == 210){
			locationsvector = (Vector) data;
		}else if(processid == 221){
			Receipt[] validReceipts = (Receipt[])data;
			
			checking(validReceipts);
		}
		else if(processid == 222){
			// Success requires result "0" and a non-empty customer number; anything else stops the
			// chain with the failure message.
			Member tempMember = (Member) data;
			if (tempMember != null && !tempMember.getCustomerNo().equals("") &&
					tempMember.getResult().equals("0")) {
				InvoiceActivity.member=tempMember;
				addPointtoNotEmember();
				if (countSimplePurchase < noSimplePurchase ) {
					countSimplePurchase++;
					getSimplePurchase(countSimplePurchase - 1);
				} else {
					dismissLoading();
					Dialog dialog ;
					dialog = Utility.showDialogOK(popUpCallback, this, "Message",
							Club21Messages.MSG_CREDITPURCHASE_SUCCESS
							[Club21Activity.STRING_ID]  ,24);
					dialog.show();
				}
			} else {
				dismissLoading();
				Dialog dialog ;
				dialog = Utility.showDialog(this, "Error", 
						Club21Messages.MSG_CREDITPURCHASE_FAIL
						[Club21Activity.STRING_ID]);
				dialog.show();
				
			} 
			
		}
		
		// both location lists loaded
		if((processid == 209 || processid == 210) &&
				tempLocations!=null &&
				locationsvector != null){
					getValidLocation();
					getStore1();
				
		}
		
	}
	
	
	
	/**
	 * Posts the new member's details as form pairs. The reply returns as 232.
	 */
	public void sendEmailCreateprofile(String customerNo){
		try{
			List list = new ArrayList();
			list.add(new BasicNameValuePair("fullName", member.getName()));
			list.add(new BasicNameValuePair("membershipTier", member.getMemberShip().getType()));
			list.add(new BasicNameValuePair("customerNumber", member.getCustomerNo()));
			list.add(new BasicNameValuePair("password", password));
			list.add(new BasicNameValuePair("countryKEY", Club21Activity.COUNTRY_ID+""));
			new EmailAsyncTask(this, list, APIConstants.API_SENDING_EMAIL_CREATE_MEMBER, this, 232);
		}catch(Exception e){
			
		}
	}
	
	
	/**
	 * Uses the first name when the full name is empty; the reply returns as 241.
	 */
	public void upgradeMemberType(){
		try{		
			String name;
			if(!member.getName().equals("")){
				name =member.getName();
			}else
			name = member.getFirstName();
			List list = new ArrayList();
			list.add(new BasicNameValuePair("fullName", name));
			list.add(new BasicNameValuePair("membershipTier", member.getMemberShip().getType()));
			list.add(new BasicNameValuePair("customerNumber", member.getCustomerNo()));
			list.add(new BasicNameValuePair("password", member.getPassword()));
			list.add(new BasicNameValuePair("email", member.getEmail()));
			list.add(new BasicNameValuePair("countryKEY", Club21Activity.COUNTRY_ID+""));
			new EmailAsyncTask(this, list, APIConstants.API_SENDING_EMEMBER_UPGRADE, this, 241);
		}catch(Exception e){
			
		}
	}

	/**
	 * Requires hashtable from getValidLocation, and its keys must equal the codes in
	 * CHOICE_COUNTRY[1]. Names are sorted ascending and the store objects are swapped alongside
	 * them so both stay paired. For example, names B and A give stores [A, B] and storesNames ["",
	 * "A", "B"].
	 */
	public void getStore1() {
		storesNames = new String[4][];
		for (int k = 0; k < CHOICE_COUNTRY[1].length; k++) {

			Vector storeVector = (Vector) hashtable.get(CHOICE_COUNTRY[1][k]);
			if (storeVector != null && storeVector.size() > 0) {
				int size = storeVector.size();
				StoreLocation[] stores = new StoreLocation[size];
				String[] storesName = new String[size];
				storeVector.copyInto(stores);
				for (int i = 0; i < stores.length; i++) {
					storesName[i] = stores[i].getName();
				}
				// sort the location
				for (int i = 0; i < storesName.length; i++) {
					for (int j = i + 1; j < storesName.length; j++) {
						if (storesName[i].compareTo(storesName[j]) > 0) {
							String temStoreName = storesName[i];
							storesName[i] = storesName[j];
							storesName[j] = temStoreName;
							StoreLocation tempStore = stores[i];
							stores[i] = stores[j];
							stores[j] = tempStore;
						}
					}
				}
				storesNames[k] = new String[size + 1];
				storesNames[k][0] = "";
				try {
					System.arraycopy(storesName, 0, storesNames[k], 1,
							storesName.length);
				} catch (Exception e) {
					System.out.println(e + "eee");
				}
				storeLocation[k] = stores;
				
			}
		}
	}
	

	@Override
	public void jsonError(String msg, int processID) {
		loadingNoConnectionDialog();
		
	}
	
	// group active stores found in both location lists by country
	public void getValidLocation() {
		this.hashtable = new Hashtable();
		int size = tempLocations.length;

		for (int i = 0; i < size; i++) {

			if (tempLocations[i].getStatus().equalsIgnoreCase("ACTIVE")) {
				System.out.println("33333" + tempLocations[i].getCode() + ":"
						+ tempLocations[i].getName() + ":"
						+ tempLocations[i].getBrand() + ":"
						+ tempLocations[i].getCountry());
				if (locationsvector.contains(tempLocations[i].getCode())) {
					if (hashtable.containsKey(tempLocations[i].getCountry())) {
						Vector countryName = (Vector) hashtable
								.get(tempLocations[i].getCountry());
						countryName.addElement(tempLocations[i]);
						// The put stores the same vector again; the element was already added in
						// place.
						hashtable.put(tempLocations[i].getCountry(),
								countryName);
					} else {
						Vector countryName = new Vector();
						countryName.addElement(tempLocations[i]);
						hashtable.put(tempLocations[i].getCountry(),
								countryName);
					}
				}
			}
		}
		dismissLoading();
	}
	
	public void LoadingShow(){
		loadingDialog = Utility.showProgressDialog(this);
		loadingDialog.show();
	}
	
	/**
	 * Sets addedPoint once when the membership type lacks "e-Member", the membership number is
	 * non-empty and the tier starts with "SG"; it changes nothing else.
	 */
	public void addPointtoNotEmember() {
		
				if (member.getMemberShip().getType().indexOf("e-Member") == -1) {
				if(!addedPoint){
				if(member.getMemberShip()!=null&&!member.getMemberShip().getMembershipNo().equals("")
						&&member.getMemberShip().getTier().startsWith("SG")){
				addedPoint = true;
				}
					}
					}
				
	}	
	
	/**
	 * Same mapping as countryShortName: unknown names give "SG".
	 */
	public String getCountrySN(String countryName){
		String CountryShortName = null;
		if(countryName.equalsIgnoreCase("INDONESIA")){
			CountryShortName = "ID";
		}else if(countryName.equalsIgnoreCase("THAILAND")){
			CountryShortName = "TH";
		}else if (countryName.equalsIgnoreCase("MALAYSIA")){
			CountryShortName = "MY";
		}else CountryShortName = "SG";
		
		return CountryShortName;
	}
	/**
	 * Does nothing when no dialog is held, so every exit path can call it.
	 */
	public void dismissLoading(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * The errorDialog check means several failing requests, such as both location calls, show one
	 * dialog until Submit or Skip resets it.
	 */
	public void loadingNoConnectionDialog() {
		if (this.errorDialog == null) {
			errorDialog = Utility.showDialogOK(this, this, 
					"Error", 
					"No Connection",25);
			errorDialog.show();
		}
		
		dismissLoading();
		
	}
	/**
	 * Unlike LoadingShow, this shows a non-cancelable dialog and only when none is already held.
	 */
	public void loadingDialog() {
		if (this.loadingDialog == null) {
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}
}
