/*
 * Shows a form that loads a member's profile from the server, lets the user edit personal details,
 * three addresses and contact preferences, and posts the changes back as XML. Loading is a chain
 * driven by jsonCallback: the country list arrives first, then the embedded city table, then the
 * profile, which loadingMemberData copies into the views while one progress dialog covers the
 * whole chain. Submitting runs checkField and then checks email, mobile phone and NRIC for other
 * owners, one after another. Only after those checks pass does it send the profile,
 * special-property and password updates. Every picker dialog reports back through popUpCallback
 * with the numeric id it was created with, and every server request is matched in jsonCallback by
 * the id passed to its task.
 */
package com.obsatix.club21android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.City;
import com.obsatix.club21android.Parser.CommunicationPreference;
import com.obsatix.club21android.Parser.Country;
import com.obsatix.club21android.Parser.Interest;
import com.obsatix.club21android.Parser.Member;
import com.obsatix.club21android.Parser.MemberAddress;
import com.obsatix.club21android.Parser.Token;
import com.obsatix.club21android.Utility.Utility;
import com.obsatix.club21android.connection.JsonCallback;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.connection.ReadingEmbeddedAsyncTask;
import com.obsatix.club21android.connection.XMLAsyncTask;
import com.obsatix.club21android.dialog.DialogObjectList;
import com.obsatix.club21android.dialog.DialogStringList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as its own callback target for all three interfaces, so one instance receives dialog
 * choices, request results and checkbox changes, and tells them apart only by the numeric ids and
 * view ids it handed out.
 */
public class UpdateProfileActivity extends MainActivity implements
		PopupCallback, JsonCallback, OnCheckedChangeListener {
	/**
	 * Root of the inflated update_profile layout; it is added into club21Layout so that
	 * findViewById on the activity can reach the form's views.
	 */
	private View thisView;
	private ScrollView sv;
	private Button btnBirthday, btnSubmit;
	private LinearLayout club21Layout, billingLinearLayout,
			shippingLinearLayout, communicationLinearLayout;

	/**
	 * errorDialog doubles as a guard: while it is non-null no further no-connection dialog is
	 * shown, and the submit button clears it. loadingDialog is null whenever no progress dialog is
	 * tracked.
	 */
	private Dialog errorDialog, loadingDialog;

	// member loaded from the server profile
	Member currentMember;
	// member passed in by the calling activity
	Member member;

	/**
	 * Day of month, zero-based month (January is 0, as in Calendar) and full year of the birthday.
	 * They start as today's date from getToday and are overwritten by convertDateFormat when the
	 * profile has a birthday. They feed both the date picker and the yyyy-MM-dd string sent to the
	 * server.
	 */
	private int birthDate, birthMonth, birthYear;

	// For Basic Info
	private EditText txtGivenName, txtSurname, txtpreferedName, txtNRIC,
			txtHomePhone, txtMobilePhone, txtEmail, txtconfirmEmail,
			txtPassword, txtConfirmPassword, txtNoOfChild, txtPromotioncode,
			txtKrisflyer;

	/**
	 * Tap targets that open list dialogs; the text they show is the chosen value and is read back
	 * directly when the profile XML is built.
	 */
	private TextView choiceTitle, choiceGender, choiceNationality,
			choiceMaritalStatus;

	/**
	 * Header rows whose clicks fold the billing, shipping and communication sections open and
	 * shut.
	 */
	private RelativeLayout billingLayout, shippingLayout, communicationLayout;

	// home address
	private EditText txtAddress1, txtAddress2, txtAddress3, txtPostalCode,
			txtState;
	/**
	 * For country codes US, MY and TH the state comes from choiceState, picked from the city
	 * table; for any other country it is typed into txtState. The code keeps only one of the two
	 * visible at a time.
	 */
	private TextView choiceCountry, choiceState, choiceTypeofResidence;

	// Billing Address
	private ImageView btnBillingArrow, btnShippingArrow, btnCommunicationArrow;
	private TextView lblBillingAddress, lblShippingAddress;
	private EditText txtBillingAddress1, txtBillingAddress2, txtBillingAddress3,
			txtBillingPostalCode, txtBillingStateRegion;
	/**
	 * choiceShippingState is declared with the billing pickers but belongs to the shipping
	 * section; each state picker pairs with a free-text field in its own section.
	 */
	private TextView choiceBillingCountry, choiceBillingState,
			choiceShippingState;

	// Shipping Address
	private EditText txtShippingAddress1, txtShippingAddress2,
			txtShippingAddress3, txtShippingPostalCode, txtShippingStateRegion;
	private TextView choiceShippingCountry;

	/**
	 * Stores the picked date in the three birth fields, so the next submit sends it and the next
	 * opening of the picker starts from it. DatePicker reports the month zero-based, which matches
	 * birthMonth.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			birthDate = selectedDay;
			birthMonth = selectedMonth;
			birthYear = selectedYear;
			// set selected date into the birthday button
			btnBirthday.setText(Utility.getDateString(birthDate, birthMonth, birthYear));
		}
	};

	/**
	 * When checked, these copy the home address into the billing or shipping section once;
	 * unchecking them leaves the copied values in place.
	 */
	private CheckBox chkSameBilling, chkSameShipping;

	/**
	 * Always this activity; kept so the anonymous click listeners can hand it to the dialogs as
	 * their PopupCallback.
	 */
	private PopupCallback popupcallback;

	/**
	 * Channel boxes in three groups (plain, chkKid* and chkSN*) plus single topic boxes. An
	 * unchecked box puts its code into the contact-preferences list. Ticking a group's *AllAbove
	 * box ticks its four channel boxes, and unticking any of them unticks it.
	 */
	private CheckBox chkAllAbove, chkCall, chkMessaging, chkMail, chkEmail,
			chkCOMO, chkeStatement, chkSNEmail, chkSNMail, chkSNMessaging,
			chkSNCalls, chkSNAllAbove, chkKidEmail, chkKidMail,
			chkKidMessaging, chkKidCalls, chkKidAllAbove, chkCulina;
	/**
	 * Text labels despite their chk prefix; they are looked up but never read.
	 */
	private TextView chkKid1, chkSuperNature1;
	/**
	 * Shown only for membership tiers containing SG; its visibility is set at the end of
	 * loadingMemberData.
	 */
	private LinearLayout SNLayout;

	/**
	 * Current open state of each foldable section; every header tap flips it, and each starts as
	 * false.
	 */
	private boolean showBilling, showShipping, showCommunication;

	/**
	 * Country list from the server; null until the country reply arrives, and the country pickers
	 * will not open until then.
	 */
	private Country[] countries;
	/**
	 * Lookups built from countries: countryLongHashTable maps display name to Country and
	 * countryHashTable maps code to Country. They turn shown names into codes for the XML and
	 * stored codes back into names.
	 */
	private Hashtable countryLongHashTable;
	private Hashtable countryHashTable;
	/**
	 * Last Country chosen in each picker, set in popUpCallback; the XML is built from the shown
	 * names, not from these.
	 */
	private Country currentCountry;
	private Country billingCountry;
	private Country shippingCountry;
	private Country nationalityCountry;

	/**
	 * Dialog instances are kept only so popUpCallback can dismiss the one that produced a choice
	 * and drop its reference.
	 */
	private DialogObjectList dialogNationality;
	private DialogObjectList dialogCountry;
	private DialogObjectList dialogCountryBilling;
	private DialogObjectList dialogCountryShipping;
	private DialogStringList dialogTypeOfResidence;
	private DialogStringList dialogGenderList;
	private DialogStringList dialogTitleList;
	private DialogStringList dialogMaritalStatus;
	private DialogObjectList dialogState;
	private DialogObjectList dialogStateShipping;
	private DialogObjectList dialogStateBilling;

	/**
	 * State lists for the home, shipping and billing sections, taken from cityHashTable by country
	 * code. Each is null until a US, MY or TH country is chosen, loaded or copied, and while it is
	 * null the matching state picker stays shut.
	 */
	private City[] stateData, stateShippingData, stateBillingData;

	/**
	 * Country code to City[] table read from the embedded plist. It is filled by the reply with id
	 * 98 before the profile is fetched, so loadingMemberData can resolve stored state keys.
	 */
	private Hashtable cityHashTable = null;

	/**
	 * krisFlayer holds the special-property value fetched at start-up and lets
	 * processUpdateKrisFlyer skip an unchanged value; password is filled only by a reply with id
	 * 203.
	 */
	private String profileData, krisFlayer, password;

	/**
	 * Reads the Member extra, builds the views, sets the birthday fields to today and starts the
	 * loading chain. initUI must run before processData because the replies write straight into
	 * the views it looks up.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		popupcallback = this;

		// The intent must carry a member extra; getExtras() is dereferenced without a check.
		member = (Member) getIntent().getExtras().get("member");
		initUI();
		// intCurrentDate
		getToday();
		processData();
	}

	/**
	 * Shows a non-cancelable progress dialog and fires two requests at once. The country list (id
	 * 99) starts the city and profile steps, and the special-property read (id 217) only fills
	 * txtKrisflyer. The dialog closes when the profile reply (id 208) arrives or when any request
	 * fails.
	 */
	public void processData() {
		loadingDialog = Utility.showProgressDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		processCountry();
		processGetKrisFlyer();
	}

	/**
	 * Sends the special-property update (reply id 218) only when the field is non-empty and
	 * differs from the value loaded at start-up. If that value never arrived, krisFlayer is null
	 * and any non-empty text is sent.
	 */
	public void processUpdateKrisFlyer() {
		if (txtKrisflyer.getText().toString().equals("")
				|| txtKrisflyer.getText().toString().equals(krisFlayer))
			return;

		String XML = APIConstants.getAPI_UPDATE_KRISFLYER(member
				.getCustomerNo(), txtKrisflyer.getText().toString());
		new XMLAsyncTask(this, XML,
				"http://Memberson.Org/UpdateMemberSpecialProperties", this,
				218);

	}

	/**
	 * Changes the password only when both fields are filled and equal; otherwise it returns
	 * without any message. The request carries member's current password and the new one, and its
	 * reply id is 211.
	 */
	public void processUpdatePassword() {
		if (txtPassword.getText().toString().equals("")
				|| txtConfirmPassword.getText().toString().equals(""))
			return;

		if (!txtPassword.getText().toString().equals(
				txtConfirmPassword.getText().toString()))
			return;

		String XML = APIConstants.getAPI_CHANGE_PASSWORD(member
				.getCustomerNo(), member.getPassword(), txtPassword
				.getText().toString(), "", "");
		new XMLAsyncTask(this, XML,
				"http://Memberson.Org/ChangePassword", this,
				211);
	}

	/**
	 * First of three duplicate checks. The reply (id 236) carries the customer number that owns
	 * this email, or an empty string, and decides whether the phone check follows.
	 */
	public void processCheckEmail() {
		String checkEmailXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_EMAIL(txtEmail.getText().toString());
		new XMLAsyncTask(this, checkEmailXML,
				"http://Memberson.Org/SearchProfile", this,
				236);
	}

	/**
	 * Third duplicate check, on the NRIC field; its reply (id 235) is what finally triggers the
	 * update requests.
	 */
	public void processCheckNRIC() {
		String checkNRICXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_NIRC(txtNRIC.getText().toString());
		new XMLAsyncTask(this, checkNRICXML,
				"http://Memberson.Org/SearchProfile", this,
				235);
	}

	/**
	 * Second duplicate check, on the mobile phone; its reply (id 234) starts the NRIC check.
	 */
	public void processCheckPhone() {
		String checkPhoneXML = APIConstants.getAPI_SEARCH_PROFILE_VIA_PHONE(txtMobilePhone.getText().toString());

		new XMLAsyncTask(this, checkPhoneXML,
				"http://Memberson.Org/SearchProfile", this,
				234);
	}

	/**
	 * Fetches the full profile for member's customer number; the reply (id 208) becomes
	 * currentMember. It runs only after the city table has loaded.
	 */
	public void processGetProfile() {
		String profileXML = APIConstants.getAPI_PROFILE(member
				.getCustomerNo());
		new XMLAsyncTask(this, profileXML,
				"http://Memberson.Org/GetProfile", this, 208);
	}

	/**
	 * Reads the special property for member; the reply (id 217) sets both krisFlayer and
	 * txtKrisflyer.
	 */
	public void processGetKrisFlyer() {
		String krisflyerXML = APIConstants.getAPI_GET_KRISFLYER(member
				.getCustomerNo());
		new XMLAsyncTask(this, krisflyerXML,
				"http://Memberson.Org/GetMemberSpecialProperties", this,
				217);
	}

	public void processGetPassword() {
	}

	/**
	 * Builds the whole profile XML from the form through getProfileData and sends it. The reply
	 * (id 219) closes the progress dialog and shows success or failure.
	 */
	public void processUpdateProfile() {
		String updateProfileXML = APIConstants
				.getAPI_UPDATE_PROFILE(getProfileData());
		new XMLAsyncTask(this, updateProfileXML,
				"http://Memberson.Org/UpdateProfile", this,
				219);
	}

	/**
	 * Emits one address element for each address already on currentMember, so an address type
	 * absent from the loaded profile is never sent, even if its fields were filled. HOME, BILLING
	 * and SHIPPING2 keys, compared ignoring case, take their values from the form. Other types are
	 * copied unchanged from the stored MemberAddress. Hashtable enumeration order is unspecified,
	 * so the element order may vary.
	 */
	public String addressData() {
		StringBuffer propertyStr = new StringBuffer();
		Hashtable addresses = currentMember.getAddressHashtable();
		// With no stored addresses the result is an empty string, which gives an empty addresses
		// element.
		if (addresses == null || addresses.size() <= 0)
			return propertyStr.toString();

		Enumeration keys = addresses.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			MemberAddress address = (MemberAddress) addresses.get(key);
			if (key.equalsIgnoreCase("HOME")) {
				propertyStr.append("<address>");
				propertyStr.append("<address-type>HOME</address-type>");
				propertyStr.append("<address1>"
						+ xmlText(txtAddress1.getText()) + "</address1>");
				propertyStr.append("<address2>"
						+ xmlText(txtAddress2.getText()) + "</address2>");
				propertyStr.append("<address3>"
						+ xmlText(txtAddress3.getText()) + "</address3>");
				propertyStr.append("<postal-code>"
						+ xmlText(txtPostalCode.getText()) + "</postal-code>");
				// The view holds the country's display name, so it is mapped back to its code. An
				// unknown name gives an empty code and falls into the free-text state branch
				// below.
				String countryShortName = getCountryShortName(choiceCountry.getText().toString());
				propertyStr.append("<country-code>"
						+ countryShortName + "</country-code>");
				// US, MY and TH send a state key from the picker; any other country sends the
				// typed state. Example: home country code MY with a state name in choiceState
				// sends the key of the City with that name from the MY array.
				if (!countryShortName.equals("US")
						&& !countryShortName.equals("MY")
						&& !countryShortName.equals("TH")) {
					propertyStr.append("<state>"
							+ xmlText(txtState.getText()) + "</state>");
				} else {
					// stateData is refreshed from the table for this country first, so the name is
					// looked up in the right list even if the picker was filled by copying.
					// Without the table the existing array is used, and a null array yields an
					// empty state.
					if (cityHashTable != null)
						stateData = (City[]) cityHashTable
								.get(countryShortName);

					String citySN = getCityShortName(choiceState.getText().toString(),stateData);
					propertyStr.append("<state>" + citySN + "</state>");
				}

				propertyStr.append("</address>");
				continue;
			} else if (key.equalsIgnoreCase("BILLING")) {
				// Same rules as HOME, using choiceBillingCountry, choiceBillingState,
				// stateBillingData and txtBillingStateRegion.
				propertyStr.append("<address>");
				propertyStr.append("<address-type>BILLING</address-type>");
				propertyStr.append("<address1>"
						+ xmlText(txtBillingAddress1.getText()) + "</address1>");
				propertyStr.append("<address2>"
						+ xmlText(txtBillingAddress2.getText()) + "</address2>");
				propertyStr.append("<address3>"
						+ xmlText(txtBillingAddress3.getText()) + "</address3>");
				propertyStr.append("<postal-code>"
						+ xmlText(txtBillingPostalCode.getText()) + "</postal-code>");
				String countryShortName = getCountryShortName(choiceBillingCountry.getText().toString());
				propertyStr.append("<country-code>"
						+ countryShortName + "</country-code>");
				if (!countryShortName.equals("US")
						&& !countryShortName.equals("MY")
						&& !countryShortName.equals("TH")) {
					propertyStr.append("<state>"
							+ xmlText(txtBillingStateRegion.getText()) + "</state>");
				} else {
					if (cityHashTable != null)
						stateBillingData = (City[]) cityHashTable
								.get(countryShortName);

					String citySN = getCityShortName(choiceBillingState.getText().toString(),stateBillingData);
					propertyStr.append("<state>" + citySN + "</state>");
				}

				propertyStr.append("</address>");
				continue;
			} else if (key.equalsIgnoreCase("SHIPPING2")) {
				// Shipping is stored under the key SHIPPING2 both here and in loadingMemberData;
				// the state rules are the same as for HOME.
				propertyStr.append("<address>");
				propertyStr.append("<address-type>SHIPPING2</address-type>");
				propertyStr.append("<address1>"
						+ xmlText(txtShippingAddress1.getText()) + "</address1>");
				propertyStr.append("<address2>"
						+ xmlText(txtShippingAddress2.getText()) + "</address2>");
				propertyStr.append("<address3>"
						+ xmlText(txtShippingAddress3.getText()) + "</address3>");
				propertyStr.append("<postal-code>"
						+ xmlText(txtShippingPostalCode.getText()) + "</postal-code>");
				String countryShortName = getCountryShortName(choiceShippingCountry.getText().toString());
				propertyStr.append("<country-code>"
						+ countryShortName + "</country-code>");
				if (!countryShortName.equals("US")
						&& !countryShortName.equals("MY")
						&& !countryShortName.equals("TH")) {
					propertyStr.append("<state>"
							+ xmlText(txtShippingStateRegion.getText()) + "</state>");
				} else {
					if (cityHashTable != null)
						stateShippingData = (City[]) cityHashTable
								.get(countryShortName);

					String citySN = getCityShortName(choiceShippingState.getText().toString(),stateShippingData);
					propertyStr.append("<state>" + citySN + "</state>");
				}

				propertyStr.append("</address>");
				continue;
			}
			else
			{
				// Address types other than the three edited here are echoed back from the loaded
				// profile, so they go into the update unchanged.
				propertyStr.append("<address>");
				propertyStr.append("<address-type>" + xmlText(address.getAddressType())
						+ "</address-type>");
				propertyStr
						.append("<address1>" + xmlText(address.getAddress1()) + "</address1>");
				propertyStr
						.append("<address2>" + xmlText(address.getAddress2()) + "</address2>");
				propertyStr
						.append("<address3>" + xmlText(address.getAddress3()) + "</address3>");
				propertyStr.append("<postal-code>" + xmlText(address.getPostalCode())
						+ "</postal-code>");
				propertyStr.append("<state>" + xmlText(address.getState()) + "</state>");
				propertyStr.append("<country-code>" + xmlText(address.getCountryCode())
						+ "</country-code>");
				propertyStr.append("</address>");
			}
		}
		return propertyStr.toString();
	}

	/**
	 * Formats the birthday as yyyy-MM-dd, adding one to the zero-based month and padding month and
	 * day to two digits. For example, birthYear 1990, birthMonth 0 and birthDate 5 give
	 * 1990-01-05. The year is not padded.
	 */
	public String getDateOfBirth()
	{
		// format date string	
		String month = (birthMonth+1)+"";
		String day = birthDate+"";
		if(month.length() == 1) month = "0" + month;
		if(day.length() == 1) day = "0" + day;
		return birthYear + "-" + month + "-" + day;
	}

	/**
	 * Assembles the UpdateProfile payload from three sources. Form fields come from the views.
	 * Values not on the form (customer number, member-since date, default address, office phone)
	 * come from currentMember. Addresses, interests, contact preferences and a fixed property list
	 * come from the helper methods. Any exception, for instance while currentMember is still null,
	 * leaves the local profileData empty, so an empty string is returned.
	 */
	public String getProfileData() {
		String profileData = "";
		try
		{
		String status = choiceMaritalStatus.getText().toString();
		String s = "M";
		// Any gender text other than FEMALE, ignoring case, is sent as M, including an empty
		// choice.
		if (choiceGender.getText().toString().equalsIgnoreCase("FEMALE")) {
			s = "F";
		}
		
		StringBuffer propertyStr = new StringBuffer();
		
		// Properties with an empty code and value are still written, so every property name
		// appears in the payload.
		propertyStr.append("<property><name>Residence Ownership</name>"
						+ "<code></code><value></value></property>");
		
		// The Nationality code is the country code looked up from the displayed name, and it is
		// empty when the name is unknown.
		propertyStr.append("<property><name>Nationality</name><code>"
				+ getCountryShortName(choiceNationality.getText().toString()) + "</code><value>Singapore</value></property>");
		
		propertyStr.append("<property><name>Marital Status</name><code>"
				+ xmlText(status) + "</code><value></value></property>");
		
		propertyStr.append("<property><name>Race</name>"
				+ "<code></code><value></value></property>");
		
		propertyStr.append("<property><name>Gender</name><code>"
				+ s + "</code><value></value></property>");
		
		// Residence code from getResidence; for example, the label HDB gives RESIDENCE1.
		propertyStr.append("<property><name>Residence</name>"
				+ "<code>" + getResidence()+ "</code><value></value></property>");



		propertyStr.append("<property><name>Industry</name>"
				+ "<code></code><value></value></property>");		
		propertyStr.append("<property><name>Employer</name>"
				+ "<code></code><value></value></property>");		
		propertyStr.append("<property><name>Designation</name>"
				+ "<code></code><value></value></property>");		
		
		
		propertyStr.append("<property><name>Income Range</name>"
				+ "<code></code><value></value></property>");		
		propertyStr.append("<property><name>Wedding Date</name>"
				+ "<code></code><value></value></property>");		
		propertyStr.append("<property><name>Religion</name>"
				+ "<code></code><value></value></property>");		
		// Typed text passes through xmlText so characters such as < and & become entities instead
		// of markup.
		propertyStr.append("<property><name>Signup Promo</name>"
				+ "<code>" + xmlText(txtPromotioncode.getText()) + "</code><value></value></property>");		
		propertyStr.append("<property><name>Number of Children</name>"
				+ "<code>" + xmlText(txtNoOfChild.getText()) + "</code><value></value></property>");		
		
		
		// The outer profile element wraps a second one that carries the schema namespace;
		// getProfileData1 produces only the inner element.
		profileData = 
		"<profile><profile xmlns=\"http://www.memberson.com/schemas/post/1/RESSG090002\">"
			+ "<customer-number>"
			+ currentMember.getCustomerNo()
			+ "</customer-number>"
			+ "<ic>"
			+ xmlText(txtNRIC.getText())
			+ "</ic>"
			+ "<title>"
			+ xmlText(choiceTitle.getText())
			+ "</title>"
			+ "<first-name>"
			+ xmlText(txtGivenName.getText())
			+ "</first-name>" 
			+"<last-name>"
			+ xmlText(txtSurname.getText())
			+ "</last-name>"
			+ "<birthdate>"
			+ getBirthday()
			+ "</birthdate>" 
			+"<member-since>"
			+currentMember.getMember_Since()+"</member-since>"
			+"<default-address>" 
			+ currentMember.getDefaultAddress()
			+ "</default-address>" 
			+ "<addresses>"
			+ addressData()
			+ "</addresses>"
			+"<home-phone>"
			+ xmlText(txtHomePhone.getText())
			+ "</home-phone>"
			+ "<office-phone>" 
			+ currentMember.getOfficePhone()
			+ "</office-phone>"
			+ "<mobile-phone>" 
			+ xmlText(txtMobilePhone.getText())
			+ "</mobile-phone>" 
			+ "<email>"
			+ xmlText(txtEmail.getText())
			+ "</email>" 
			+ getInterestData() 
			+ getPreferenceData()
			+ "<properties>"
			+ propertyStr.toString()
			+ "</properties>" 
			+ "<family></family></profile></profile>";
		}
		catch(Exception e){
		}

		return profileData;
	}

	/**
	 * Gives the same yyyy-MM-dd string as getDateOfBirth, and getProfileData uses this one; for
	 * example, birthYear 2001, birthMonth 11 and birthDate 31 give 2001-12-31.
	 */
	public String getBirthday()
	{
		// format date string	
		String month = String.valueOf(birthMonth+1);
		String day = String.valueOf(birthDate);
		if(month.length() == 1) month = "0" + month;
		if(day.length() == 1) day = "0" + day;
		return birthYear + "-" + month + "-" + day;
	}

	/**
	 * Builds only the inner namespaced profile element, with default-address fixed to HOME, an
	 * empty office phone, a self-closed family element and properties from getPropertiesValue. An
	 * exception stops the build and returns whatever was appended up to that point.
	 */
	public String getProfileData1() {
		StringBuffer propertyStr = new StringBuffer();

		try {
			propertyStr
					.append("<profile xmlns=\"http://www.memberson.com/schemas/post/1/RESSG090002\">");
			// customer number
			propertyStr.append("<customer-number>"
					+ currentMember.getCustomerNo()
					+ "</customer-number>");

			// NRIC 
			propertyStr.append("<ic>" + xmlText(txtNRIC.getText())
					+ "</ic>");

			propertyStr.append("<title>" + xmlText(choiceTitle.getText())
					+ "</title>");
			// Given name
			propertyStr.append("<first-name>"
					+ xmlText(txtGivenName.getText()) + "</first-name>");
			// sur name
			propertyStr
					.append("<last-name>"
							+ xmlText(txtSurname.getText())
							+ "</last-name>");
			// birth date DateOfBirth
			propertyStr.append("<birthdate>" + getDateOfBirth()
					+ "</birthdate>");
			// member since
			propertyStr.append("<member-since>"
					+ currentMember.getMember_Since() + "</member-since>");
			// default address
			propertyStr.append("<default-address>HOME</default-address>");
			// get addresses
			propertyStr.append("<addresses>" + addressData() + "</addresses>");
			// home phone
			propertyStr.append("<home-phone>"
					+ xmlText(txtHomePhone.getText()) + "</home-phone>");
			// office phone
			propertyStr.append("<office-phone></office-phone>");
			// mobile phone
			propertyStr.append("<mobile-phone>"
					+ xmlText(txtMobilePhone.getText())
					+ "</mobile-phone>");
			// email
			propertyStr.append("<email>"
					+ xmlText(txtEmail.getText()) + "</email>");
			// interests
			propertyStr.append(getInterestData());
			// preferences
			propertyStr.append(getPreferenceData());

			propertyStr.append(" <properties>" + getPropertiesValue()
					+ "</properties>");
			propertyStr.append("<family/>");
			propertyStr.append("</profile>");
		} catch (Exception e) {
		}
		return propertyStr.toString();
	}

	/**
	 * Maps the residence label to a code, ignoring case: HDB to RESIDENCE1, Condominium/Private to
	 * RESIDENCE2, Landed to RESIDENCE3 and Others to RESIDENCE4. Any other text, including an
	 * empty choice, gives an empty string. loadingMemberData applies the reverse mapping.
	 */
	public String getResidence() {
		String typeResidence = "";

		try {
			String residence = choiceTypeofResidence.getText().toString();
			if (residence.equalsIgnoreCase("HDB"))
			{
				typeResidence="RESIDENCE1";
			}
			if (residence.equalsIgnoreCase("Condominium/Private"))
				typeResidence="RESIDENCE2";
			if (residence.equalsIgnoreCase("Landed"))
				typeResidence="RESIDENCE3";
			if (residence.equalsIgnoreCase("Others"))
				typeResidence="RESIDENCE4";

		} catch (Exception e) {
		}
		return typeResidence;
	}
	
	
	/**
	 * Writes the same property names as getProfileData except Industry, Employer and Wedding Date,
	 * in a different order. Gender follows the same rule: Female, ignoring case, becomes F and
	 * anything else M.
	 */
	public String getPropertiesValue() {
		StringBuffer propertyBuffer = new StringBuffer();
		try {
			propertyBuffer
					.append("<property><name>Gender</name>"
							+ "<code>"
							+ ((choiceGender.getText().toString()
									.equalsIgnoreCase("Female")) ? "F" : "M")
							+ "</code>" + "<value></value></property>");
			propertyBuffer.append("<property><name>Marital Status</name>"
					+ "<code>" + xmlText(choiceMaritalStatus.getText())
					+ "</code>" + "<value></value></property>");
			propertyBuffer.append("<property><name>Income Range</name>"
							+ "<code></code><value></value></property>");
			propertyBuffer.append("<property><name>Residence</name>"
					+ "<code>" + getResidence()
					+ "</code>" + "<value></value></property>");
			propertyBuffer.append("<property><name>Designation</name>"
							+ "<code></code><value></value></property>");
			
			propertyBuffer.append("<property><name>Nationality</name>"
					+ "<code>" + getCountryShortName(choiceNationality
									.getText().toString()) + "</code>"
									+ "<value></value></property>");
			propertyBuffer.append("<property><name>Race</name>"
							+ "<code></code><value></value></property>");
			propertyBuffer.append("<property><name>Religion</name>"
							+ "<code></code><value></value></property>");
			propertyBuffer.append("<property><name>Residence Ownership</name>"
							+ "<code></code><value></value></property>");
			propertyBuffer.append("<property><name>Signup Promo</name>"
					+ "<code>" + xmlText(txtPromotioncode.getText()) + "</code>"
										+ "<value></value></property>");
			propertyBuffer.append("<property><name>Number of Children</name>"
					+ "<code>" + xmlText(txtNoOfChild.getText()) + "</code>"
										+ "<value></value></property>");

		} catch (Exception ex) {
		}
		return propertyBuffer.toString();
	}

	/**
	 * Lists a code for every unchecked box, so a checked box leaves its code out;
	 * loadingMemberData reads the same codes back by unchecking the matching box. The plain and
	 * chkKid* boxes and the two topic boxes are always written. The chkSN* boxes and the general
	 * channel codes depend on the membership tier. With no membership at all, only the per-group
	 * codes are sent.
	 */
	public String getPreferenceData() {
		StringBuffer str = new StringBuffer();
		// <contact-preferences>
		str.append("<contact-preferences>");
		// <code>CLUB21_SMS</code>
		if (!chkMessaging.isChecked())
			str.append("<code>CLUB21_SMS</code>");
		// <code>CLUB21_MAIL</code>
		if (!chkMail.isChecked())
			str.append("<code>CLUB21_MAIL</code>");
		// <code>CLUB21_EMAIL</code>
		if (!chkEmail.isChecked())
			str.append("<code>CLUB21_EMAIL</code>");
		// <code>CLUB21_PHONECALL</code>
		if (!chkCall.isChecked())
			str.append("<code>CLUB21_PHONECALL</code>");
		// <code>CSUE</code>
		if (!chkCOMO.isChecked())
			str.append("<code>CSUE</code>");
		// <code>CULINA</code>
		if (!chkCulina.isChecked())
			str.append("<code>CULINA</code>");

		// CODE KID PREFERENCES
		// <code>KIDS21_EMAIL</code>
		if (!chkKidEmail.isChecked())
			str.append("<code>KIDS21_EMAIL</code>");
		// <code>KIDS21_MAIL</code>
		if (!chkKidMail.isChecked())
			str.append("<code>KIDS21_MAIL</code>");
		// <code>KIDS21_SMS</code>
		if (!chkKidMessaging.isChecked())
			str.append("<code>KIDS21_SMS</code>");
		// <code>KIDS21_PHONECALL</code>
		if (!chkKidCalls.isChecked())
			str.append("<code>KIDS21_PHONECALL</code>");

		// For tiers starting with SG, the SN codes follow the chkSN* boxes. Example: chkMessaging
		// unchecked but chkSNMessaging checked adds CLUB21_SMS, while SN_SMS and the general SMS
		// code are both left out.
		if (member.getMemberShip() != null) {
			if (member.getMemberShip().getTier().startsWith("SG")) {
				// CODE SUPERNOVA PREFERENCES
				// <code>SN_EMAIL</code>
				if (!chkSNEmail.isChecked())
					str.append("<code>SN_EMAIL</code>");
				// <code>SN_MAIL</code>
				if (!chkSNMail.isChecked())
					str.append("<code>SN_MAIL</code>");
				// <code>SN_SMS</code>
				if (!chkSNMessaging.isChecked())
					str.append("<code>SN_SMS</code>");
				// <code>SN_PHONECALL</code>
				if (!chkSNCalls.isChecked())
					str.append("<code>SN_PHONECALL</code>");

				if (chkEmail.isChecked() || chkSNEmail.isChecked()
						|| chkKidEmail.isChecked()) {
				}
				// <code>SMS</code>
				if (!chkMessaging.isChecked() && !chkSNMessaging.isChecked()
						&& !chkKidMessaging.isChecked())
					str.append("<code>SMS</code>");
				// <code>EMAIL</code>
				if (!chkEmail.isChecked() && !chkSNEmail.isChecked()
						&& !chkKidEmail.isChecked())
					str.append("<code>EMAIL</code>");
				// <code>PHONECALL</code>
				if (!chkCall.isChecked() && !chkSNCalls.isChecked()
						&& !chkKidCalls.isChecked())
					str.append("<code>PHONECALL</code>");
				// <code>MAIL</code>
				if (!chkMail.isChecked() && !chkSNMail.isChecked()
						&& !chkKidMail.isChecked())
					str.append("<code>MAIL</code>");
			} else {
				// <code>SMS</code>
				if (!chkMessaging.isChecked() && !chkKidMessaging.isChecked())
					str.append("<code>SMS</code>");
				// <code>EMAIL</code>
				if (!chkEmail.isChecked() && !chkKidEmail.isChecked())
					str.append("<code>EMAIL</code>");
				// <code>PHONECALL</code>
				if (!chkCall.isChecked() && !chkKidCalls.isChecked())
					str.append("<code>PHONECALL</code>");
				// <code>MAIL</code>
				if (!chkMail.isChecked() && !chkKidMail.isChecked())
					str.append("<code>MAIL</code>");
				// Other tiers always send all four SN codes, whatever the chkSN* boxes show, and
				// their general codes consider only the plain and chkKid* groups.
				str.append("<code>SN_MAIL</code>");
				str.append("<code>SN_SMS</code>");
				str.append("<code>SN_EMAIL</code>");
				str.append("<code>SN_PHONECALL</code>");
			}
		}

		// the general EMAIL, SMS, PHONECALL and MAIL codes are only sent
		// when every group has opted out of that channel
		str.append("</contact-preferences>");
		// </contact-preferences>
		return str.toString();
	}

	/**
	 * Returns the interests element placed between email and contact preferences; the result is
	 * always an empty interests element.
	 */
	public String getInterestData() {
		StringBuffer str = new StringBuffer();
		// <interests>
		str.append("<interests>");
		if (chkeStatement.isChecked()) {
		}
		str.append("</interests>");
		// </interests>
		return str.toString();
	}

	/**
	 * Parses the embedded citystates.plist in the background; the reply (id 98) is the
	 * country-to-City[] table. Unlike the XMLAsyncTask requests, this task is started with an
	 * explicit execute().
	 */
	public void processCity() {
		ReadingEmbeddedAsyncTask parser = new ReadingEmbeddedAsyncTask(this,
				"/citystates.plist", this, 98);
		parser.execute();
	}

	/**
	 * Requests the country list. Its reply (id 99) builds the lookup tables and then starts
	 * processCity, so countries are known before any stored country code has to be shown as a
	 * name.
	 */
	public void processCountry() {
		final String logInXML = APIConstants.getAPI_CountryList();
		new XMLAsyncTask(this, logInXML,
				"http://Memberson.Org/GetList", this, 99);
	}

	/**
	 * The picker id 7 tells popUpCallback to store the choice in nationalityCountry and show its
	 * name; the click listener opens it only once countries is loaded.
	 */
	public void popUpNationalityDialog() {
		dialogNationality = new DialogObjectList(this, "", countries,
				popupcallback,
				7);
		dialogNationality.show();
	}

	/**
	 * The title list is chosen from Club21Messages.TEXT_TITLES by Club21Activity.STRING_ID, the
	 * same index used for every message in checkField; the choice comes back with id 5.
	 */
	public void popUpTitleDialog() {
		int id=0;
		id=Club21Activity.STRING_ID;
		dialogTitleList = new DialogStringList(this, "",
				Club21Messages.TEXT_TITLES[id], popupcallback,
				5);
		dialogTitleList.show();
	}

	/**
	 * Gender labels come from the same indexed tables; the choice returns with id 6, and only the
	 * label FEMALE, ignoring case, becomes F in the XML.
	 */
	public void popUpGender() {
		int id=0;
		id=Club21Activity.STRING_ID;
		dialogGenderList = new DialogStringList(this, "",
				Club21Messages.TEXT_GENDER_VALUES[id], popupcallback,
				6);
		dialogGenderList.show();
	}

	/**
	 * The chosen label returns with id 8 and is sent as the Marital Status code exactly as shown.
	 */
	public void popUpMaritalStatus() {
		int id=0;
		id=Club21Activity.STRING_ID;
		dialogMaritalStatus = new DialogStringList(this, "",
				Club21Messages.VALUE_MARITAL_STATUS[id], popupcallback,
				8);
		dialogMaritalStatus.show();
	}

	/**
	 * The choice returns with id 13; getResidence recognises only the four labels HDB,
	 * Condominium/Private, Landed and Others.
	 */
	public void popUpTypeOfResidence() {
		int id=0;
		id=Club21Activity.STRING_ID;
		dialogTypeOfResidence = new DialogStringList(this, "",
				Club21Messages.VALUE_TYPE_OF_RESIDENCE[id], popupcallback,13);
		dialogTypeOfResidence.show();
	}

	/**
	 * Home country picker with id 10; popUpCallback then switches between the state picker and the
	 * free-text state.
	 */
	public void popUpCountry() {
		dialogCountry = new DialogObjectList(this, "", countries,
				popupcallback,
				10);
		dialogCountry.show();
	}

	/**
	 * Shipping country picker with id 11; the choice sets shippingCountry and the shipping state
	 * input.
	 */
	public void popUpShippingCountry() {
		dialogCountryShipping = new DialogObjectList(this, "", countries,
				popupcallback,
				11);
		dialogCountryShipping.show();
	}

	/**
	 * Opens only when a state list exists for the billing section, that is after a US, MY or TH
	 * billing country was chosen or loaded, or home was copied in; the choice returns with id 16.
	 */
	public void popUpBillingState() {
		if (stateBillingData != null) {
			dialogStateBilling = new DialogObjectList(this, "",
					stateBillingData, popupcallback,
					16);
			dialogStateBilling.show();
		}
	}

	/**
	 * Billing country picker with id 12; unlike the other country pickers, it also checks
	 * countries itself.
	 */
	public void popUpBillingCountry() {
		if (countries != null) {
			dialogCountryBilling = new DialogObjectList(this, "", countries,
					popupcallback,
					12);
			dialogCountryBilling.show();
		}
	}

	/**
	 * Shipping state picker with id 15; it needs stateShippingData, set the same ways as the
	 * billing list.
	 */
	public void popUpShippingState() {
		if (stateShippingData != null) {
			dialogStateShipping = new DialogObjectList(this, "",
					stateShippingData, popupcallback,
					15);
			dialogStateShipping.show();
		}
	}

	/**
	 * Home state picker with id 14; stateData is set when a US, MY or TH home country is chosen or
	 * loaded.
	 */
	public void popUpState() {
		if (stateData != null) {
			dialogState = new DialogObjectList(this, "", stateData,
					popupcallback, 14);
			dialogState.show();
		}
	}

	/**
	 * Inflates the form into club21Layout, looks up every view and wires the listeners. Several
	 * listeners refer to views found later in this method; that works because they only run after
	 * initUI has finished.
	 */
	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.update_profile, null);

		// findViewById on the activity reaches the form's views only after this addView places
		// thisView in the window's hierarchy.
		if (thisView != null) {
			club21Layout = (LinearLayout) findViewById(R.id.club21Layout);
			club21Layout.addView(thisView);
		}

		Utility.getChangeFont(thisView, this);

		// Basic Info
		choiceTitle = (TextView) findViewById(R.id.choiceTitle);
		choiceTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UpdateProfileActivity.this.popUpTitleDialog();
			}
		});
		
		// The menu button is relabelled BACK and made to go back from this screen.
		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setText("BACK");
		btnMenuButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UpdateProfileActivity.this.onBackPressed();
			}
		});
		Utility.getChangeFont(btnMenuButton, this);

		sv = (ScrollView) findViewById(R.id.mainScrollView);
		// Any touch on the scroll view hides the soft keyboard; returning false lets the scroll
		// view still handle the touch.
		sv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				View focusedView = getCurrentFocus();
				if (focusedView != null) {
					inputMethodManager.hideSoftInputFromWindow(
							focusedView.getWindowToken(), 0);
				}
				return false;
			}
		});

		txtGivenName = (EditText) findViewById(R.id.txtGivenName);
		txtSurname = (EditText) findViewById(R.id.txtSurname);

		txtpreferedName = (EditText) findViewById(R.id.txtpreferedName);
		// The preferred-name field is pre-filled from the membership token. member.getMemberShip()
		// is dereferenced directly here, so the intent's member must carry a membership.
		Token token = member.getMemberShip().getToken();
		if (token != null) {
			txtpreferedName.setText(token.getTokenName());
		}

		choiceGender = (TextView) findViewById(R.id.choiceGender);
		choiceGender.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UpdateProfileActivity.this.popUpGender();
			}
		});

		txtNRIC = (EditText) findViewById(R.id.txtNRIC);

		choiceNationality = (TextView) findViewById(R.id.choiceNationality);
		choiceNationality.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (countries != null) {
					UpdateProfileActivity.this.popUpNationalityDialog();
				}
			}
		});

		txtHomePhone = (EditText) findViewById(R.id.txtHomePhone);
		txtMobilePhone = (EditText) findViewById(R.id.txtMobilePhone);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtconfirmEmail = (EditText) findViewById(R.id.txtconfirmEmail);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
		txtConfirmPassword = (EditText) findViewById(R.id.txtConfirmPassword);

		// The picker opens on the current birth fields, which hold today until the loaded birthday
		// replaces them.
		btnBirthday = (Button) findViewById(R.id.btnBirthday);
		btnBirthday.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DatePickerDialog datePicker = new DatePickerDialog(
						UpdateProfileActivity.this, datePickerListener,
						birthYear, birthMonth,birthDate);
				datePicker.show();
			}
		});

		choiceMaritalStatus = (TextView) findViewById(R.id.choiceMaritalStatus);
		choiceMaritalStatus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UpdateProfileActivity.this.popUpMaritalStatus();
			}
		});
		txtNoOfChild = (EditText) findViewById(R.id.txtNoOfChild);
		txtPromotioncode = (EditText) findViewById(R.id.txtPromotioncode);
		txtKrisflyer = (EditText) findViewById(R.id.txtKrisflyer);

		// home address
		txtAddress1 = (EditText) findViewById(R.id.txtAddress1);
		txtAddress2 = (EditText) findViewById(R.id.txtAddress2);
		txtAddress3 = (EditText) findViewById(R.id.txtAddress3);
		txtPostalCode = (EditText) findViewById(R.id.txtPostalCode);
		choiceCountry = (TextView) findViewById(R.id.choiceCountry);
		choiceCountry.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (countries != null) {
					UpdateProfileActivity.this.popUpCountry();
				}
			}
		});
		choiceState = (TextView) findViewById(R.id.choiceState);
		choiceState.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UpdateProfileActivity.this.popUpState();
			}
		});
		txtState = (EditText) findViewById(R.id.txtState);

		choiceTypeofResidence = (TextView) findViewById(R.id.choiceTypeofResidence);
		choiceTypeofResidence.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UpdateProfileActivity.this.popUpTypeOfResidence();
			}
		});
		billingLayout = (RelativeLayout) findViewById(R.id.billingLayout);
		billingLinearLayout = (LinearLayout) findViewById(R.id.billingLinearLayout);
		lblBillingAddress = (TextView) findViewById(R.id.lblBillingAddress);
		btnBillingArrow = (ImageView) findViewById(R.id.btnBillingArrow);
		// Each tap flips showBilling, so the first tap shows the section and rotates the arrow
		// down.
		billingLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showBilling = !showBilling;
				if (showBilling) {
					billingLinearLayout.setVisibility(View.VISIBLE);
					btnBillingArrow.startAnimation(Utility.getRotateDown1());
				} else {
					btnBillingArrow.startAnimation(Utility.getRotateUp1());
					billingLinearLayout.setVisibility(View.GONE);
				}
			}
		});
		// Copies the home address, country and both state inputs into billing, and shares the home
		// stateData array, so the billing state picker offers the home country's states. The state
		// input that stays visible is chosen by the home country's display name.
		chkSameBilling = (CheckBox) findViewById(R.id.chkSameBilling);
		chkSameBilling.setOnClickListener(new OnClickListener() {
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
					stateBillingData = stateData;

					if (countryName.equalsIgnoreCase("Thailand")
							|| countryName.equalsIgnoreCase("Malaysia")
							|| countryName.equalsIgnoreCase("USA")) {
						choiceBillingState.setVisibility(View.VISIBLE);
						txtBillingStateRegion.setVisibility(View.GONE);
					} else {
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
		choiceBillingCountry.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (countries != null) {
					UpdateProfileActivity.this.popUpBillingCountry();
				}
			}
		});
		txtBillingStateRegion = (EditText) findViewById(R.id.txtBillingStateRegion);
		choiceBillingState = (TextView) findViewById(R.id.choiceBillingStateRegion);
		// The billing state picker starts hidden, so the free-text field shows until a US, MY or
		// TH country is chosen, loaded or copied.
		choiceBillingState.setVisibility(View.GONE);
		choiceBillingState.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (stateBillingData != null) {
					UpdateProfileActivity.this.popUpBillingState();
				}
			}
		});

		shippingLayout = (RelativeLayout) findViewById(R.id.shippingLayout);
		shippingLinearLayout = (LinearLayout) findViewById(R.id.shippingLinearLayout);
		lblShippingAddress = (TextView) findViewById(R.id.lblShippingAddress);
		btnShippingArrow = (ImageView) findViewById(R.id.btnShippingArrow);
		shippingLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showShipping = !showShipping;
				if (showShipping) {
					shippingLinearLayout.setVisibility(View.VISIBLE);
					btnShippingArrow.startAnimation(Utility.getRotateDown1());
				} else {
					btnShippingArrow.startAnimation(Utility.getRotateUp1());
					shippingLinearLayout.setVisibility(View.GONE);
				}
			}
		});
		chkSameShipping = (CheckBox) findViewById(R.id.chkSameShipping);
		// Same copy as for billing, into the shipping fields and stateShippingData.
		chkSameShipping.setOnClickListener(new OnClickListener() {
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

					if (countryName.equalsIgnoreCase("Thailand")
							|| countryName.equalsIgnoreCase("Malaysia")
							|| countryName.equalsIgnoreCase("USA")) {
						choiceShippingState.setVisibility(View.VISIBLE);
						txtShippingStateRegion.setVisibility(View.GONE);
					} else {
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
		choiceShippingCountry.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (countries != null) {
					UpdateProfileActivity.this.popUpShippingCountry();
				}
			}
		});
		txtShippingStateRegion = (EditText) findViewById(R.id.txtShippingStateRegion);
		choiceShippingState = (TextView) findViewById(R.id.choiceShippingStateRegion);
		// The shipping state picker also starts hidden, mirroring billing.
		choiceShippingState.setVisibility(View.GONE);
		choiceShippingState.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (stateShippingData != null) {
					UpdateProfileActivity.this.popUpShippingState();
				}
			}
		});

		communicationLayout = (RelativeLayout) findViewById(R.id.communicationLayout);
		communicationLinearLayout = (LinearLayout) findViewById(R.id.communicationLinearLayout);
		btnCommunicationArrow = (ImageView) findViewById(R.id.btnCommunicationArrow);
		// Same fold and arrow behaviour as the billing and shipping headers, driven by
		// showCommunication.
		communicationLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCommunication = !showCommunication;
				if (showCommunication) {
					communicationLinearLayout.setVisibility(View.VISIBLE);
					btnCommunicationArrow.startAnimation(Utility.getRotateDown1());
				} else {
					communicationLinearLayout.setVisibility(View.GONE);
					btnCommunicationArrow.startAnimation(Utility.getRotateUp1());
				}
			}
		});

		// Club21 Preferences
		chkAllAbove = (CheckBox) findViewById(R.id.chkAllAbove);
		chkCall = (CheckBox) findViewById(R.id.chkCall);
		chkMessaging = (CheckBox) findViewById(R.id.chkMessaging);
		chkMail = (CheckBox) findViewById(R.id.chkMail);
		chkEmail = (CheckBox) findViewById(R.id.chkEmail);
		chkCOMO = (CheckBox) findViewById(R.id.chkCOMO);

		// e-statement
		chkeStatement = (CheckBox) findViewById(R.id.chkeStatement);
		chkSuperNature1 = (TextView) findViewById(R.id.chkSuperNature);

		// SuperNova Preferences
		chkSNEmail = (CheckBox) findViewById(R.id.chkSNEmail);
		chkSNMail = (CheckBox) findViewById(R.id.chkSNMail);
		chkSNMessaging = (CheckBox) findViewById(R.id.chkSNMessaging);
		chkSNCalls = (CheckBox) findViewById(R.id.chkSNCalls);
		chkSNAllAbove = (CheckBox) findViewById(R.id.chkSNAllAbove);

		// Kid Preferences
		chkKid1 = (TextView) findViewById(R.id.chkKid);
		chkKidEmail = (CheckBox) findViewById(R.id.chkKidEmail);
		chkKidMail = (CheckBox) findViewById(R.id.chkKidMail);
		chkKidMessaging = (CheckBox) findViewById(R.id.chkKidMessaging);
		chkKidCalls = (CheckBox) findViewById(R.id.chkKidCalls);
		chkKidAllAbove = (CheckBox) findViewById(R.id.chkKidAllAbove);

		// Culina Preferences
		chkCulina = (CheckBox) findViewById(R.id.chkCulina);

		SNLayout = (LinearLayout) findViewById(R.id.SNLayout);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		// Clearing errorDialog lets a new no-connection dialog appear if a request in this round
		// fails.
		btnSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				errorDialog = null;
				UpdateProfileActivity.this.checkField();
			}
		});

		// add listener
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
	 * Refreshes all three state arrays from the countries currently shown. A section whose country
	 * is not TH, MY or US keeps its existing array, and nothing changes until cityHashTable has
	 * loaded.
	 */
	public void getCitiesData() {
		String countrySN = getCountryShortName(choiceCountry.getText().toString());
		String countryBillingSN = getCountryShortName(choiceBillingCountry.getText().toString());
		String countryShippingSN = getCountryShortName(choiceShippingCountry.getText().toString());

		if (cityHashTable != null) {
			if (countrySN.equals("TH") || countrySN.equals("MY")
					|| countrySN.equals("US"))
				stateData = (City[]) cityHashTable.get(countrySN);
			if (countryBillingSN.equals("TH") || countryBillingSN.equals("MY")
					|| countryBillingSN.equals("US"))
				stateBillingData = (City[]) cityHashTable.get(countryBillingSN);
			if (countryShippingSN.equals("TH") || countryShippingSN.equals("MY")
					|| countryShippingSN.equals("US"))
				stateShippingData = (City[]) cityHashTable
						.get(countryShippingSN);
		}
	}

	/**
	 * Checks the form in a fixed order and stops at the first problem, showing its message and
	 * focusing that field. Only when every check passes does it show the progress dialog and start
	 * the duplicate checks. Shipping fields, the password pair and the special-property field are
	 * not checked here.
	 */
	public void checkField() {
		if (choiceTitle.getText().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_TITLE[ Club21Activity.STRING_ID]);
			dialog.show();
			choiceTitle.requestFocus();
		} else if (txtGivenName.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_NAME[ Club21Activity.STRING_ID]);
			dialog.show();
			txtGivenName.requestFocus();
		} else if (txtSurname.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_LAST_NAME[Club21Activity.STRING_ID]);
			dialog.show();
			txtSurname.requestFocus();
		} else if (txtpreferedName.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility
					.showDialog(this, "Message",
							Club21Messages.MSG_FILL_PREFERED_NAME_CARD[ Club21Activity.STRING_ID]);
			dialog.show();
			txtpreferedName.requestFocus();
		}

		else if (choiceGender.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_SELECT_GENDER[Club21Activity.STRING_ID]);
			dialog.show();
			choiceGender.requestFocus();
		}

		else if (txtNRIC.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_NRIC[ Club21Activity.STRING_ID]);
			dialog.show();
			txtNRIC.requestFocus();
		}

		else if (txtMobilePhone.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_MOBILE[ Club21Activity.STRING_ID]);
			dialog.show();
			txtMobilePhone.requestFocus();
		}

		else if (txtEmail.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_EMAIL[ Club21Activity.STRING_ID]);
			dialog.show();
			txtEmail.requestFocus();
		}

		else if (!Utility.IsvalidEmail(txtEmail.getText().toString())) {
			// The email format is checked before the confirmation field, so the mismatch message
			// only appears for a well-formed address.
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_INVALID_EMAIL[ Club21Activity.STRING_ID]);
			dialog.show();
			txtEmail.requestFocus();
		}

		else if (txtconfirmEmail.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_CONFIRM_EMAIL[ Club21Activity.STRING_ID]);
			dialog.show();
			txtconfirmEmail.requestFocus();
		}

		else if (!txtconfirmEmail.getText().toString().equals(txtEmail.getText().toString())) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_EMAIL_NOT_MATCH[ Club21Activity.STRING_ID]);
			dialog.show();
			txtconfirmEmail.requestFocus();
		}

		else if (txtAddress1.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_ADDRESS1[ Club21Activity.STRING_ID]);
			dialog.show();
			txtAddress1.requestFocus();
		}

		else if (txtPostalCode.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility
					.showDialog(this, "Message",
							Club21Messages.MSG_FILL_POSTAL_CODE[ Club21Activity.STRING_ID]);
			dialog.show();
			txtPostalCode.requestFocus();
		}

		else if (choiceCountry.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility
					.showDialog(this, "Message",
							Club21Messages.MSG_SELECT_COUNTRY[ Club21Activity.STRING_ID]);
			dialog.show();
			choiceCountry.requestFocus();
		}

		else if (!choiceCountry.getText().toString().equalsIgnoreCase("Thailand")
				&& !choiceCountry.getText().toString().equalsIgnoreCase("USA")
				&& !choiceCountry.getText().toString().equalsIgnoreCase("Malaysia")
				&& txtState.getText().toString().equals("")) {
			// Reached when the home country is not Thailand, USA or Malaysia by display name and
			// the free-text state is empty; the next branch covers the picker for those three.
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_STATE[ Club21Activity.STRING_ID]);
			dialog.show();
			txtState.requestFocus();
		}

		else if ((choiceCountry.getText().toString().equalsIgnoreCase("Thailand")
				|| choiceCountry.getText().toString().equalsIgnoreCase("USA") || choiceCountry.getText()
				.toString().equalsIgnoreCase("Malaysia"))
				&& choiceState.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_SELECT_STATE[ Club21Activity.STRING_ID]);
			dialog.show();
			choiceState.requestFocus();
		} else if (txtBillingAddress1.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_BILLING_ADDRESS1[Club21Activity.STRING_ID]);
			dialog.show();
			txtBillingAddress1.requestFocus();
		}

		else if (txtBillingPostalCode.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility
					.showDialog(this, "Message",
							Club21Messages.MSG_FILL_BILLING_POSTAL_CODE[Club21Activity.STRING_ID]);
			dialog.show();
			txtBillingPostalCode.requestFocus();
		}

		else if (choiceBillingCountry.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility
					.showDialog(this, "Message",
							Club21Messages.MSG_SELECT_BILLING_COUNTRY[Club21Activity.STRING_ID]);
			dialog.show();
			choiceBillingCountry.requestFocus();

		}

		else if ((choiceBillingCountry.getText().toString()
				.equalsIgnoreCase("Thailand")
				|| choiceBillingCountry.getText().toString().equalsIgnoreCase(
						"USA") || choiceBillingCountry.getText().toString().equalsIgnoreCase(
				"Malaysia"))
				&& choiceBillingState.getText().toString().equals("")) {
			// Both billing state messages use the same text; which field gets focus depends on
			// whether the billing country uses the picker.
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_BILLING_STATE[Club21Activity.STRING_ID]);
			dialog.show();
			choiceBillingState.requestFocus();
		}

		else if (!choiceBillingCountry.getText().toString().equalsIgnoreCase("Thailand")
				&& !choiceBillingCountry.getText().toString().equalsIgnoreCase("USA") 
				&& !choiceBillingCountry.getText().toString().equalsIgnoreCase("Malaysia")
				&& txtBillingStateRegion.getText().toString().equals("")) {
			Dialog dialog = null;
			dialog = Utility.showDialog(this, "Message",
					Club21Messages.MSG_FILL_BILLING_STATE[Club21Activity.STRING_ID]);
			dialog.show();
			txtBillingStateRegion.requestFocus();

		} else {
			// Every check passed: the progress dialog covers the whole chain of duplicate checks
			// and updates, and LoadingShow does nothing if one is already showing.
			LoadingShow();
			processCheckEmail();
		}
	}

	/**
	 * Receives every dialog result and tells them apart by the id each dialog was created with.
	 * List choices arrive in data as a String, and country and state pickers pass a Country or a
	 * City. Each branch dismisses and forgets its dialog before using the choice. Ids 23 and 25,
	 * and any id not matched, go back.
	 */
	public void popUpCallback(Object data, int processID, Object obj, int num,
			int index) {
		if (processID == 13) {
			if (dialogTypeOfResidence != null) {
				dialogTypeOfResidence.dismiss();
				dialogTypeOfResidence = null;
			}
			choiceTypeofResidence.setText((String) data);
		} else if (processID == 8) {
			{
				if (dialogMaritalStatus != null) {
					dialogMaritalStatus.dismiss();
					dialogMaritalStatus = null;
				}
				choiceMaritalStatus.setText((String) data);
			}
		} else if (processID == 23) {
			UpdateProfileActivity.this.onBackPressed();
		} else if (processID == 15) {
			if (dialogStateShipping != null) {
				dialogStateShipping.dismiss();
				dialogStateShipping = null;
			}
			City city = (City) data;
			choiceShippingState.setText(city.getCityName());
		} else if (processID == 14) {
			if (dialogState != null) {
				dialogState.dismiss();
				dialogState = null;
			}
			City city = (City) data;
			choiceState.setText(city.getCityName());
		} else if (processID == 16) {
			if (dialogStateBilling != null) {
				dialogStateBilling.dismiss();
				dialogStateBilling = null;
			}
			City city = (City) data;
			choiceBillingState.setText(city.getCityName());
		} else if (processID == 5) {
			if (dialogTitleList != null) {
				dialogTitleList.dismiss();
				dialogTitleList = null;
			}
			String result = (String) data;
			choiceTitle.setText(result);
		} else if (processID == 6) {
			if (dialogGenderList != null) {
				dialogGenderList.dismiss();
				dialogGenderList = null;
			}
			String result = (String) data;
			choiceGender.setText(result);
		} else if (processID == 7) {
			if (dialogNationality != null) {
				dialogNationality.dismiss();
				dialogNationality = null;
			}
			nationalityCountry = (Country) data;
			choiceNationality.setText(nationalityCountry.getCountryName());
		} else if (processID == 10) {
			if (dialogCountry != null) {
				dialogCountry.dismiss();
				dialogCountry = null;
			}
			// Choosing a home country switches the state input and, for US, MY or TH, loads that
			// country's states into stateData; other countries leave stateData as it was.
			currentCountry = (Country) data;
			choiceCountry.setText(currentCountry.getCountryName());
			String countryShortName = currentCountry.getCountryShortName();

			if (!countryShortName.equals("US")
					&& !countryShortName.equals("MY")
					&& !countryShortName.equals("TH")) {
				txtState.setVisibility(View.VISIBLE);
				choiceState.setVisibility(View.GONE);
			} else {
				txtState.setVisibility(View.GONE);
				choiceState.setVisibility(View.VISIBLE);
				if (cityHashTable != null)
					stateData = (City[]) cityHashTable.get(countryShortName);
			}
		} else if (processID == 12) {
			if (dialogCountryBilling != null) {
				dialogCountryBilling.dismiss();
				dialogCountryBilling = null;
			}
			billingCountry = (Country) data;
			choiceBillingCountry.setText(billingCountry.getCountryName());
			String countryShortName = billingCountry.getCountryShortName();

			if (!countryShortName.equals("US")
					&& !countryShortName.equals("MY")
					&& !countryShortName.equals("TH")) {
				txtBillingStateRegion.setVisibility(View.VISIBLE);
				choiceBillingState.setVisibility(View.GONE);
			} else {
				txtBillingStateRegion.setVisibility(View.GONE);
				choiceBillingState.setVisibility(View.VISIBLE);
				if (cityHashTable != null)
					stateBillingData = (City[]) cityHashTable
							.get(countryShortName);
			}

			// The shipping state picker is made visible exactly when the shipping free-text state
			// is hidden, so the two shipping inputs stay mutually exclusive after a billing
			// change.
			txtShippingStateRegion = (EditText) findViewById(R.id.txtShippingStateRegion);
			choiceShippingState = (TextView) findViewById(R.id.choiceShippingStateRegion);
			choiceShippingState.setVisibility(txtShippingStateRegion.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (processID == 11) {
			if (dialogCountryShipping != null) {
				dialogCountryShipping.dismiss();
				dialogCountryShipping = null;
			}
			shippingCountry = (Country) data;
			choiceShippingCountry.setText(shippingCountry.getCountryName());
			String countryShortName = shippingCountry.getCountryShortName();

			if (!countryShortName.equals("US")
					&& !countryShortName.equals("MY")
					&& !countryShortName.equals("TH")) {
				txtShippingStateRegion.setVisibility(View.VISIBLE);
				choiceShippingState.setVisibility(View.GONE);
			} else {
				txtShippingStateRegion.setVisibility(View.GONE);
				choiceShippingState.setVisibility(View.VISIBLE);
				if (cityHashTable != null)
					stateShippingData = (City[]) cityHashTable
							.get(countryShortName);
			}
		} else if (processID == 25) {
			// Id 25 comes from the OK button of the no-connection dialog in
			// loadingNoConnectionDialog.
			onBackPressed();
		} else {
			onBackPressed();
		}
	}

	/**
	 * Builds both lookups in one pass over countries; a duplicate code or name keeps the last
	 * Country, since Hashtable.put replaces. With countries null, both tables stay as they were.
	 */
	public void getCountriesHashTable() {
		if (countries != null) {
			countryHashTable = new Hashtable();
			countryLongHashTable = new Hashtable();

			for (int i = 0; i < countries.length; i++) {
				countryHashTable.put(countries[i].getCountryShortName(),
						countries[i]);
				countryLongHashTable.put(countries[i].getCountryName(),
						countries[i]);
			}
		}
	}

	/**
	 * Looks up a display name. An unknown name makes country null, and the resulting
	 * NullPointerException is caught. A null name is rejected by Hashtable.get and caught the same
	 * way. Those two cases and a missing table all give an empty string.
	 */
	public String getCountryShortName(String countryName) {
		try {
			if (countryLongHashTable != null) {
				Country country = (Country) countryLongHashTable.get(countryName);
				return country.getCountryShortName();
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Handles every request reply by id. Ids 219 and 99 are processed before the null check, so a
	 * failed profile update still closes the progress dialog and a null country list still starts
	 * processCity. Every other id is ignored when data is null.
	 */
	public void jsonCallback(Object data, int processID, int index) {
		if (processID == 219) {
			Member member = (Member) data;

			// A result of "0" counts as success: the customer number and full name are saved, and
			// the success dialog reports back to this activity's popUpCallback.
			if (member != null && member.getResult().equals("0")) {
				loadingDialogDismiss();
				// save member id, first name, last name
				putMemberInfoSharePreference(member.getCustomerNo(),member.getFirstName() + " " + member.getLastName());
				Dialog dialog = Utility.showDialog3(this,this,"Update Successful",
								Club21Messages.MSG_SUCCESS_UPDATE_PROFILE[Club21Activity.STRING_ID]);
				dialog.show();
			} else {
				loadingDialogDismiss();
				Dialog dialog = Utility.showDialog(this, "Error","Fail to Update Profile");
				dialog.show();
			}
		} else if (processID == 99) {
			// Country reply: the tables must exist before processCity, because the city reply
			// triggers the profile load, whose codes are then turned into names.
			countries = (Country[]) data;
			getCountriesHashTable();
			processCity();
		}

		if (data == null)
			return;

		if (processID == 217) {
			krisFlayer = (String) data;
			txtKrisflyer.setText((String) data);
		} else if (processID == 218) {
		} else if (processID == 211) {
			// On a "0" reply the new password replaces the one in member, so a later change in the
			// same session sends the right current password.
			if (data.toString().equals("0")) {
				member.setPassword(txtPassword.getText().toString());
			}
		} else if (processID == 98) {
			// City table first, then the profile: loadingMemberData needs the table to turn stored
			// state keys into names.
			cityHashTable = (Hashtable) data;
			processGetProfile();
		} else if (processID == 203) {
			Member curMember = (Member) data;
			password = curMember.getPassword();
			txtPassword.setText(password);
			txtConfirmPassword.setText(password);

		} else if (processID == 208) {
			// The loading dialog is closed here whatever the profile result is.
			currentMember = (Member) data;
			// loadingMemberData runs only for a result of "0"; otherwise the form stays as initUI
			// left it.
			if (currentMember != null && currentMember.getResult().equals("0"))
			{
				loadingMemberData();
			}
			loadingDialogDismiss();

		}
		else if (processID == 236) {
			// A duplicate check passes when no profile uses the value (an empty string) or the
			// owner is this member. Any other customer number stops the chain with a message and
			// closes the progress dialog. The order is email (236), then mobile (234), then NRIC
			// (235).
			String customerNo = (String) data;
			if (customerNo.equals("")
					|| currentMember.getCustomerNo().equals(customerNo)) {
				processCheckPhone();
			} else {
				loadingDialogDismiss();
				Dialog dialog = Utility.showDialog(this, "Message",
						Club21Messages.MSG_DUBLICATE_EMAIL[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}
		else if (processID == 235) {
			String customerNo = (String) data;
			if (customerNo.equals("")
					|| currentMember.getCustomerNo().equals(customerNo)) {
				// All three updates start together; only the profile reply (219) closes the
				// progress dialog and reports the outcome.
				processUpdateProfile();
				processUpdateKrisFlyer();
				processUpdatePassword();
			}
			else {
				loadingDialogDismiss();
				Dialog dialog = Utility.showDialog(this, "Message",
						Club21Messages.MSG_DUBLICATE_NRIC[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}
		else if (processID == 234) {
			String customerNo = (String) data;
			if (customerNo.equals("")
					|| currentMember.getCustomerNo().equals(customerNo)) {
				processCheckNRIC();
			}
			else {
				loadingDialogDismiss();
				Dialog dialog = Utility.showDialog(this, "Message",
						Club21Messages.MSG_DUBLICATE_MOBILE[Club21Activity.STRING_ID]);
				dialog.show();
			}
		}
	}

	/**
	 * Sets the birth fields to today's date from the default Calendar, with the month zero-based.
	 */
	public void getToday() {
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();

		String strToday = date.toString();

		birthDate = calendar.get(Calendar.DAY_OF_MONTH);
		birthMonth = calendar.get(Calendar.MONTH);
		birthYear = calendar.get(Calendar.YEAR);
	}

	/**
	 * Parses a date starting with yyyy-MM-dd into the birth fields, so the picker and the next
	 * submit use the stored birthday. It returns a display string built with Utility.months.
	 * Example: "1990-01-05" sets birthDate 5, birthMonth 0 and birthYear 1990. A string shorter
	 * than ten characters or with non-digits returns an empty string, and any fields parsed before
	 * the failure keep their new values.
	 */
	public String convertDateFormat(String date)
	{
		String dateStr = "";
		try
		{
			birthDate = Integer.parseInt(date.substring(8, 10));	
			birthMonth = Integer.parseInt(date.substring(5, 7)) - 1;	
			birthYear = Integer.parseInt(date.substring(0, 4));	

			dateStr = birthDate + " - " + Utility.months[birthMonth] + " - " + birthYear;	
		}
		catch(Exception ex)
		{

		}
		return dateStr;
	}

	/**
	 * Copies currentMember into the form. Every channel and topic box is first checked. It is then
	 * unchecked for each preference code the profile carries: general codes across all three
	 * groups first, then group-specific ones. Each uncheck fires onCheckedChanged and clears the
	 * matching *AllAbove box. Addresses and nationality are turned from codes into names with the
	 * tables loaded earlier.
	 */
	public void loadingMemberData() {
		String title = currentMember.getTitle();
		choiceTitle.setText(currentMember.getTitle());
		txtGivenName.setText(currentMember.getFirstName());
		txtSurname.setText(currentMember.getLastName());
		txtNRIC.setText(currentMember.getIC());
		txtEmail.setText(currentMember.getEmail());
		txtconfirmEmail.setText(currentMember.getEmail());
		txtHomePhone.setText(currentMember.getHomePhone());
		txtMobilePhone.setText(currentMember.getMobilePhone());
		chkCOMO.setChecked(true);

		// supernova
		chkSNEmail.setChecked(true);
		chkSNMail.setChecked(true);
		chkSNMessaging.setChecked(true);
		chkSNCalls.setChecked(true);

		// check club21
		chkCall.setChecked(true);
		chkMessaging.setChecked(true);
		chkMail.setChecked(true);
		chkEmail.setChecked(true);
		chkCulina.setChecked(true);

		// kids
		chkKidEmail.setChecked(true);
		chkKidMail.setChecked(true);
		chkKidMessaging.setChecked(true);
		chkKidCalls.setChecked(true);

		// An empty birthdate keeps today's date in the birth fields and leaves the button text as
		// it was.
		if (!currentMember.getBirthdate().equals("")) {
			btnBirthday.setText(convertDateFormat(currentMember.getBirthdate()));
		}
		// get interest
		Interest interests[] = currentMember.getInterests();

		if (interests != null && interests.length > 0) {
			for (Interest interest : interests) {
				if (interest.getValue().equalsIgnoreCase("ESTATEMENT")) {
				}
			}
		}

		// Preference values go in as both key and value, so the table works as a set and
		// duplicates collapse.
		Hashtable preferenceHashtable = null;

		CommunicationPreference preferences[] = currentMember.getPreferences();
		if (preferences != null && preferences.length > 0) {
			preferenceHashtable = new Hashtable();
			for (CommunicationPreference preference : preferences) {
				preferenceHashtable.put(preference.getValue(), preference
						.getValue());
			}
		}
		// A general code such as SMS unchecks that channel in the plain, chkKid* and chkSN* groups
		// at once; without it, all three stay checked.
		if (preferenceHashtable != null && preferenceHashtable.size() > 0) {
			String value = (String) preferenceHashtable.get("SMS");
			if (value == null || value.equals("")) {
				chkMessaging.setChecked(true);
				chkKidMessaging.setChecked(true);
				chkSNMessaging.setChecked(true);
			} else {
				chkMessaging.setChecked(false);
				chkKidMessaging.setChecked(false);
				chkSNMessaging.setChecked(false);
			}

			value = (String) preferenceHashtable.get("MAIL");
			if (value == null || value.equals("")) {
				chkMail.setChecked(true);
				chkKidMail.setChecked(true);
				chkSNMail.setChecked(true);
			} else {
				chkMail.setChecked(false);
				chkKidMail.setChecked(false);
				chkSNMail.setChecked(false);
			}

			value = (String) preferenceHashtable.get("PHONECALL");
			if (value == null || value.equals("")) {
				chkCall.setChecked(true);
				chkKidCalls.setChecked(true);
				chkSNCalls.setChecked(true);
			} else {
				chkCall.setChecked(false);
				chkKidCalls.setChecked(false);
				chkSNCalls.setChecked(false);
			}

			value = (String) preferenceHashtable.get("EMAIL");
			if (value == null || value.equals("")) {
				chkEmail.setChecked(true);
				chkKidEmail.setChecked(true);
				chkSNEmail.setChecked(true);
			} else {
				chkEmail.setChecked(false);
				chkKidEmail.setChecked(false);
				chkSNEmail.setChecked(false);
			}
		}

		// The group-specific codes run after the general ones and can only uncheck. For example,
		// KIDS21_SMS alone unchecks chkKidMessaging and leaves chkMessaging checked.
		if (preferenceHashtable != null && preferenceHashtable.size() > 0) {
			List<String> keyList = new ArrayList<String>(preferenceHashtable
					.keySet());
			for (int j = 0; j < keyList.size(); j++) {
				String preferenceName = keyList.get(j);
				if (preferenceName.equalsIgnoreCase("CLUB21_SMS"))
					chkMessaging.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("CLUB21_MAIL"))
					chkMail.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("CLUB21_PHONECALL"))
					chkCall.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("CLUB21_EMAIL"))
					chkEmail.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("CSUE"))
					chkCOMO.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("KIDS21_EMAIL"))
					chkKidEmail.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("KIDS21_MAIL"))
					chkKidMail.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("KIDS21_SMS"))
					chkKidMessaging.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("KIDS21_PHONECALL"))
					chkKidCalls.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("CULINA"))
					chkCulina.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("SN_EMAIL"))
					chkSNEmail.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("SN_MAIL"))
					chkSNMail.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("SN_SMS"))
					chkSNMessaging.setChecked(false);
				else if (preferenceName.equalsIgnoreCase("SN_PHONECALL"))
					chkSNCalls.setChecked(false);
			}
		}

		// Properties restore gender (only F becomes Female, anything else Male), marital status,
		// number of children, nationality as a name, residence label and promotion code; a missing
		// property leaves its field unchanged.
		Hashtable propertyHashTable = currentMember.getPropertyHashTable();
		if (propertyHashTable != null && propertyHashTable.size() > 0) {
			String property = (String) propertyHashTable.get("Gender");
			if (property != null) {
				String s = "Male";
				if (property.equalsIgnoreCase("F")) {
					s = "Female";
				}
				choiceGender.setText(s);
			}

			property = (String) propertyHashTable.get("Marital Status");
			if (property != null) {
				choiceMaritalStatus.setText(property);
			}

			property = (String) propertyHashTable.get("Number of Children");
			if (property != null) {
				txtNoOfChild.setText(property);
			}

			property = (String) propertyHashTable.get("Nationality");
			if (property != null) {
				choiceNationality.setText(getCountryName(property));
			}

			property = (String) propertyHashTable.get("Residence");
			if (property != null) {
				if (property.equalsIgnoreCase("RESIDENCE1")) {
					choiceTypeofResidence.setText("HDB");
				} else if (property.equalsIgnoreCase("RESIDENCE2")) {
					choiceTypeofResidence.setText("Condominium/Private");
				}
				else if (property.equalsIgnoreCase("RESIDENCE3")) {
					choiceTypeofResidence.setText("Landed");
				}
				else if (property.equalsIgnoreCase("RESIDENCE4")) {
					choiceTypeofResidence.setText("Others");
				}
			}

			property = (String) propertyHashTable.get("Signup Promo");
			if (property != null) {
				txtPromotioncode.setText(property);
			}
		}

		Hashtable hashTable = currentMember.getAddressHashtable();
		if (hashTable != null) {
			// Billing is filled first and home last. For US, MY and TH the stored state key is
			// turned into a name through the city table. Otherwise the stored state goes into the
			// free-text field.
			MemberAddress memberAddress = (MemberAddress) hashTable.get("BILLING");
			String countrySN = "";
			if (memberAddress != null) {
				txtBillingAddress1.setText(memberAddress.getAddress1());
				txtBillingAddress2.setText(memberAddress.getAddress2());
				txtBillingAddress3.setText(memberAddress.getAddress3());
				txtBillingPostalCode.setText(memberAddress.getPostalCode());

				countrySN = memberAddress.getCountryCode();
				choiceBillingCountry.setText(getCountryName(countrySN));

				if (!countrySN.equals("US") && !countrySN.equals("MY") && !countrySN.equals("TH")) {
					txtBillingStateRegion.setVisibility(View.VISIBLE);
					choiceBillingState.setVisibility(View.GONE);
					txtBillingStateRegion.setText(memberAddress.getState());
				} else {
					txtBillingStateRegion.setVisibility(View.GONE);
					choiceBillingState.setVisibility(View.VISIBLE);

					if (cityHashTable != null) {
						stateBillingData = (City[]) cityHashTable.get(countrySN);
						getCityLongName(memberAddress.getState(), stateBillingData);
						choiceBillingState.setText(getCityLongName(memberAddress.getState(), stateBillingData));
					}
				}
			}

			memberAddress = (MemberAddress) hashTable.get("SHIPPING2");
			if (memberAddress != null) {
				txtShippingAddress1.setText(memberAddress.getAddress1());
				txtShippingAddress2.setText(memberAddress.getAddress2());
				txtShippingAddress3.setText(memberAddress.getAddress3());
				txtShippingPostalCode.setText(memberAddress.getPostalCode());

				countrySN = memberAddress.getCountryCode();
				choiceShippingCountry.setText(getCountryName(countrySN));

				if (!countrySN.equals("US") && !countrySN.equals("MY")
						&& !countrySN.equals("TH")) {
					txtShippingStateRegion.setVisibility(View.VISIBLE);
					choiceShippingState.setVisibility(View.GONE);
					txtShippingStateRegion.setText(memberAddress.getState());
				} else {
					txtShippingStateRegion.setVisibility(View.GONE);
					choiceShippingState.setVisibility(View.VISIBLE);

					if (cityHashTable != null) {
						stateShippingData = (City[]) cityHashTable
								.get(countrySN);
						getCityLongName(memberAddress.getState(),
								stateShippingData);
						choiceShippingState
								.setText(getCityLongName(
										memberAddress.getState(),
										stateShippingData));
					}
				}
			}

			memberAddress = (MemberAddress) hashTable.get("HOME");
			if (memberAddress != null) {
				txtAddress1.setText(memberAddress.getAddress1());
				txtAddress2.setText(memberAddress.getAddress2());
				txtAddress3.setText(memberAddress.getAddress3());
				txtPostalCode.setText(memberAddress.getPostalCode());

				countrySN = memberAddress.getCountryCode();
				choiceCountry.setText(getCountryName(countrySN));

				if (!countrySN.equals("US") && !countrySN.equals("MY")
						&& !countrySN.equals("TH")) {
					txtState.setVisibility(View.VISIBLE);
					choiceState.setVisibility(View.GONE);
					txtState.setText(memberAddress.getState());
				} else {
					txtState.setVisibility(View.GONE);
					choiceState.setVisibility(View.VISIBLE);
					if (cityHashTable != null) {
						stateData = (City[]) cityHashTable.get(countrySN);
						choiceState.setText(getCityLongName(memberAddress
								.getState(), stateData));
					}
				}
			}
		}

		// The chkSN* section is shown for tiers containing SG; with no membership, its visibility
		// is left as the layout set it.
		if (member.getMemberShip() != null) {
			if (member.getMemberShip().getTier().contains("SG")) {
				SNLayout.setVisibility(View.VISIBLE);
			} else {
				SNLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Any failed request, whatever its id, closes the progress dialog and shows at most one
	 * no-connection dialog.
	 */
	public void jsonError(String msg, int processID) {
		loadingNoConnectionDialog();
	}

	/**
	 * Turns a code into a display name; an unknown code, a null code or tables not yet built give
	 * an empty string.
	 */
	public String getCountryName(String countrySN) {
		String countryName = "";
		try {
			if (countryHashTable != null) {
				Country country = (Country) countryHashTable.get(countrySN);
				if (country != null)
					countryName = country.getCountryName();
			}
		} catch (Exception ex) {
		}
		return countryName;
	}

	/**
	 * Scans data for the City whose key matches cityName, ignoring case, returns its name and
	 * stops at the first match; null entries are skipped. Null data, an empty cityName or no match
	 * give an empty string. An empty array throws on data[0], which is caught with the same
	 * result.
	 */
	public String getCityLongName(String cityName, City[] data) {
		String countryName = "";
		if (data == null)
			return countryName;
		try {
			if (!cityName.equals("")) {
				boolean found = false;
				int i = 0;
				while (!found) {
					City city = data[i];
					if (city != null) {
						if (city.getCityKey().equalsIgnoreCase(cityName)) {
							countryName = city.getCityName();
							found = true;
						}
					}
					i++;
					if (i >= data.length)
						found = true;
				}
			}
		} catch (Exception ex) {
		}
		return countryName;
	}

	/**
	 * Works the other way round from getCityLongName: it matches on the City name and returns its
	 * key, with the same stopping and empty-result rules. It is used when sending the picked
	 * state, since the picker shows names.
	 */
	public String getCityShortName(String cityName, City[] data) {
		String countryName = "";

		if (data == null)
			return countryName;
		try {
			if (!cityName.equals("")) {
				boolean found = false;
				int i = 0;
				while (!found) {
					City city = data[i];
					if (city != null) {
						if (city.getCityName().equalsIgnoreCase(cityName)) {
							countryName = city.getCityKey();
							found = true;
						}
					}
					i++;
					if (i >= data.length)
						found = true;
				}
			}
		} catch (Exception ex) {
		}
		return countryName;
	}

	/**
	 * Encodes text with TextUtils.htmlEncode, which turns &, <, >, double quotes and apostrophes
	 * into character references; a null value becomes the text null through String.valueOf.
	 */
	private static String xmlText(CharSequence value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Nulling the field lets LoadingShow create a fresh dialog next time; calling this with no
	 * dialog does nothing.
	 */
	public void loadingDialogDismiss() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Shows a non-cancelable progress dialog unless one is already tracked, so repeated calls do
	 * not stack dialogs.
	 */
	public void LoadingShow() {
		if (loadingDialog == null) {
			loadingDialog = Utility.showProgressDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	/**
	 * errorDialog stays set after the first failure, so further failures in the same round only
	 * close the progress dialog. Its OK button reports id 25 to popUpCallback, which goes back.
	 */
	public void loadingNoConnectionDialog() {
		if (errorDialog == null) {
			errorDialog = Utility.showDialogOK(this, this, "Error",
					"No Connection",
					25);
			errorDialog.show();
		}
		loadingDialogDismiss();
	}

	/**
	 * Keeps each group's *AllAbove box in step in one direction: ticking it ticks its four channel
	 * boxes, and unticking any channel box unticks it. Unticking *AllAbove leaves the channel
	 * boxes alone, and ticking all four by hand does not tick it. The setChecked calls here fire
	 * this method again, but only into branches that do nothing further, so there is no loop.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == chkAllAbove.getId()) {
			if (isChecked) {
				chkCall.setChecked(true);
				chkMessaging.setChecked(true);
				chkMail.setChecked(true);
				chkEmail.setChecked(true);
			}
		} else if (id == chkCall.getId()) {
			if (!isChecked)
				chkAllAbove.setChecked(false);
		} else if (id == chkMessaging.getId()) {
			if (!isChecked)
				chkAllAbove.setChecked(false);
		} else if (id == chkMail.getId()) {
			if (!isChecked)
				chkAllAbove.setChecked(false);
		} else if (id == chkEmail.getId()) {
			if (!isChecked)
				chkAllAbove.setChecked(false);
		} else if (id == chkKidAllAbove.getId()) {
			if (isChecked) {
				chkKidEmail.setChecked(true);
				chkKidMail.setChecked(true);
				chkKidMessaging.setChecked(true);
				chkKidCalls.setChecked(true);
			}
		} else if (id == chkKidEmail.getId()) {
			if (!isChecked)
				chkKidAllAbove.setChecked(false);
		} else if (id == chkKidMail.getId()) {
			if (!isChecked)
				chkKidAllAbove.setChecked(false);
		} else if (id == chkKidMessaging.getId()) {
			if (!isChecked)
				chkKidAllAbove.setChecked(false);
		} else if (id == chkKidCalls.getId()) {
			if (!isChecked)
				chkKidAllAbove.setChecked(false);
		} else if (id == chkSNAllAbove.getId()) {
			if (isChecked) {
				chkSNEmail.setChecked(true);
				chkSNMail.setChecked(true);
				chkSNMessaging.setChecked(true);
				chkSNCalls.setChecked(true);
			}
		} else if (id == chkSNEmail.getId()) {
			if (!isChecked)
				chkSNAllAbove.setChecked(false);
		} else if (id == chkSNMail.getId()) {
			if (!isChecked)
				chkSNAllAbove.setChecked(false);
		} else if (id == chkSNMessaging.getId()) {
			if (!isChecked)
				chkSNAllAbove.setChecked(false);
		} else if (id == chkSNCalls.getId()) {
			if (!isChecked)
				chkSNAllAbove.setChecked(false);
		}
	}
}
