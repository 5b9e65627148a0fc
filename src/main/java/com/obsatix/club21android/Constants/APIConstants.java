/*
 * Builds the addresses and request bodies the app sends to a content server and a member server;
 * nothing here sends anything. Plain addresses are a server base plus a path and query arguments,
 * and several of them end with the shared Club21Activity.COUNTRY_ID as the country key. Member
 * service calls are SOAP XML bodies meant to be posted to SERVER_URL. Each of those methods picks
 * an action name and builds its arguments with element, and getEnvelope wraps them in the envelope
 * together with the fixed account elements.
 */
package com.obsatix.club21android.Constants;

import android.net.Uri;
import android.text.TextUtils;
import com.obsatix.club21android.Club21Activity;
import com.obsatix.club21android.Parser.Receipt;

public class APIConstants {
	// Base addresses: content server, its images, member server
	private static final String API_CMS = "http://club21cms.example:8080/api/";
	private static final String API_IMAGE = "http://club21cms.example:8080/images/";
	private static final String API_MEMBER = "http://club21-member.example:8080/member/";
	// Member server URLs (SERVER_URL takes the XML request bodies below)
	public static final String SERVER_URL = API_MEMBER + "xml";
	public static final String API_CLUB21_MEMBER_AUTHENTICATE = API_MEMBER + "Authenticate";
	public static final String API_SENDING_EMAIL_PASSWORD = API_MEMBER + "SendingEmailPassword";
	public static final String API_SENDING_EMAIL_CUSTOMER_NO = API_MEMBER + "SendingEmailCustomerNo";
	public static final String API_SENDING_EMAIL_CREATE_PASSWORD = API_MEMBER + "SendingEmailCreatePassword";
	public static final String API_SENDING_EMAIL_CREATE_MEMBER = API_MEMBER + "SendingEmailCreateMember";
	public static final String API_SENDING_EMAIL_CARD_REPLACEMENT = API_MEMBER + "SendingEmailCardReplacement";
	public static final String API_SENDING_EMAIL_CARD_REDEMPTION = API_MEMBER + "SendingEmailCardRedemption";
	public static final String API_SENDING_EMEMBER_UPGRADE = API_MEMBER + "SendingEmemberUpgrade";
	// Content server URLs
	public static final String API_TODAY_DATE = API_CMS + "TodayDate";
	public static final String API_SUPER_NATURE_DETAIL = API_CMS + "SuperNatureDetail";
	public static final String API_GCM = API_CMS + "GCMRegister";

	// Member server URLs with query arguments
	public static String getAPI_Club21_MEMBER_BALANCE(String customerNumber) {
		// The customer number is appended without encoding, so it has to be valid in a query
		// string as passed.
		return API_MEMBER + "Balance?customerNumber=" + customerNumber;
	}

	public static String getAPI_REGISTER_LOGIN(String userName, String email, boolean isMember) {
		// Unlike most builders here, userName and email go through Uri.encode, so spaces or
		// ampersands in them become escapes instead of splitting the query. isMember is written as
		// true or false.
		return API_MEMBER + "RegisterLogin?userName=" + Uri.encode(userName) + "&email=" + Uri.encode(email) + "&isMember=" + isMember;
	}

	// Content server URLs with query arguments
	public static String getAPI_MODULE(int moduleKEY, int countryKEY) {
		// Both keys are ints and need no escaping. For example, module 3 in country 6 gives
		// Module?moduleKEY=3&countryKEY=6 after the content base.
		return API_CMS + "Module?moduleKEY=" + moduleKEY + "&countryKEY=" + countryKEY;
	}

	public static String getAPI_BAZAR() {
		return API_CMS + "Bazar?countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_EBAZAR_DETAIL_INFO(String entityKEY) {
		return API_CMS + "EbazarDetail?entityKEY=" + entityKEY;
	}

	public static String getAPI_OURBRAND() {
		return API_CMS + "OurBrand?countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_SUPER_NATURE() {
		return API_CMS + "SuperNature?countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_NEW_VERSION() {
		return API_CMS + "NewVersion?countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_CALENDAR(String membershipType) {
		// membershipType is inserted unescaped, ahead of the country key.
		return API_CMS + "Calendar?membershipType=" + membershipType + "&countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_ENTITY(String entityKEY) {
		return API_CMS + "Entity?entityKEY=" + entityKEY;
	}

	public static String getAPI_GET_NEARBY(String lat, String lng, int type) {
		// lat and lng are placed exactly as the caller formatted them, with no number parsing. For
		// example, lat "1.5", lng "2.5" and type 1 give NearBy?lat=1.5&lng=2.5&type=1&countryKEY=
		// followed by COUNTRY_ID.
		return API_CMS + "NearBy?lat=" + lat + "&lng=" + lng + "&type=" + type + "&countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_ALLSHOP(String lat, String lng, int type) {
		// This takes the same arguments in the same order as getAPI_GET_NEARBY; only the path
		// differs.
		return API_CMS + "AllShop?lat=" + lat + "&lng=" + lng + "&type=" + type + "&countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_GET_COMMENTS(String entityKEY) {
		return API_CMS + "Comments?entityKEY=" + entityKEY;
	}

	public static String getAPI_Get_NUMBER_OF_FAVOURITE(String entityKEY) {
		return API_CMS + "NumberOfFavourite?entityKEY=" + entityKEY;
	}

	public static String getAPI_RESERVE(String title, String name, String contact, String email, String size, String location, String entityKEY) {
		return API_CMS + "Reserve?title=" + title + "&name=" + name + "&contact=" + contact + "&email=" + email + "&size=" + size + "&location=" + location + "&entityKEY=" + entityKEY;
	}

	public static String getAPI_IMAGE(String imageName) {
		// imageName is a path under the image base. The int overload below builds a file under
		// background/ instead.
		return API_IMAGE + imageName;
	}

	public static String getAPI_IMAGE(int imageKEY) {
		// For example, imageKEY 12 gives the image base followed by background/12.png.
		return API_IMAGE + "background/" + imageKEY + ".png";
	}

	public static String getCountryID() {
		// Only a COUNTRY_ID of 6 gives "SG"; every other value, 0 included, gives "TH". The result
		// becomes the country-code of the transaction in getRegisterSimplePurchase.
		return Club21Activity.COUNTRY_ID == 6 ? "SG" : "TH";
	}

	/**
	 * Wraps the argument elements of one member service action in the SOAP envelope, with the
	 * account fields every request carries.
	 */
	private static String getEnvelope(String action, String arguments) {
		// The action name is used for both the opening and the closing tag, so it has to be a bare
		// element name. The arguments are placed raw between the account elements and the closing
		// tag, so any values in them must already be escaped, which element does.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + action + " xmlns=\"http://Memberson.Org/\"><customerID>YOUR_CUSTOMER_ID</customerID><password>YOUR_PASSWORD</password><userID>YOUR_USER_ID</userID>" + arguments + "</" + action + "></soap:Body></soap:Envelope>";
	}

	/**
	 * One argument element, its value HTML-escaped (null gives "null").
	 */
	private static String element(String name, String value) {
		// For example, element("email", "a&b") gives <email>a&amp;b</email>.
		return "<" + name + ">" + TextUtils.htmlEncode(String.valueOf(value)) + "</" + name + ">";
	}

	// XML request bodies for the member service, posted to SERVER_URL
	public static String getAPI_SEARCH_PROFILE_VIA_EMAIL(String email) {
		return getEnvelope("SearchProfile", element("email", email));
	}

	public static String getAPI_SEARCH_PROFILE_VIA_PHONE(String mobilePhone) {
		return getEnvelope("SearchProfile", element("mobilePhone", mobilePhone));
	}

	public static String getAPI_SEARCH_PROFILE_VIA_NIRC(String ic) {
		return getEnvelope("SearchProfile", element("ic", ic));
	}

	public static String getAPI_SEARCH_PROFILE_VIA_CUSTOMER_NO(String customerNumber) {
		return getEnvelope("SearchProfile", element("customerNumber", customerNumber));
	}

	public static String getAPI_MEMBER_LOGIN(String customerNumber, String memberPassword) {
		return getEnvelope("Login", element("customerNumber", customerNumber) + element("memberPassword", memberPassword));
	}

	public static String getAPI_MEMBER_FORGET_PASSWARD(String customerNumber) {
		return getEnvelope("ForgotPassword", element("customerNumber", customerNumber));
	}

	public static String getAPI_CREATE_PASSWORD(String customerNumber, String newPassword, String securityQuestion, String securityAnswer) {
		return getEnvelope("CreatePassword", element("customerNumber", customerNumber) + element("newPassword", newPassword) + element("securityQuestion", securityQuestion) + element("securityAnswer", securityAnswer));
	}

	public static String getAPI_CHANGE_PASSWORD(String customerNumber, String oldPassword, String newPassword, String securityQuestion, String securityAnswer) {
		return getEnvelope("ChangePassword", element("customerNumber", customerNumber) + element("oldPassword", oldPassword) + element("newPassword", newPassword) + element("securityQuestion", securityQuestion) + element("securityAnswer", securityAnswer));
	}

	public static String getAPI_PROFILE(String customerNumber) {
		return getEnvelope("GetProfile", element("customerNumber", customerNumber));
	}

	public static String getAPI_UPDATE_PROFILE(String profileData) {
		// profileData is inserted unchanged, so the caller must supply complete, already escaped
		// argument elements.
		return getEnvelope("UpdateProfile", profileData);
	}

	public static String getAPI_GET_KRISFLYER(String customerNumber) {
		return getEnvelope("GetMemberSpecialProperties", element("customerNumber", customerNumber));
	}

	public static String getAPI_UPDATE_KRISFLYER(String customerNumber, String krisflyerNumber) {
		return getEnvelope("UpdateMemberSpecialProperties", element("customerNumber", customerNumber) + element("krisflyerNumber", krisflyerNumber));
	}

	public static String getAPI_LOAD_PREFERED_NAME_ON_CARD(String customerNumber) {
		return getEnvelope("GetProfileSummary", element("customerNumber", customerNumber));
	}

	public static String getAPI_UPDATE_PREFERED_NAME_ON_CARD(String tokenNumber, String nameOnCard) {
		return getEnvelope("UpdateCard", element("tokenNumber", tokenNumber) + element("nameOnCard", nameOnCard));
	}

	public static String getAPI_SIMPLE_TRANSACTION(String customerNumber) {
		return getEnvelope("GetSimpleTransactions", element("customerNumber", customerNumber));
	}

	public static String getAPI_REDEMPTION_CATEGORY(String membershipType) {
		return getEnvelope("GetVouchersByMembership", element("membershipType", membershipType));
	}

	public static String getAPI_REDEEM_VOUCHER(int redeemType, String membershipNumber, String cost, String voucherCode, int quantity, String extDetails) {
		// The two int arguments become text before they are escaped; for example, quantity 2 gives
		// <quantity>2</quantity>. cost stays the caller's string.
		return getEnvelope("RedeemVouchers", element("redeemType", String.valueOf(redeemType)) + element("membershipNumber", membershipNumber) + element("cost", cost) + element("voucherCode", voucherCode) + element("quantity", String.valueOf(quantity)) + element("extDetails", extDetails));
	}

	public static String getCardReplacementWithLiveServer(String membershipNumber, String locationCode) {
		return getEnvelope("RedeemProducts", element("membershipNumber", membershipNumber) + element("locationCode", locationCode));
	}

	public static String getAPI_CHECKING_VOUCHER(String receipts) {
		// receipts is raw XML placed inside a receipts element without escaping.
		return getEnvelope("ValidateReceipts", "<receipts>" + receipts + "</receipts>");
	}

	public static String getRegisterSimplePurchase(String tokenNumber, Receipt receipt) {
		// Store, date, invoice number and amount each pass through String.valueOf, so a null field
		// is sent as "null". The currency is escaped for use inside the quoted attribute. The
		// single item always has code PUR01 and quantity 1, with the amount as its text.
		return getEnvelope("RegisterSimplePurchase", element("tokenNumber", tokenNumber) + "<transaction>" + element("country-code", getCountryID()) + element("store-code", String.valueOf(receipt.getLocationID())) + element("date", String.valueOf(receipt.getDateOfPurchase())) + element("receipt", String.valueOf(receipt.getInvoiceNo())) + "<items currency=\"" + TextUtils.htmlEncode(String.valueOf(receipt.getCurrency())) + "\"><item code=\"PUR01\" qty=\"1\">" + TextUtils.htmlEncode(String.valueOf(receipt.getAmount())) + "</item></items></transaction>");
	}

	public static String getLocation1() {
		// An empty argument string leaves only the account elements inside the action.
		return getEnvelope("GetLocationsExt", "");
	}

	public static String getLocation2() {
		// This shares the GetList action with getAPI_CountryList; only the listName value differs.
		return getEnvelope("GetList", element("listName", "LOCATION"));
	}

	public static String getAPI_CountryList() {
		return getEnvelope("GetList", element("listName", "COUNTRY"));
	}
}
