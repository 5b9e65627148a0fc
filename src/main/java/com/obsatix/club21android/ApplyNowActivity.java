/*
 * Runs a membership application form: it collects personal details, three addresses and contact
 * preferences, checks them on the device, then asks the remote service whether the email, mobile
 * number and ID number are already registered before passing a registration XML to
 * InvoiceActivity. On start it shows a wait dialog and requests the country list (process id 99);
 * that reply builds the lookup tables and starts loading the embedded state list (id 98), whose
 * reply closes the dialog. Picker choices come back through popUpCallback and server or loader
 * replies through jsonCallback, both keyed by the integer process id given when the dialog or task
 * was made. Each address block switches between a state picker (for TH, MY and US) and a free-text
 * state box. The birth date is held as three ints with a zero-based month.
 */
package com.obsatix.club21android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.City;
import com.obsatix.club21android.Parser.Country;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.connection.ReadingEmbeddedAsyncTask;
import com.obsatix.club21android.connection.XMLAsyncTask;
import com.obsatix.club21android.dialog.DialogObjectList;
import com.obsatix.club21android.dialog.DialogStringList;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/**
 * Serves as its own picker callback, server-reply callback and checkbox listener, so every dialog
 * and async task made here reports back to this one object; the process id passed at creation is
 * the only thing that tells the replies apart.
 */
public class ApplyNowActivity extends MainActivity implements PopupCallback, JsonCallback, CompoundButton.OnCheckedChangeListener {


	/**
	 * Form layout inflated in initUI and added to club21Layout; the font helper is applied to it
	 * once after inflation.
	 */
	private View thisView;
	/**
	 * Connection error dialog; while it is non-null, loadingNoConnectionDialog won't open another,
	 * and the submit button resets it to null.
	 */
	private Dialog errorDialog;

	private TextView choiceTitle;
	
	private EditText txtGivenName;
	private EditText txtSurname;

	private TextView txt5;
	private EditText txtpreferedName;
	private TextView choiceGender;
	private EditText txtNRIC;
	private EditText txtHomePhone;
	private EditText txtMobilePhone;
	
	private EditText txtEmail;
	private EditText txtconfirmEmail;

	private EditText txtPassword;
	private EditText txtConfirmPassword; 
	
	private Button btnBirthday;
	private Button btnSubmit;
	private TextView choiceMaritalStatus;
	private TextView choiceNationality;
	private TextView choiceOccupation;
	private EditText txtNoOfChild;
	private EditText txtPromotioncode;
	private EditText txtKrisflyer;
	
	private EditText txtAddress1;
	private EditText txtAddress2;
	private EditText txtAddress3; 
	private EditText txtPostalCode;
	private TextView choiceCountry;
	private TextView choiceState;
	private TextView choiceTypeofResidence;
	private RelativeLayout billingLayout;
	
	private LinearLayout billingLinearLayout;
	private TextView lblBillingAddress;
	private ImageView btnBillingArrow;

	private RelativeLayout shippingLayout;
	private LinearLayout shippingLinearLayout;
	private TextView lblShippingAddress;
	private ImageView btnShippingArrow;
	
	private RelativeLayout communicationLayout;
	private LinearLayout communicationLinearLayout;
	private TextView lblCommunicationPreference;
	private ImageView btnCommunicationArrow;
	private TextView txtState;
	private CheckBox chkSameShipping;
	private CheckBox chkSameBilling;
	private EditText txtBillingAddress1;
	private EditText txtBillingAddress2;
	private EditText txtBillingAddress3;
	private EditText txtBillingPostalCode;
	private TextView choiceBillingCountry;
	private TextView choiceBillingState;
	private EditText txtBillingStateRegion;

	
	private EditText txtShippingAddress1;
	private EditText txtShippingAddress2;
	private EditText txtShippingAddress3;
	private EditText txtShippingPostalCode;
	private TextView choiceShippingCountry;
	private TextView choiceShippingState;
	private EditText txtShippingStateRegion;
	
	
	private CheckBox chkAllAbove;
	private CheckBox chkCall;
	private CheckBox chkMessaging;
	private CheckBox chkMail;
	private CheckBox chkEmail;
	private CheckBox chkCOMO;
	private CheckBox chkeStatement;
	private TextView chkSuperNature1;
	private CheckBox chkSNEmail;
	private CheckBox chkSNMail;
	private CheckBox chkSNMessaging;
	private CheckBox chkSNCalls;
	private CheckBox chkSNAllAbove;

	private TextView chkKid1;
	private CheckBox chkKidEmail;
	private CheckBox chkKidMail;
	private CheckBox chkKidMessaging;
	private CheckBox chkKidCalls;
	private CheckBox chkKidAllAbove;
	private CheckBox chkCulina;

	/**
	 * Open or closed state of the three collapsible sections; each starts false and flips on every
	 * tap of its header.
	 */
	private boolean showBilling;
	private boolean showShipping;
	private boolean showCommunication;
	
	private LinearLayout club21Layout;

	private LinearLayout SNLayout;

	
	/**
	 * Country short code to City[] state list, filled by the embedded plist reply (id 98); while
	 * it is null, country picks leave the state arrays as they were.
	 */
	private Hashtable cityHashTable = null;
	
	/**
	 * State arrays shown by the home, billing and shipping state pickers; each is replaced when
	 * its country is picked or copied, and its picker won't open while the array is null.
	 */
	private City[] stateData;
	private City[] stateBillingData;
	private City[] stateShippingData;
	/**
	 * Country list from the id 99 reply; null until then, and the country and nationality pickers
	 * check it before opening.
	 */
	private Country[] countries;
	
	/**
	 * Country display name to Country, used to turn the chosen name back into its short code for
	 * the XML.
	 */
	private Hashtable countryLongHashTable;
	/**
	 * Birth date as day, zero-based month and year, so a July pick stores 6; getToday sets all
	 * three to today's date.
	 */
	private int birthDate;
	private int birthMonth;
	private int birthYear;
	private String profileData;

	private DialogStringList  dialogTitleList;
	private DialogStringList  dialogGenderList;
	private DialogStringList  dialogMaritalStatus;
	private DialogStringList  dialogOccupation;
	private DialogStringList  dialogTypeOfResidence;

	private DialogObjectList  dialogNationality;
	private DialogObjectList  dialogState;
	private DialogObjectList  dialogStateShipping;
	private DialogObjectList  dialogStateBilling;
	private DialogObjectList  dialogCountry;
	private DialogObjectList  dialogCountryShipping;
	private DialogObjectList  dialogCountryBilling;
	
	private Country nationalityCountry;
	private Country currentCountry;
	private Country shippingCountry;
	private Country billingCountry ;
	
	/**
	 * Country short code to Country, the reverse of countryLongHashTable, read by getCountryName.
	 */
	private Hashtable countryHashTable;
	/**
	 * This activity, stored so it can be handed to every picker dialog as the PopupCallback.
	 */
	private PopupCallback popupcallback;
	/**
	 * Mobile number and email from the starting intent, used to prefill the form in initUI.
	 */
	private String mobile;
	private String emailaddress;
	private String password;
	
	/**
	 * The single non-cancelable progress dialog; null while none is shown.
	 */
	private Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		popupcallback = this;
		// The starting intent must carry extras; getExtras returns null when none were put, which
		// would throw here.
		mobile = (String) this.getIntent().getExtras().get("MOBILE");
		emailaddress = (String) this.getIntent().getExtras().get("EMAIL");
		
		// getToday runs before initUI so the birthday button label and the date picker start on
		// today's date.
		getToday();
		initUI();
		// Starts the country and state loading chain after the views exist; the country pickers
		// stay closed until its first reply arrives.
		processData();
	}
	
	/**
	 * Shows the no-connection error at most once until the submit button clears errorDialog, then
	 * drops the progress dialog so the form can be used again.
	 */
	public void loadingNoConnectionDialog() {
		if (errorDialog == null) {
			errorDialog = Utility.showDialog(this, "Error", "No Connection");
			errorDialog.show();
		}

		dismissDialog();
	}	
	
	/**
	 * Opens the wait dialog first, then requests countries; the id 99 reply starts the state load,
	 * and the id 98 reply closes the dialog.
	 */
	public void processData() {

		loadingWaitDialog();
		processCountry();
	}
	
	/**
	 * First of the three duplicate checks started by checkField; the reply comes back as id 236,
	 * and an empty string there means no profile holds this email.
	 */
	public void processCheckEmail() {
		String xml = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(txtEmail.getText().toString());
		new XMLAsyncTask(this, xml,
				"http://Memberson.Org/SearchProfile", this, 236);
	}
	
	/**
	 * Last duplicate check, reached only after the email and mobile checks came back empty; its id
	 * 235 reply either opens InvoiceActivity or reports a duplicate ID number.
	 */
	public void processCheckNRIC() {
		String xml = APIConstants.getAPI_SEARCH_PROFILE_VIA_NIRC(txtNRIC.getText().toString());
		new XMLAsyncTask(this, xml,
				"http://Memberson.Org/SearchProfile", this, 235);
	}

	/**
	 * Second duplicate check, started by the id 236 reply; its id 234 reply leads on to the ID
	 * number check.
	 */
	public void processCheckPhone() {
		String xml = APIConstants.getAPI_SEARCH_PROFILE_VIA_PHONE(txtMobilePhone.getText().toString());
		new XMLAsyncTask(this, xml,
				"http://Memberson.Org/SearchProfile", this, 234);
	}

	/**
	 * Sends the profile XML from getProfileData; the reply arrives as id 219 and is read as a
	 * Member whose result "0" means success.
	 */
	public void processUpdateProfile() {
		String xml = APIConstants.getAPI_UPDATE_PROFILE(getProfileData());
		new XMLAsyncTask(this, xml,
				"http://Memberson.Org/UpdateProfile", this, 219);
	}

	/**
	 * Builds three address elements in a fixed order, home, billing then shipping, each from its
	 * own fields. For countries whose short code is US, MY or TH the state is sent as the city key
	 * found by name in that country's list; for any other country, including one whose name isn't
	 * in the table and so gives "", the typed state text is sent.
	 */
	public String addressData() {
		StringBuffer propertyStr = new StringBuffer();

		propertyStr.append("<address>");
		propertyStr.append("<address-type>HOME</address-type>");
		propertyStr.append("<address1>" + encodeXml(txtAddress1.getText()) + "</address1>");
		propertyStr.append("<address2>" + encodeXml(txtAddress2.getText()) + "</address2>");
		propertyStr.append("<address3>" + encodeXml(txtAddress3.getText()) + "</address3>");
		propertyStr.append("<postal-code>" + encodeXml(txtPostalCode.getText()) + "</postal-code>");
		// The country code comes from the display name through countryLongHashTable and is "" if
		// that name isn't in the table.
		String countryShortName = getCountryShortName(choiceCountry.getText().toString());
		propertyStr.append("<country-code>" + countryShortName + "</country-code>");

		if (countryShortName.equals("US") || countryShortName.equals("MY") || 
				countryShortName.equals("TH") ) {
			// Reloads stateData for the chosen country right before the lookup; if cityHashTable
			// is null, the array left by the last country pick is used.
			if (cityHashTable != null)
				stateData = (City[])cityHashTable.get(countryShortName);
			
			// Example: if the MY list holds a City whose name matches the shown state ignoring
			// case, that City's key is sent; no match, an empty label or a null array sends an
			// empty state element.
			String citySN = getCityShortName(choiceState.getText().toString(), 
					stateData);
			propertyStr.append("<state>" + citySN + "</state>");			
		}
		else {	
			// The typed state is escaped; the looked-up key in the other branch is written as it
			// is, since it comes from the loaded list.
			propertyStr.append("<state>" + encodeXml(txtState.getText()) + "</state>");			
		}
		propertyStr.append("</address>");

		// billing
		propertyStr.append("<address>");
		// Same rules as the home block, driven by the billing fields, the billing country label
		// and stateBillingData.
		propertyStr.append("<address-type>BILLING</address-type>");
		propertyStr.append("<address1>" + encodeXml(txtBillingAddress1.getText()) + "</address1>");
		propertyStr.append("<address2>" + encodeXml(txtBillingAddress2.getText()) + "</address2>");
		propertyStr.append("<address3>" + encodeXml(txtBillingAddress3.getText()) + "</address3>");
		propertyStr.append("<postal-code>" + encodeXml(txtBillingPostalCode.getText()) + "</postal-code>");
		countryShortName = getCountryShortName(choiceBillingCountry.getText().toString());
		propertyStr.append("<country-code>" + countryShortName + "</country-code>");
		if (countryShortName.equals("US") || countryShortName.equals("MY")|| 
				countryShortName.equals("TH")) {
			if (cityHashTable != null)
				stateBillingData = (City[])cityHashTable.get(countryShortName);
			
			String citySN = getCityShortName(choiceBillingState.getText().toString(), 
					stateBillingData);
			propertyStr.append("<state>" + citySN + "</state>");			
		}
		else {
			propertyStr.append("<state>" + encodeXml(txtBillingStateRegion.getText()) + "</state>");			
		}		
		
		propertyStr.append("</address>");

		// shipping
		propertyStr.append("<address>");
		// The shipping block is typed SHIPPING2 and uses the shipping fields and stateShippingData
		// under the same state rules.
		propertyStr.append("<address-type>SHIPPING2</address-type>");
		propertyStr.append("<address1>" + encodeXml(txtShippingAddress1.getText()) + "</address1>");
		propertyStr.append("<address2>" + encodeXml(txtShippingAddress2.getText()) + "</address2>");
		propertyStr.append("<address3>" + encodeXml(txtShippingAddress3.getText()) + "</address3>");
		propertyStr.append("<postal-code>" + encodeXml(txtShippingPostalCode.getText()) + "</postal-code>");

		countryShortName = getCountryShortName(choiceShippingCountry.getText().toString());
		propertyStr.append("<country-code>" + countryShortName + "</country-code>");

		if (countryShortName.equals("US") || countryShortName.equals("MY") || 
				countryShortName.equals("TH")) {
			if (cityHashTable != null)
				stateShippingData = (City[])cityHashTable.get(countryShortName);
			
			String citySN = getCityShortName(choiceShippingState.getText().toString(), 
					stateShippingData);
			propertyStr.append("<state>" + citySN + "</state>");			
		}	
		else {
			propertyStr.append("<state>" + encodeXml(txtShippingStateRegion.getText()) + "</state>");
		}
		propertyStr.append("</address>");
		return propertyStr.toString();
	}

	/**
	 * Escapes the text with TextUtils.htmlEncode so characters such as < and & typed by the user
	 * can't break the XML structure; a null value becomes an empty string.
	 */
	private static String encodeXml(CharSequence value) {
		return value == null ? "" : TextUtils.htmlEncode(value.toString());
	}

	/**
	 * Formats the birth date as yyyy-MM-dd, adding one to the zero-based month and zero-padding
	 * month and day: day 5, month 0, year 1990 gives 1990-01-05.
	 */
	public String getDateOfBirth() {
		String currentDateString2;

		// birthMonth is zero-based
		String month = new StringBuilder()
				.append(birthMonth + 1).toString();
		String day   = new StringBuilder()
				.append(birthDate).toString();

		if(month.length()==1)
		{
			month="0"+month;
		}
		if(day.length()==1)
		{
			day="0"+day;
		}
		currentDateString2 = new StringBuilder()
				.append(birthYear).append("-")
				.append(month ).append("-").append(day)
				.toString();

		return currentDateString2;
	}

	/**
	 * Builds the profile XML sent by processUpdateProfile, with the addresses from addressData,
	 * the interest and preference blocks and a fixed property list. Any exception while reading
	 * the views is swallowed, and the result is then the empty string it started as.
	 */
	public String getProfileData() {
		String xml1 = "";
		try {
			String status = this.choiceMaritalStatus.getText().toString();
			String s = this.choiceGender.getText().toString();
			// Gender text FEMALE in any letter case becomes F; anything else, an empty label
			// included, becomes M.
			if (s.equalsIgnoreCase("FEMALE"))
				s = "F";
			else
				s = "M";			
			// Properties this form doesn't collect are sent with an empty code; the nationality
			// value is fixed text and only its code comes from the chosen country, "" if that name
			// isn't in the table.
			String propertyStr = "<property><name>Residence Ownership</name><code></code><value></value></property>"
					+ "<property><name>Nationality</name><code>"+ getCountryShortName(this.choiceNationality.getText().toString())+"</code><value>Singapore</value></property>"
					+ "<property><name>Marital Status</name><code>"
					+ status
					+ "</code><value></value></property>"
					+"<property><name>Race</name><code></code><value></value></property>"
					+"<property><name>Gender</name><code>"+s+"</code><value></value></property>"
					+"<property><name>Residence</name><code>"+getResidence()+"</code><value></value></property>"
					+"<property><name>Industry</name><code></code><value></value></property>"
					+"<property><name>Employer</name><code></code><value></value></property>"
					+"<property><name>Designation</name><code></code><value></value></property>"
					+"<property><name>Income Range</name><code></code><value></value></property>"
					+"<property><name>Wedding Date</name><code></code><value></value></property>"
					+"<property><name>Religion</name><code></code><value></value></property>"
					+"<property><name>Signup Promo</name><code>"+encodeXml(this.txtPromotioncode.getText())+"</code><value></value></property>"
					+"<property><name>Number of Children</name><code>"+ encodeXml(this.txtNoOfChild.getText())+"</code><value></value></property>"					
					;

			// The profile element is wrapped in an outer profile element here; getProfileData1
			// builds the same content without that wrapper.
			xml1 = "<profile><profile xmlns=\"http://www.memberson.com/schemas/post/1/RESSG090002\"><ic>"
					+ encodeXml(this.txtNRIC.getText())
					+ "</ic><title>"
					+ encodeXml(this.choiceTitle.getText())
					+ "</title><first-name>"
					+ encodeXml(this.txtGivenName.getText())
					+ "</first-name>"
					+ "<last-name>"
					+ encodeXml(this.txtSurname.getText())
					+ "</last-name>"
					+ "<birthdate>"
					+ this.getBirthday()
					+ "</birthdate>"
					+ "<default-address>HOME</default-address><addresses>"
					+ addressData()
					+ "</addresses><home-phone>"
					+ encodeXml(this.txtHomePhone.getText())
					+ "</home-phone>"
					+ "<office-phone></office-phone><mobile-phone>"
					+ encodeXml(this.txtMobilePhone.getText())
					+ "</mobile-phone>"
					+ "<email>"
					+ encodeXml(this.txtEmail.getText())
					+ "</email>"
					+ getInterestData()
					+ getPreferenceData()
					+ "<properties>"
					+ propertyStr.toString()
					+ "</properties>"
					+ "<family></family></profile>" + "</profile>";
		 } catch (Exception e) {
		 }

		return xml1;
	}

	/**
	 * Gives the same yyyy-MM-dd text as getDateOfBirth, with month plus one and zero-padding;
	 * getProfileData and getProfileInfo use this one.
	 */
	public String getBirthday() {
		String month = String.valueOf(birthMonth+1);
		String day = String.valueOf(birthDate);
		
		if (month.length() == 1)
			month = "0" + month;
		if (day.length() == 1)
			day = "0" + day;
		
		String returnStr = new StringBuilder()
		.append(birthYear).append("-")
		.append(month).append("-")
		.append(day).toString();

		return birthYear + "-" + month + "-" +  day;
	}
	
	/**
	 * Alternative profile XML: one profile element without the outer wrapper, birth date from
	 * getDateOfBirth and properties from getPropertiesValue. On an exception it returns whatever
	 * had been appended so far rather than an empty string.
	 */
	public String getProfileData1() {
		StringBuffer propertyStr = new StringBuffer();
		try {
			propertyStr
					.append("<profile xmlns=\"http://www.memberson.com/schemas/post/1/RESSG090002\">");
			
			propertyStr.append("<ic>" + encodeXml(this.txtNRIC.getText()) + "</ic>");
			propertyStr.append("<title>" + encodeXml(this.choiceTitle.getText()) + "</title>");
			propertyStr.append("<first-name>" + encodeXml(this.txtGivenName.getText()) + "</first-name>");
			propertyStr.append("<last-name>" + encodeXml(this.txtSurname.getText()) + "</last-name>");
			propertyStr.append("<birthdate>" +  this.getDateOfBirth() + "</birthdate>");
			propertyStr.append("<default-address>HOME</default-address>");
			propertyStr.append("<addresses>" + this.addressData() + "</addresses>");
			propertyStr.append("<home-phone>"+ encodeXml(this.txtHomePhone.getText())	+ "</home-phone>");
			propertyStr.append("<office-phone></office-phone>");
			propertyStr.append("<mobile-phone>"+ encodeXml(this.txtMobilePhone.getText()) + "</mobile-phone>");
			propertyStr.append("<email>"+ encodeXml(this.txtEmail.getText())+ "</email>");

			propertyStr.append(this.getInterestData());
			propertyStr.append(this.getPreferenceData());
			propertyStr.append(" <properties>" + this.getPropertiesValue() + "</properties>");
			propertyStr.append("<family/>");
			propertyStr.append("</profile>");
		} catch (Exception e) {
		}
		return propertyStr.toString();
	}

	/**
	 * Maps the four residence labels, ignoring case, to RESIDENCE1 through RESIDENCE4; an empty or
	 * unknown label gives "". Example: "landed" gives RESIDENCE3.
	 */
	public String getResidence() {
		String typeResidence = "";
		try {

			String residence = this.choiceTypeofResidence.getText().toString();
			if (residence.equalsIgnoreCase("HDB")) {
				typeResidence = "RESIDENCE1";
			} else if (residence.equalsIgnoreCase("Condominium/Private")) {
				typeResidence = "RESIDENCE2";
			} else if (residence.equalsIgnoreCase("Landed")) {
				typeResidence = "RESIDENCE3";
			} else if (residence.equalsIgnoreCase("Others")) {
				typeResidence = "RESIDENCE4";
			}

		} catch (Exception e) {
		}
		return typeResidence;
	}

	/**
	 * Property list for getProfileData1; gender uses the same Female test as getProfileData,
	 * nationality is sent as a short code, and promo code and child count are escaped as free
	 * text.
	 */
	public String getPropertiesValue() {
		StringBuffer propertyBuffer = new StringBuffer();
		try {
			propertyBuffer.append("<property><name>Gender</name><code>"
					+ (this.choiceGender.getText().toString()
							.equalsIgnoreCase("Female") ? "F" : "M")
					+ "</code><value></value></property>");
			propertyBuffer.append("<property><name>Marital Status</name><code>"
					+ this.choiceMaritalStatus.getText().toString()
					+ "</code><value></value></property>");					
						
			propertyBuffer
					.append("<property><name>Income Range</name><code></code><value></value></property>");

			propertyBuffer.append("<property><name>Residence</name><code>"
					+ this.getResidence()
					+ "</code><value></value></property>");
			propertyBuffer
					.append("<property><name>Designation</name><code></code><value></value></property>");
			

			propertyBuffer.append("<property><name>Nationality</name><code>"
					+ getCountryShortName(this.choiceNationality.getText().toString())
					+ "</code><value></value></property>");
			propertyBuffer
					.append("<property><name>Race</name><code></code><value></value></property>");

			propertyBuffer
					.append("<property><name>Religion</name><code></code><value></value></property>");
			propertyBuffer
					.append("<property><name>Residence Ownership</name><code></code><value></value></property>");
			propertyBuffer.append("<property><name>Signup Promo</name><code>"
					+ encodeXml(this.txtPromotioncode.getText())+
					"</code><value></value></property>");
			propertyBuffer.append("<property><name>Number of Children</name><code>"
					+encodeXml(this.txtNoOfChild.getText())+
					"</code><value></value></property>");
			
		} catch (Exception e) {
		}
		return propertyBuffer.toString();
	}

	/**
	 * Builds the contact-preferences block by listing the code of every channel left unchecked.
	 * Example: with only Email and Call ticked in the first group, that group adds CLUB21_SMS and
	 * CLUB21_MAIL, followed by the code of each unticked kids channel and the SN codes.
	 */
	public String getPreferenceData() {
		// unchecked options are listed as opted out
		StringBuffer str = new StringBuffer("<contact-preferences>");
		if (! this.chkMessaging.isChecked())			
			str.append("<code>CLUB21_SMS</code>");
		if (! this.chkMail.isChecked() )				
			str.append("<code>CLUB21_MAIL</code>");
		
		if (! this.chkEmail.isChecked() )				
			str.append("<code>CLUB21_EMAIL</code>");
		if (! this.chkCall.isChecked() )				
			str.append("<code>CLUB21_PHONECALL</code>");

		if (! this.chkKidEmail.isChecked() )				
			str.append("<code>KIDS21_EMAIL</code>");
		if (! this.chkKidMail.isChecked() )				
			str.append("<code>KIDS21_MAIL</code>");
		if (! this.chkKidMessaging.isChecked() )				
			str.append("<code>KIDS21_SMS</code>");
		if (! this.chkKidCalls.isChecked() )				
			str.append("<code>KIDS21_PHONECALL</code>");

		
		// The SN checkboxes are only shown when COUNTRY_ID is 6 (see initUI); for any other value
		// all four SN codes are listed, so the member is recorded as opted out of each SN channel.
		if (Club21Activity.COUNTRY_ID == 6) {
			if (! this.chkSNEmail.isChecked() )				
				str.append("<code>SN_EMAIL</code>");
			if (! this.chkSNMail.isChecked() )				
				str.append("<code>SN_MAIL</code>");
			if (! this.chkSNMessaging.isChecked() )				
				str.append("<code>SN_SMS</code>");
			if (! this.chkSNCalls.isChecked() )				
				str.append("<code>SN_PHONECALL</code>");
			
		}
		else {
			str.append("<code>SN_EMAIL</code>");
			str.append("<code>SN_MAIL</code>");
			str.append("<code>SN_SMS</code>");
			str.append("<code>SN_PHONECALL</code>");
			
		}	
				
		str.append("</contact-preferences>");
		return str.toString();
	}

	/**
	 * Returns an empty interests element whatever the checkbox states are.
	 */
	public String getInterestData() {
		StringBuffer str = new StringBuffer("<interests>");
		this.chkeStatement.isChecked();
		str.append("</interests>");
		return str.toString();
	}


	/**
	 * Loads the state lists from the embedded plist on a background task; the resulting Hashtable
	 * arrives in jsonCallback as id 98.
	 */
	public void processCity() {
		ReadingEmbeddedAsyncTask parser = new ReadingEmbeddedAsyncTask(this,  
				"/citystates.plist", this, 98);
		parser.execute();
	}

	/**
	 * Requests the country list from the service; the reply, a Country array, arrives in
	 * jsonCallback as id 99.
	 */
	public void processCountry() {
		String xml = APIConstants.getAPI_CountryList();
		new XMLAsyncTask(this, xml,
				"http://Memberson.Org/GetList", this, 99);
	}

	/**
	 * Each popUp method builds a fresh list dialog with its own process id, which popUpCallback
	 * uses to write the choice into the right field and dismiss that dialog.
	 */
	public void popUpNationalityDialog() {
		dialogNationality = new DialogObjectList(this, "", countries, popupcallback, 7);
		dialogNationality.show();
	}
	
	public void popUpTitleDialog() {
		// The string picker lists come from message arrays indexed by STRING_ID, so the labels
		// follow the chosen language.
		dialogTitleList = new DialogStringList(this, "", Club21Messages.TEXT_TITLES[Club21Activity.STRING_ID], popupcallback, 5);
		dialogTitleList.show();
	}
	
	
	public void popUpGender() {
		dialogGenderList = new DialogStringList(this, "", Club21Messages.TEXT_GENDER_VALUES[Club21Activity.STRING_ID], popupcallback, 6);
		dialogGenderList.show();
	}

	public void popUpMaritalStatus() {
		dialogMaritalStatus = new DialogStringList(this, "", Club21Messages.VALUE_MARITAL_STATUS[Club21Activity.STRING_ID], popupcallback, 8);
		dialogMaritalStatus.show();
	}

	public void popUpTypeOfResidence() {
		dialogTypeOfResidence = new DialogStringList(this, "", Club21Messages.VALUE_TYPE_OF_RESIDENCE[Club21Activity.STRING_ID], popupcallback, 13);
		dialogTypeOfResidence.show();
	}
	
	public void popUpOccupation() {
		dialogOccupation = new DialogStringList(this, "", Club21Messages.VALUE_OCCUPATION[Club21Activity.STRING_ID], popupcallback, 9);
		dialogOccupation.show();
	}

	public void popUpCountry() {
		dialogCountry= new DialogObjectList(this, "", countries, popupcallback, 10);
		dialogCountry.show();
	}

	public void popUpShippingCountry() {
		dialogCountryShipping = new DialogObjectList(this, "", countries, popupcallback, 11);
		dialogCountryShipping.show();
	}

	/**
	 * State pickers open only when their state array has been loaded for a list-state country.
	 */
	public void popUpBillingState() {
		if (stateBillingData != null) {
			dialogStateBilling = new DialogObjectList(this, "", stateBillingData, popupcallback, 16);
			dialogStateBilling.show();
		}
	}

	public void popUpBillingCountry() {
		if (countries != null) {
			dialogCountryBilling = new DialogObjectList(this, "", countries, popupcallback, 12);
			dialogCountryBilling.show();
		}
	}

	public void popUpShippingState() {
		if (stateShippingData != null) {
			dialogStateShipping = new DialogObjectList(this, "", stateShippingData, popupcallback, 15);
			dialogStateShipping.show();
		}
	}

	public void popUpState() {
		if (stateData != null) {
			dialogState = new DialogObjectList(this, "", stateData, popupcallback, 14);
			dialogState.show();
		}
	}

	/**
	 * Inflates the form into club21Layout, looks up every view and wires the listeners. The
	 * lookups come after addView because findViewById searches the activity's own view tree, which
	 * holds the form only once it is added.
	 */
	public void initUI() {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView= inflater.inflate(R.layout.apply_now, null);
		if (thisView != null){
			club21Layout = (LinearLayout)findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}
		// Applies the app font helper to the whole inflated form; the menu button outside it gets
		// the same call further down.
		Utility.getChangeFont(thisView, this);
		
		choiceTitle = (TextView)findViewById(R.id.choiceTitle);
		choiceTitle.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				popUpTitleDialog();			
			}
		});
				
		Button btnMenuButton = (Button)findViewById(R.id.btnMenuButton);
		// The shared menu button is relabeled BACK and made to act like the back key on this
		// screen.
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				onBackPressed();				
			}
		});
		Utility.getChangeFont(btnMenuButton, this);

		
		txtGivenName = (EditText) findViewById(R.id.txtGivenName);
		txtSurname= (EditText) findViewById(R.id.txtSurname);

		txtpreferedName = (EditText) findViewById(R.id.txtpreferedName);
		choiceGender = (TextView) findViewById(R.id.choiceGender);
		choiceGender.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				popUpGender();			
			}
		});


		// make the 20-character web address in txt5 clickable
		txt5 = (TextView) findViewById(R.id.txt5);
		txt5.setMovementMethod(LinkMovementMethod.getInstance());
		// The cast needs the TextView to hold spannable text, because the link span is set on that
		// text in place.
		Spannable mySpannable = (Spannable)txt5.getText();
        int index = txt5.getText().toString().indexOf("www");
        
        // When www is present, index+20 must lie within the text or setSpan throws; when it is
        // absent no link is added.
        if (index != -1) {
        	ClickableSpan myClickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Utility.viewWebsite(ApplyNowActivity.this,  "www.club-site.example");
				}        	
        	};
        	mySpannable.setSpan(myClickableSpan, index,  index+20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mySpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), index, index+20, 0);
        }
        
		txtNRIC = (EditText) findViewById(R.id.txtNRIC);
	
		choiceNationality = (TextView) findViewById(R.id.choiceNationality);
		choiceNationality.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View arg0) {
				if (countries != null)
					popUpNationalityDialog();			
			}
		});

		txtHomePhone = (EditText) findViewById(R.id.txtHomePhone);
		txtMobilePhone = (EditText) findViewById(R.id.txtMobilePhone);
		// Prefill from the intent extras; both email fields get the same value, so the match check
		// passes unless the user edits one of them.
		txtMobilePhone.setText(mobile);
		
		txtEmail= (EditText) findViewById(R.id.txtEmail);
		txtconfirmEmail= (EditText) findViewById(R.id.txtconfirmEmail);
		
		txtEmail.setText(emailaddress);
		txtconfirmEmail.setText(emailaddress);

		txtPassword= (EditText) findViewById(R.id.txtPassword);
		txtConfirmPassword= (EditText) findViewById(R.id.txtConfirmPassword);
		
		btnBirthday= (Button) findViewById(R.id.btnBirthday);
		// The label shows today's date until the picker sets a new one; the picker opens on the
		// stored year, zero-based month and day.
		btnBirthday.setText(Utility.getDateString(birthDate, birthMonth, birthYear));
		btnBirthday.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				DatePickerDialog datePicker =
					new DatePickerDialog(ApplyNowActivity.this,
						datePickerListener,
						birthYear,
						birthMonth, birthDate);
				datePicker.show();
			}
		});
		choiceMaritalStatus= (TextView) findViewById(R.id.choiceMaritalStatus);
		choiceMaritalStatus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popUpMaritalStatus();			
			}
		});
		txtNoOfChild= (EditText) findViewById(R.id.txtNoOfChild);
		txtPromotioncode= (EditText) findViewById(R.id.txtPromotioncode);
		txtKrisflyer= (EditText) findViewById(R.id.txtKrisflyer);

		txtAddress1 = (EditText) findViewById(R.id.txtAddress1);
		txtAddress2 = (EditText) findViewById(R.id.txtAddress2);
		txtAddress3 = (EditText) findViewById(R.id.txtAddress3);
		txtPostalCode= (EditText) findViewById(R.id.txtPostalCode);
		
		choiceCountry= (TextView) findViewById(R.id.choiceCountry);
		choiceCountry.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (countries != null)				
					popUpCountry();			
			}
		});
		choiceState= (TextView) findViewById(R.id.choiceState);
		choiceState.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popUpState();			
			}
		});	
		txtState= (EditText) findViewById(R.id.txtState);
		
		choiceTypeofResidence= (TextView) findViewById(R.id.choiceTypeofResidence);
		choiceTypeofResidence.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popUpTypeOfResidence();			
			}
		});
		
		billingLayout = (RelativeLayout) findViewById(R.id.billingLayout);
		billingLinearLayout = (LinearLayout)findViewById(R.id.billingLinearLayout);
		lblBillingAddress = (TextView)findViewById(R.id.lblBillingAddress);
		btnBillingArrow = (ImageView)findViewById(R.id.btnBillingArrow);
		// Each tap flips the section open or closed and rotates the arrow to match.
		billingLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showBilling = !showBilling;
				if (showBilling) {				
					billingLinearLayout.setVisibility(View.VISIBLE);
					btnBillingArrow.startAnimation(Utility.getRotateDown1());
				}
				else {
					btnBillingArrow.startAnimation(Utility.getRotateUp1());
					billingLinearLayout.setVisibility(View.GONE);
				}
			}
		});

		chkSameBilling = (CheckBox) findViewById(R.id.chkSameBilling);
		// Ticking copies the home address, country, both state fields and the home state array
		// into billing, then shows the state list or the text box by country name. Unticking
		// leaves the copied values in place. The listener can refer to billing fields assigned
		// further down because it only runs on a later tap.
		chkSameBilling.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (chkSameBilling.isChecked()) {
					txtBillingAddress1.setText(txtAddress1.getText().toString());
					txtBillingAddress2.setText(txtAddress2.getText().toString());
					txtBillingAddress3.setText(txtAddress3.getText().toString());
					txtBillingPostalCode.setText(txtPostalCode.getText().toString());
					choiceBillingCountry.setText(choiceCountry.getText().toString());
					choiceBillingState.setText(choiceState.getText());
					txtBillingStateRegion.setText(txtState.getText());

					String countryName = choiceCountry.getText().toString();
					// Billing now shares the same array object as the home state list.
					stateBillingData = stateData;
					
					// Names are tested here while popUpCallback tests short codes; the two pick
					// the same countries only if the country list names TH, MY and US exactly
					// Thailand, Malaysia and USA.
					if (countryName.equalsIgnoreCase("Thailand") || 
							countryName.equalsIgnoreCase("Malaysia") || 
							countryName.equalsIgnoreCase("USA")) {
						choiceBillingState.setVisibility(View.VISIBLE);
						txtBillingStateRegion.setVisibility(View.GONE);						
					}
					else {
						choiceBillingState.setVisibility(View.GONE);
						txtBillingStateRegion.setVisibility(View.VISIBLE);						
					}
				}					
			}
		});
		txtBillingAddress1 = (EditText) findViewById(R.id.txtBillingAddress1);
		txtBillingAddress2 = (EditText) findViewById(R.id.txtBillingAddress2);
		txtBillingAddress3 = (EditText) findViewById(R.id.txtBillingAddress3);
		txtBillingPostalCode = (EditText) findViewById(R.id.txtBillingPostalCode);

		choiceBillingCountry = (TextView) findViewById(R.id.choiceBillingCountry);
		choiceBillingCountry.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (countries != null)
					popUpBillingCountry();			
			}
		});

		txtBillingStateRegion = (EditText) findViewById(R.id.txtBillingStateRegion);
		
		choiceBillingState = (TextView) findViewById(R.id.choiceBillingStateRegion);
		// Starts hidden; a billing country of TH, MY or US, or the copy checkbox, makes it
		// visible.
		choiceBillingState.setVisibility(View.GONE);

		choiceBillingState.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (stateBillingData != null)
					popUpBillingState();			
			}
		});

		shippingLayout = (RelativeLayout) findViewById(R.id.shippingLayout);
		shippingLinearLayout = (LinearLayout)findViewById(R.id.shippingLinearLayout);
		lblShippingAddress = (TextView)findViewById(R.id.lblShippingAddress);
		btnShippingArrow = (ImageView)findViewById(R.id.btnShippingArrow);
		shippingLayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				showShipping = !showShipping;
				if (showShipping) {				
					shippingLinearLayout.setVisibility(View.VISIBLE);
					btnShippingArrow.startAnimation(Utility.getRotateDown1());
				}
				else {
					btnShippingArrow.startAnimation(Utility.getRotateUp1());
					shippingLinearLayout.setVisibility(View.GONE);
				}
			}
		});

		chkSameShipping = (CheckBox) findViewById(R.id.chkSameShipping);
		// Same copying as the billing checkbox, into the shipping fields and stateShippingData;
		// unticking leaves the copied values.
		chkSameShipping.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (chkSameShipping.isChecked()) {
					txtShippingAddress1.setText(txtAddress1.getText().toString());
					txtShippingAddress2.setText(txtAddress2.getText().toString());
					txtShippingAddress3.setText(txtAddress3.getText().toString());
					txtShippingPostalCode.setText(txtPostalCode.getText().toString());
					choiceShippingCountry.setText(choiceCountry.getText().toString());

					String countryName = choiceCountry.getText().toString();
					choiceShippingState.setText(choiceState.getText().toString());
					txtShippingStateRegion.setText(txtState.getText().toString());
					
					stateShippingData = stateData;
					
					if (countryName.equalsIgnoreCase("Thailand") || 
							countryName.equalsIgnoreCase("Malaysia") || 
							countryName.equalsIgnoreCase("USA")) {
						choiceShippingState.setVisibility(View.VISIBLE);
						txtShippingStateRegion.setVisibility(View.GONE);						
					}
					else {
						choiceShippingState.setVisibility(View.GONE);
						txtShippingStateRegion.setVisibility(View.VISIBLE);						
					}
				}
			}
		});

		txtShippingAddress1 = (EditText) findViewById(R.id.txtShippingAddress1);
		txtShippingAddress2 = (EditText) findViewById(R.id.txtShippingAddress2);
		txtShippingAddress3 = (EditText) findViewById(R.id.txtShippingAddress3);
		txtShippingPostalCode = (EditText) findViewById(R.id.txtShippingPostalCode);
		
		choiceShippingCountry = (TextView) findViewById(R.id.choiceShippingCountry);
		choiceShippingCountry.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (countries != null)
					popUpShippingCountry();			
			}
		});
		txtShippingStateRegion = (EditText) findViewById(R.id.txtShippingStateRegion);
		
		choiceShippingState = (TextView) findViewById(R.id.choiceShippingStateRegion);
		choiceShippingState.setVisibility(View.GONE);

		choiceShippingState.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (stateShippingData != null)
					popUpShippingState();			
			}
		});
		
		
		communicationLayout = (RelativeLayout) findViewById(R.id.communicationLayout);
		communicationLinearLayout = (LinearLayout)findViewById(R.id.communicationLinearLayout);

		btnCommunicationArrow = (ImageView)findViewById(R.id.btnCommunicationArrow);
		// Same open and close toggle as the billing and shipping headers, for the communication
		// preferences.
		communicationLayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				showCommunication = !showCommunication;
				if (showCommunication) {				
					communicationLinearLayout.setVisibility(View.VISIBLE);
					btnCommunicationArrow.startAnimation(Utility.getRotateDown1());
				}
				else {
					communicationLinearLayout.setVisibility(View.GONE);
					btnCommunicationArrow.startAnimation(Utility.getRotateUp1());
				}
			}
		});

		chkCOMO = (CheckBox)findViewById(R.id.chkCOMO);
		
		chkeStatement =  (CheckBox)findViewById(R.id.chkeStatement);
		
		chkSuperNature1 = (TextView) findViewById(R.id.chkSuperNature);
		
		
		chkKid1 = (TextView) findViewById(R.id.chkKid);


		chkAllAbove = (CheckBox) findViewById(R.id.chkAllAbove);
		chkCall =     (CheckBox) findViewById(R.id.chkCall);
		chkMessaging =    (CheckBox) findViewById(R.id.chkMessaging);
		chkMail =     (CheckBox) findViewById(R.id.chkMail);
		chkEmail =    (CheckBox) findViewById(R.id.chkEmail);

		chkCOMO = (CheckBox) findViewById(R.id.chkCOMO);
		chkeStatement  = (CheckBox) findViewById(R.id.chkeStatement);
		
		chkSNEmail = (CheckBox) findViewById(R.id.chkSNEmail);
		chkSNMail = (CheckBox) findViewById(R.id.chkSNMail);
		chkSNMessaging = (CheckBox)findViewById(R.id.chkSNMessaging);
		chkSNCalls = (CheckBox)findViewById(R.id.chkSNCalls);
		chkSNAllAbove = (CheckBox)findViewById(R.id.chkSNAllAbove);
		
		chkKidEmail = (CheckBox) findViewById(R.id.chkKidEmail);
		chkKidMail = (CheckBox) findViewById(R.id.chkKidMail);
		chkKidMessaging = (CheckBox)findViewById(R.id.chkKidMessaging);
		chkKidCalls = (CheckBox)findViewById(R.id.chkKidCalls);
		chkKidAllAbove = (CheckBox)findViewById(R.id.chkKidAllAbove);
		
		
		chkCulina = (CheckBox)findViewById(R.id.chkCulina);
		
		SNLayout = (LinearLayout)findViewById(R.id.SNLayout);
		// The SN section is shown only for COUNTRY_ID 6, matching the rule in getPreferenceData.
		if (Club21Activity.COUNTRY_ID == 6) {
			SNLayout.setVisibility(View.VISIBLE);
		}
		else {
			SNLayout.setVisibility(View.GONE);
		}
		
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		// Clearing errorDialog lets a connection error during this submit show its dialog again.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				errorDialog = null;
				checkField();
			}
		});		
		
		// This activity handles every preference checkbox in onCheckedChanged; the copy-address
		// checkboxes use click listeners instead.
		chkAllAbove.setOnCheckedChangeListener(this);
		chkCall.setOnCheckedChangeListener(this);
		chkMessaging.setOnCheckedChangeListener(this);
		chkMail.setOnCheckedChangeListener(this);
		chkEmail.setOnCheckedChangeListener(this);

		chkKidEmail.setOnCheckedChangeListener(this);
		chkKidMail.setOnCheckedChangeListener(this);
		chkKidMessaging.setOnCheckedChangeListener(this);
		chkKidCalls.setOnCheckedChangeListener(this);
		chkKidAllAbove.setOnCheckedChangeListener(this);
		
		chkSNEmail.setOnCheckedChangeListener(this);
		chkSNMail.setOnCheckedChangeListener(this);
		chkSNMessaging.setOnCheckedChangeListener(this);
		chkSNCalls.setOnCheckedChangeListener(this);
		chkSNAllAbove.setOnCheckedChangeListener(this);
	}

	/**
	 * Reloads state arrays from cityHashTable for each field whose resolved code is TH, MY or US;
	 * other fields keep their current array, and nothing changes while the table is null.
	 */
	public void getCitiesData() {
		String countrySN = getCountryShortName(choiceCountry.getText().toString());
		String countryBillingSN = getCountryShortName(choiceBillingCountry.getText().toString());
		String countryShippingSN = getCountryShortName(choiceShippingState.getText().toString());
		
		if (cityHashTable != null) {
			if (countrySN.equals("TH") || countrySN.equals("MY") || countrySN.equals("US")) {
				stateData = (City[])cityHashTable.get(countrySN);
			}

			if (countryBillingSN.equals("TH") || countryBillingSN.equals("MY") || countryBillingSN.equals("US")) {
				stateBillingData = (City[])cityHashTable.get(countryBillingSN);
			}

			if (countryShippingSN.equals("TH") || countryShippingSN.equals("MY") || countryShippingSN.equals("US")) {
				stateShippingData = (City[])cityHashTable.get(countryShippingSN);
			}
		}		
	}
	
	
	/**
	 * Checks the fields in a fixed order and stops at the first problem, showing its localized
	 * message and moving focus to that field. Only when every check passes and the agreement box
	 * is ticked does it open the wait dialog and start the email, mobile and ID number checks.
	 * Email format is tested only after emptiness, and the confirmation match after both.
	 */
	public void checkField() {
		Dialog dialog;

		if (choiceTitle.getText().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_TITLE[Club21Activity.STRING_ID]);
			dialog.show();	
			choiceTitle.requestFocus();			
		}
		else if (txtGivenName.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_NAME[Club21Activity.STRING_ID]);
			dialog.show();	
			txtGivenName.requestFocus();			
		}
		else if (txtSurname.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_LAST_NAME[Club21Activity.STRING_ID]);
			dialog.show();	
			txtSurname.requestFocus();			
		}
		else if (txtpreferedName.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_PREFERED_NAME_CARD[Club21Activity.STRING_ID]);
			dialog.show();	
			txtpreferedName.requestFocus();			
		}
		else if (choiceGender.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_SELECT_GENDER[Club21Activity.STRING_ID]);
			dialog.show();	
			choiceGender.requestFocus();			
		}
		else if (txtNRIC.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_NRIC[Club21Activity.STRING_ID]);
			dialog.show();	
			txtNRIC.requestFocus();			
		}
		else if (txtMobilePhone.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_MOBILE[Club21Activity.STRING_ID]);
			dialog.show();	
			txtMobilePhone.requestFocus();			
		}
		else if (txtEmail.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_EMAIL[Club21Activity.STRING_ID]);
			dialog.show();	
			txtEmail.requestFocus();			
		}
		else if (!Utility.IsvalidEmail(txtEmail.getText().toString())) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_INVALID_EMAIL[Club21Activity.STRING_ID]);
			dialog.show();	
			txtEmail.requestFocus();			
		}
		else if (txtconfirmEmail.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_CONFIRM_EMAIL[Club21Activity.STRING_ID]);
			dialog.show();	
			txtconfirmEmail.requestFocus();			
		}
		else if (!txtconfirmEmail.getText().toString().equals(txtEmail.getText().toString())) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_EMAIL_NOT_MATCH[Club21Activity.STRING_ID]);
			dialog.show();	
			txtconfirmEmail.requestFocus();			
		}
		else if (txtPassword.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_PASSWORD[Club21Activity.STRING_ID]);
			dialog.show();	
			txtPassword.requestFocus();			
		}
		else if (txtPassword.getText().toString().length() < 7) {
			// A password shorter than 7 characters and one that fails IsvalidPassword both show
			// this same message.
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_MUST_7_CHAR[Club21Activity.STRING_ID]);
			dialog.show();	
			txtPassword.requestFocus();			
		}
		else if (!Utility.IsvalidPassword(txtPassword.getText().toString())) {
			dialog = Utility.showDialog(this,"Message",Club21Messages.MSG_MUST_7_CHAR[Club21Activity.STRING_ID]);
			dialog.show();	
			txtPassword.requestFocus();			
		}
		else if (txtConfirmPassword.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_CONFIRM_PASSWORD1[Club21Activity.STRING_ID]);
			dialog.show();	
			txtConfirmPassword.requestFocus();			
		}
		else if (!txtPassword.getText().toString().equals(txtConfirmPassword.getText().toString())) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_PASSWORDS_NOT_MATCH[Club21Activity.STRING_ID]);
			dialog.show();	
			txtConfirmPassword.requestFocus();			
		}
		else if (txtAddress1.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_ADDRESS1[Club21Activity.STRING_ID]);
			dialog.show();	
			txtAddress1.requestFocus();			
		}
		else if (txtPostalCode.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_POSTAL_CODE[Club21Activity.STRING_ID]);
			dialog.show();	
			txtPostalCode.requestFocus();			
		}
		else if (choiceCountry.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_SELECT_COUNTRY[Club21Activity.STRING_ID]);
			dialog.show();	
			choiceCountry.requestFocus();			
		}	
		// Thailand, USA and Malaysia pick the state from a list, other countries type it in
		else if (!choiceCountry.getText().toString().equalsIgnoreCase("Thailand") &&
				 !choiceCountry.getText().toString().equalsIgnoreCase("USA") &&
				 !choiceCountry.getText().toString().equalsIgnoreCase("Malaysia") &&
				 txtState.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_STATE[Club21Activity.STRING_ID]);
			dialog.show();	
			txtState.requestFocus();										
		}
		else if ((choiceCountry.getText().toString().equalsIgnoreCase("Thailand") ||
				 choiceCountry.getText().toString().equalsIgnoreCase("USA") ||
				 choiceCountry.getText().toString().equalsIgnoreCase("Malaysia")) &&
				choiceState.getText().toString().equals("")) {
			
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_SELECT_STATE[Club21Activity.STRING_ID]);
			dialog.show();	
			choiceState.requestFocus();										
		}
		else if (txtBillingAddress1.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_BILLING_ADDRESS1[Club21Activity.STRING_ID]);
			dialog.show();	
			txtBillingAddress1.requestFocus();			
		}
		else if (txtBillingPostalCode.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_BILLING_POSTAL_CODE[Club21Activity.STRING_ID]);
			dialog.show();	
			txtBillingPostalCode.requestFocus();			
		}
		else if (choiceBillingCountry.getText().toString().equals("")) {
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_SELECT_BILLING_COUNTRY[Club21Activity.STRING_ID]);
			dialog.show();	
			choiceBillingCountry.requestFocus();			
		}
		else if ((choiceBillingCountry.getText().toString().equalsIgnoreCase("Thailand") ||
				 choiceBillingCountry.getText().toString().equalsIgnoreCase("USA") ||
				 choiceBillingCountry.getText().toString().equalsIgnoreCase("Malaysia") ) &&
				choiceBillingState.getText().toString().equals("")
					) { 			
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_BILLING_STATE[Club21Activity.STRING_ID]);
			dialog.show();	
			choiceBillingState.requestFocus();
		}
		else if (!choiceBillingCountry.getText().toString().equalsIgnoreCase("Thailand") &&
				!choiceBillingCountry.getText().toString().equalsIgnoreCase("USA") &&
				!choiceBillingCountry.getText().toString().equalsIgnoreCase("Malaysia") && 
				txtBillingStateRegion.getText().toString().equals("")
					) { 			
			dialog = Utility.showDialog(this,"Message", Club21Messages.MSG_FILL_BILLING_STATE[Club21Activity.STRING_ID]);
			dialog.show();	
			txtBillingStateRegion.requestFocus();
		}
		else {
			// chkeStatement serves as the agreement box; submitting stops here until it is ticked.
			if (!chkeStatement.isChecked()) {
				dialog = Utility.showDialog(this,"Message", "You have to agree to proceed");
				dialog.show();	
				chkeStatement.requestFocus();				
			}
			else {
				// The wait dialog stays up through the chained checks; each duplicate branch in
				// jsonCallback dismisses it before showing its message.
				loadingWaitDialog();
				processCheckEmail();
			}
		}
		
	}
	
	/**
	 * Stores the picked date; DatePicker months are zero-based like Calendar, so no shift is made
	 * here, and the formatters add the one.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(
				DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
				birthDate = selectedDay;
				birthMonth = selectedMonth;
				birthYear = selectedYear;
				btnBirthday.setText(Utility.getDateString(birthDate, birthMonth, birthYear));
		}
	};

	/**
	 * Routes a picker choice by process id: each branch dismisses and clears its dialog, then
	 * writes the chosen String, City name or Country name into the matching field. Id 23 goes back
	 * instead of writing a field.
	 */
	public void popUpCallback(Object data, int processID, Object reference, int num, int num1) {
		if (processID == 13) {
			if (dialogTypeOfResidence != null) {
				dialogTypeOfResidence.dismiss();
				dialogTypeOfResidence = null;
			}
			choiceTypeofResidence.setText((String)data);
		} else if (processID == 8) {
			if (dialogMaritalStatus != null) {
				dialogMaritalStatus.dismiss();
				dialogMaritalStatus = null;
			}
			choiceMaritalStatus.setText((String)data);
		} else if (processID == 9) {
			if (dialogOccupation != null) {
				dialogOccupation.dismiss();
				dialogOccupation = null;
			}
			
		} else if (processID == 23) {
			
			onBackPressed();	
		} else if (processID == 15) {
			if (dialogStateShipping != null) {
				dialogStateShipping.dismiss();
				dialogStateShipping = null;
			}
			City city = (City)data;
			choiceShippingState.setText(city.getCityName());
		} 
		else if (processID == 14) {
			if (dialogState != null) {
				dialogState.dismiss();
				dialogState = null;
			}
			City city = (City)data;
			choiceState.setText(city.getCityName());
		} 
		else if (processID == 16) {
			if (dialogStateBilling != null) {
				dialogStateBilling.dismiss();
				dialogStateBilling = null;
			}
			City city = (City)data;
			choiceBillingState.setText(city.getCityName());
		} 
		else if (processID == 5) {
			if (dialogTitleList != null) {
				dialogTitleList.dismiss();
				dialogTitleList = null;
			}
			String result = (String)data;
			choiceTitle.setText(result);
		}
		else if (processID == 6) {
			if (dialogGenderList != null) {
				dialogGenderList.dismiss();
				dialogGenderList = null;
			}
			String result = (String)data;
			choiceGender.setText(result);
		} else if (processID == 7) {
			if (dialogNationality != null) {
				dialogNationality.dismiss();
				dialogNationality = null;
			}
			nationalityCountry = (Country)data;
			choiceNationality.setText(nationalityCountry.getCountryName());
		} else if (processID == 10) {
			if (dialogCountry != null) {
				dialogCountry.dismiss();
				dialogCountry = null;
			}
			// For TH, MY and US the state list replaces the text box and stateData is loaded;
			// other countries switch back to the text box and leave stateData as it was.
			currentCountry = (Country)data;
			choiceCountry.setText(currentCountry.getCountryName());
			String countryShortName = currentCountry.getCountryShortName();
			// The short code, not the display name, decides the switch here.
			if (countryShortName.equals("US") ||
				countryShortName.equals("MY") ||
				countryShortName.equals("TH")) {
				txtState.setVisibility(View.GONE);
				choiceState.setVisibility(View.VISIBLE);

				if (cityHashTable != null)
					stateData = (City[])cityHashTable.get(countryShortName);
			}
			else {
				txtState.setVisibility(View.VISIBLE);
				choiceState.setVisibility(View.GONE);
			}			
		} else if (processID == 12) {
			if (dialogCountryBilling != null) {
				dialogCountryBilling.dismiss();
				dialogCountryBilling = null;
			}
			// Billing country pick: same switch between state list and text box, loading
			// stateBillingData for the list countries.
			billingCountry = (Country)data;
			choiceBillingCountry.setText(billingCountry.getCountryName());
			String countryShortName = billingCountry.getCountryShortName();
			if (countryShortName.equals("US") ||
					countryShortName.equals("MY") ||
					countryShortName.equals("TH")) {
				txtBillingStateRegion.setVisibility(View.GONE);
				choiceBillingState.setVisibility(View.VISIBLE);

				if (cityHashTable != null)
					stateBillingData = (City[])cityHashTable.get(countryShortName);
			}
			else {
				txtBillingStateRegion.setVisibility(View.VISIBLE);
				choiceBillingState.setVisibility(View.GONE);
			}

			txtShippingStateRegion = (EditText) findViewById(R.id.txtShippingStateRegion);
			
			choiceShippingState = (TextView) findViewById(R.id.choiceShippingStateRegion);
			choiceShippingState.setVisibility(View.GONE);
			
		} else if (processID == 11) {
			if (dialogCountryShipping != null) {
				dialogCountryShipping.dismiss();
				dialogCountryShipping = null;
			}
			// Shipping country pick: same switch, loading stateShippingData for the list
			// countries.
			shippingCountry = (Country)data;
			choiceShippingCountry.setText(shippingCountry.getCountryName());
			String countryShortName = shippingCountry.getCountryShortName();
			if (countryShortName.equals("US") ||
					countryShortName.equals("MY") ||
					countryShortName.equals("TH")) {
				txtShippingStateRegion.setVisibility(View.GONE);
				choiceShippingState.setVisibility(View.VISIBLE);

				if (cityHashTable != null)
					stateShippingData = (City[])cityHashTable.get(countryShortName);
			}
			else {
				txtShippingStateRegion.setVisibility(View.VISIBLE);
				choiceShippingState.setVisibility(View.GONE);
			}

		} 		
		
		
	}

	/**
	 * Builds both country lookup tables from the loaded array; a later country with the same short
	 * code or name replaces an earlier one, and a null code or name would make Hashtable.put
	 * throw.
	 */
	public void getCountriesHashTable()
	{
		if (countries != null) {
			countryHashTable = new Hashtable();
			countryLongHashTable = new Hashtable();
			
			for (int i=0; i < countries.length ; i++) {
				countryHashTable.put(countries[i].getCountryShortName(), countries[i]);
				countryLongHashTable.put(countries[i].getCountryName(), countries[i]);
			}
				
		}
	}
	/**
	 * Returns the short code for a display name, or "" when the table isn't built or the name is
	 * unknown; an unknown name gives a null lookup whose NullPointerException is caught here.
	 */
	public String getCountryShortName(String countryName)
	{
		try {
			if (countryLongHashTable != null) {
				Country country = (Country)countryLongHashTable.get(countryName);
				return country.getCountryShortName();
			}
		} 
		catch (Exception e) {			
		}
		return "";
	}

	/**
	 * Handles every server and loader reply by process id. Ids 219 and 99 are handled even when
	 * data is null; 98, 236, 234 and 235 only with data. The duplicate checks chain 236 to 234 to
	 * 235, each empty string meaning no match, and any non-empty reply stops the chain with a
	 * duplicate message.
	 */
	public void jsonCallback(Object data, int processID, int num) {
		if (processID == 219) {
			Member member = (Member) data;
			if (member != null && member.getResult().equals("0")) {
				dismissDialog();
				Dialog dialog1 = Utility.showDialog3(this, this, "Update Successful", 
						Club21Messages.MSG_SUCCESS_UPDATE_PROFILE[Club21Activity.STRING_ID]);
				dialog1.show();					
			}
			else{
				dismissDialog();
				Dialog dialog = Utility.showDialog(this,"Error", "Fail to Update Profile");
				dialog.show();									
			}
		
		} else if (processID == 99) {
			// A null list leaves countries null and skips the tables, yet the state load still
			// starts and its reply closes the wait dialog.
			countries = (Country[]) data;
			getCountriesHashTable();

			processCity();
		}
		
		// The remaining ids are handled only when the reply carries data.
		if (data != null) {
			if (processID == 98) {
				cityHashTable = (Hashtable)data;
				dismissDialog();
			}
			else if (processID == 236) {
				String str = (String)data;
				if (str.equals("")) {
					processCheckPhone();
				}
				else {
					dismissDialog();
					Dialog dialog1 = Utility.showDialog(this,"Message", Club21Messages.MSG_DUBLICATE_EMAIL[Club21Activity.STRING_ID]);
					dialog1.show();								
				}	
			}
			else if (processID == 235) {
				String str = (String)data;
				if (str.equals("")) {
					// All three checks passed: the registration XML goes to InvoiceActivity along
					// with the form fields that aren't placed in it.
					Intent i = new Intent(this, InvoiceActivity.class);
					i.putExtra("member_info", getProfileInfo());
					i.putExtra("KRISFLYER", txtKrisflyer.getText().toString() );
					i.putExtra("PREFER_NAMED", txtpreferedName.getText().toString());
					i.putExtra("PASSWORD", txtPassword.getText().toString());
					
					startActivity(i);					
				}
				else {					
					dismissDialog();
					Dialog dialog1 = Utility.showDialog(this,"Message", Club21Messages.MSG_DUBLICATE_NRIC[Club21Activity.STRING_ID]);
					dialog1.show();								
				}					
			}
			else if (processID == 234) {
				String str = (String)data;
				if (str.equals("")) {
					processCheckNRIC();
				}
				else {
					dismissDialog();
					Dialog dialog1 = Utility.showDialog(this,"Message", Club21Messages.MSG_DUBLICATE_MOBILE[Club21Activity.STRING_ID]);
					dialog1.show();								
				}	
			}			
			
		}
	}

	/**
	 * Builds the CreateProfile SOAP request for a new member from the form. COUNTRY_ID 6 gives
	 * tier SG Tier21 and join location HQ; any other value gives TH Tier21 and TCRM. Gender is F
	 * only when the label starts with a capital F, unlike the case-insensitive test in
	 * getProfileData.
	 */
	public String getProfileInfo() {
		String country1 = "";
		String joinLocation = "";
		if (Club21Activity.COUNTRY_ID == 6) {
			country1 = "SG";
			joinLocation = "HQ";
		}
		else {
			country1 = "TH";
			joinLocation =  "TCRM";
		}
		
		String s = choiceGender.getText().toString().startsWith("F") ? "F":"M";
		String status = choiceMaritalStatus.getText().toString();
		String typeOfResidence = getResidence();
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>"
				+ "<CreateProfile xmlns=\"http://Memberson.Org/\">"
				+ "<customerID>YOUR_CUSTOMER_ID</customerID>"
				+ "<password>YOUR_PASSWORD</password>"
				+ "<userID>YOUR_USER_ID</userID>"
				+ "<input>"
				+ "<registration xmlns=\"http://www.memberson.com/schemas/post/1/RESSG090002\">"
				+ "<profile>"
				+ "<ic>"
				+ encodeXml(txtNRIC.getText()) + "</ic>"
				+ "<title>" + encodeXml(choiceTitle.getText()) + "</title>"
				+ "<first-name>" + encodeXml(txtGivenName.getText()) + "</first-name>"
				+ "<last-name>" + encodeXml(txtSurname.getText()) + "</last-name>"
				+ "<birthdate>" + getBirthday() + "</birthdate>"
				+ "<join-location>" + joinLocation + "</join-location>"
				+ "<application>YOUR_APPLICATION_ID</application>"
				+ "<tier>" + country1 + " Tier21" + "</tier>"
				+ "<default-address>HOME</default-address>"
				+ "<addresses>" + addressData() + "</addresses>"
				+ "<home-phone>" + encodeXml(txtHomePhone.getText())
				+ "</home-phone>"
				+ "<office-phone></office-phone>"
				+ "<mobile-phone>" + encodeXml(txtMobilePhone.getText())
				+ "</mobile-phone>" + "<email>" + encodeXml(txtEmail.getText())
				+ "</email>" +
				this.getInterestData()
				+ getPreferenceData()
				+"<properties>"
				+ "<property><name>Residence Ownership</name><code></code><value></value></property>"
				+ "<property><name>Nationality</name><code>"+ getCountryShortName(this.choiceNationality.getText().toString())+"</code><value></value></property>"
				+ "<property><name>Marital Status</name><code>"
				+ status
				+ "</code><value></value></property>"
				+"<property><name>Race</name><code></code><value></value></property>"
				+"<property><name>Gender</name><code>"+s+"</code><value></value></property>"
				+"<property><name>Residence</name><code>"+ typeOfResidence + "</code><value></value></property>"
				+"<property><name>Industry</name><code></code><value></value></property>"
				+"<property><name>Employer</name><code></code><value></value></property>"
				+"<property><name>Designation</name><code></code><value></value></property>"
				+"<property><name>Income Range</name><code></code><value></value></property>"
				+"<property><name>Wedding Date</name><code></code><value></value></property>"
				+"<property><name>Religion</name><code></code><value></value></property>"
				+"<property><name>Signup Promo</name><code>"+encodeXml(this.txtPromotioncode.getText())+"</code><value></value></property>"
				+"<property><name>Number of Children</name><code>"+ encodeXml(this.txtNoOfChild.getText())+"</code><value></value></property>"
				+ "</properties>"
				+ "<family/>"
				+ "</profile>"
				+ "<transaction>";
	}

	
	public void putDummyInfo() {
		
		choiceTitle.setText("MS");
		txtGivenName.setText("aa");
		txtSurname.setText("sa");
		
		txtpreferedName.setText("aa");
		choiceGender.setText("Female");
		
		txtNRIC.setText("13115");
		txtHomePhone.setText("0");
		

		txtMobilePhone.setText("00003012");
		txtEmail.setText("user@mail.example");
		txtconfirmEmail.setText("user@mail.example");
	
		
		txtPassword.setText("123456");
		txtConfirmPassword.setText("123456");
	
		choiceMaritalStatus.setText("Single");
		txtNoOfChild.setText("0");
		choiceCountry.setText("Singapore");
		
		txtPromotioncode.setText("00");
		txtKrisflyer.setText("2");
		txtAddress1.setText("address1");
		txtAddress2.setText("address2");
		txtAddress3.setText("address3");
		txtPostalCode.setText("000");
		
		txtState.setText("aaa");
		txtBillingAddress1.setText("billing1");
		txtBillingAddress2.setText("billing2");
		txtBillingAddress3.setText("billing3");
		txtBillingPostalCode.setText("");
		
		txtShippingAddress1.setText("shipping1");
		txtShippingAddress2.setText("shipping2");
		txtShippingAddress3.setText("shipping3");
		txtShippingPostalCode.setText("000");
		
		choiceShippingCountry.setText("Singapore");
		txtShippingStateRegion.setText("aa");
		txtBillingPostalCode.setText("110");
		
		choiceBillingCountry.setText("Singapore");
		txtBillingStateRegion.setText("aa");

		choiceNationality.setText("Singapore");
		
		
	}

	/**
	 * Sets the birth fields to today's date from the default Calendar; Calendar.MONTH is
	 * zero-based, matching the rest of this class.
	 */
	public void getToday() {
		Calendar c = Calendar.getInstance();
		Date d1 = c.getTime();
		d1.toString();

		birthDate = c.get(Calendar.DATE);
		birthMonth = c.get(Calendar.MONTH);
		birthYear = c.get(Calendar.YEAR);
	}


	/**
	 * Parses a yyyy-MM-dd string into the birth fields and returns day - month name - year using
	 * Utility.months. Example: 1990-07-15 sets day 15, month 6, year 1990. A string shorter than
	 * ten characters fails before any field is set and returns ""; a non-numeric month fails after
	 * the day has already been stored.
	 */
	public String convertDateFormat(String date1) {
		String str = "";
		try {
		birthDate = Integer.parseInt(date1.substring(8, 10));
		birthMonth = Integer.parseInt(date1.substring(5, 7) ) - 1;
		birthYear = Integer.parseInt(date1.substring(0, 4));
		str = new StringBuilder()
		.append(birthDate)
		.append(" - ")
		.append(Utility.months[birthMonth])
		.append(" - ")
		.append(birthYear).toString();
		
		} catch (Exception ex) {}
		
		return str;
	}
	

	/**
	 * Any failed request drops the wait dialog and shows the no-connection error.
	 */
	public void jsonError(String msg, int processID) {
		dismissDialog();
		loadingNoConnectionDialog();
	}

	
	/**
	 * Looks up the display name for a short code; "" when the table isn't built or the code is
	 * unknown.
	 */
	public String getCountryName(String countryShortName){
		String countryName = "";
		try {
			if (countryHashTable != null) {
				Country country = (Country)countryHashTable.get(countryShortName);
				if (country != null)
					countryName = country.getCountryName();
			}
		}
		catch (Exception ex) {
			
		}
		return countryName;
	}

	/**
	 * Scans for the first non-null City whose key matches ignoring case and returns its name; ""
	 * for a null array, an empty key or no match.
	 */
	public String getCityLongName(String cityShortName, City cities[]) {
		String cityName = "";
		if (cities != null) {
			try {
				if (!cityShortName.equals("")) {
					int i = 0;
					boolean exit = false;
					
					while (!exit && (i < cities.length)) {
						City city = cities[i];
						if (city != null) {
							if (city.getCityKey().equalsIgnoreCase(cityShortName)) {
								cityName = city.getCityName();
								exit = true;
							}
						}
						
						i++;
					}
				}
			}
			catch (java.lang.Exception e) {
				
			}
		}
		return cityName;
	}

	/**
	 * Reverse of getCityLongName: matches by name ignoring case and returns the key. addressData
	 * relies on it to turn the shown state label into the code that is sent.
	 */
	public String getCityShortName(String cityName, City cities[]) {
		String cityShortName = "";
		if (cities != null) {
			try {
				if (!cityName.equals("")) {
					int i = 0;
					boolean exit = false;
					
					while (!exit && (i < cities.length)) {
						City city = cities[i];
						if (city != null) {
							if (city.getCityName().equalsIgnoreCase(cityName)) {
								cityShortName = city.getCityKey();
								exit = true;
							}
						}
						
						i++;
					}
				}
			}
			catch (java.lang.Exception e) {
				
			}
		}
		return cityShortName;
	}
	
	/**
	 * Does nothing when no progress dialog is up; clearing the field lets loadingWaitDialog open a
	 * new one later.
	 */
	public void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}	
	}

	/**
	 * Opens the progress dialog only if none is showing, so repeated calls still leave just one;
	 * the user can't cancel it, so a reply handler has to close it.
	 */
	public void loadingWaitDialog() {
		if (loadingDialog == null) {
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();		
		}
	}

	/**
	 * Keeps each group's all-above box in step: ticking it ticks the four channels, and unticking
	 * any channel unticks it. Unticking all-above itself leaves the channels as they are. The
	 * setChecked calls re-enter this method, but an unticked all-above does nothing, so no loop
	 * occurs.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == chkAllAbove.getId()) {
			if (isChecked) {
				chkCall.setChecked(true);
				chkMessaging.setChecked(true);
				chkMail.setChecked(true);
				chkEmail.setChecked(true);
			}			
		}
		else if (buttonView.getId() == chkCall.getId()) {
			if (!isChecked)
				chkAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkMessaging.getId()) {
			if (!isChecked)
				chkAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkMail.getId()) {
			if (!isChecked)
				chkAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkEmail.getId()) {
			if (!isChecked)
				chkAllAbove.setChecked(false);
		}

		
		else if (buttonView.getId() == chkKidAllAbove.getId()) {
			if (isChecked) {
				chkKidEmail.setChecked(true);
				chkKidMail.setChecked(true);
				chkKidMessaging.setChecked(true);
				chkKidCalls.setChecked(true);				
			}			
		}
		else if (buttonView.getId() == chkKidEmail.getId()) {
			if (!isChecked)
				chkKidAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkKidMail.getId()) {
			if (!isChecked)
				chkKidAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkKidMessaging.getId()) {
			if (!isChecked)
				chkKidAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkKidCalls.getId()) {
			if (!isChecked)
				chkKidAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkSNAllAbove.getId()) {
			if (isChecked) {
				chkSNEmail.setChecked(true);
				chkSNMail.setChecked(true);
				chkSNMessaging.setChecked(true);
				chkSNCalls.setChecked(true);				
			}			
		}
		else if (buttonView.getId() == chkSNEmail.getId()) {
			if (!isChecked)
				chkSNAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkSNMail.getId()) {
			if (!isChecked)
				chkSNAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkSNMessaging.getId()) {
			if (!isChecked)
				chkSNAllAbove.setChecked(false);
		}
		else if (buttonView.getId() == chkSNCalls.getId()) {
			if (!isChecked)
				chkSNAllAbove.setChecked(false);
		}
		
	}

	
	
}
