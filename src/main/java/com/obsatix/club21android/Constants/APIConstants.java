package com.obsatix.club21android.Constants;

import android.text.TextUtils;
import com.obsatix.club21android.Club21Activity;
import com.obsatix.club21android.Parser.Receipt;

public class APIConstants {
	private static final String API_CMS = "http://club21cms.example:8080/api/";
	private static final String API_IMAGE = "http://club21cms.example:8080/images/";
	private static final String API_MEMBER = "http://club21-member.example:8080/member/";
	public static final String SERVER_URL = "http://club21-member.example:8080/member/xml";
	public static final String API_CLUB21_MEMBER_AUTHENTICATE = "http://club21-member.example:8080/member/Authenticate";
	public static final String API_SENDING_EMAIL_PASSWORD = "http://club21-member.example:8080/member/SendingEmailPassword";
	public static final String API_SENDING_EMAIL_CUSTOMER_NO = "http://club21-member.example:8080/member/SendingEmailCustomerNo";
	public static final String API_SENDING_EMAIL_CREATE_PASSWORD = "http://club21-member.example:8080/member/SendingEmailCreatePassword";
	public static final String API_SENDING_EMAIL_CREATE_MEMBER = "http://club21-member.example:8080/member/SendingEmailCreateMember";
	public static final String API_SENDING_EMAIL_CARD_REPLACEMENT = "http://club21-member.example:8080/member/SendingEmailCardReplacement";
	public static final String API_SENDING_EMAIL_CARD_REDEMPTION = "http://club21-member.example:8080/member/SendingEmailCardRedemption";
	public static final String API_SENDING_EMEMBER_UPGRADE = "http://club21-member.example:8080/member/SendingEmemberUpgrade";
	public static final String API_TODAY_DATE = "http://club21cms.example:8080/api/TodayDate";
	public static final String API_SUPER_NATURE_DETAIL = "http://club21cms.example:8080/api/SuperNatureDetail";
	public static final String API_GCM = "http://club21cms.example:8080/api/GCMRegister";

	public static String getAPI_Club21_MEMBER_BALANCE(String customerNumber) {
		return "http://club21-member.example:8080/member/Balance?customerNumber=" + customerNumber;
	}

	public static String getAPI_REGISTER_LOGIN(String userName, String email, boolean isMember) {
		return "http://club21-member.example:8080/member/RegisterLogin?userName=" + userName + "&email=" + email + "&isMember=" + isMember;
	}

	public static String getAPI_MODULE(int moduleKEY, int countryKEY) {
		return "http://club21cms.example:8080/api/Module?moduleKEY=" + moduleKEY + "&countryKEY=" + countryKEY;
	}

	public static String getAPI_BAZAR() {
		return "http://club21cms.example:8080/api/Bazar?countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_EBAZAR_DETAIL_INFO(String entityKEY) {
		return "http://club21cms.example:8080/api/EbazarDetail?entityKEY=" + entityKEY;
	}

	public static String getAPI_OURBRAND() {
		return "http://club21cms.example:8080/api/OurBrand?countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_SUPER_NATURE() {
		return "http://club21cms.example:8080/api/SuperNature?countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_NEW_VERSION() {
		return "http://club21cms.example:8080/api/NewVersion?countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_CALENDAR(String membershipType) {
		return "http://club21cms.example:8080/api/Calendar?membershipType=" + membershipType + "&countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_ENTITY(String entityKEY) {
		return "http://club21cms.example:8080/api/Entity?entityKEY=" + entityKEY;
	}

	public static String getAPI_GET_NEARBY(String lat, String lng, int type) {
		return "http://club21cms.example:8080/api/NearBy?lat=" + lat + "&lng=" + lng + "&type=" + type + "&countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_ALLSHOP(String lat, String lng, int type) {
		return "http://club21cms.example:8080/api/AllShop?lat=" + lat + "&lng=" + lng + "&type=" + type + "&countryKEY=" + Club21Activity.COUNTRY_ID;
	}

	public static String getAPI_GET_COMMENTS(String entityKEY) {
		return "http://club21cms.example:8080/api/Comments?entityKEY=" + entityKEY;
	}

	public static String getAPI_Get_NUMBER_OF_FAVOURITE(String entityKEY) {
		return "http://club21cms.example:8080/api/NumberOfFavourite?entityKEY=" + entityKEY;
	}

	public static String getAPI_RESERVE(String title, String name, String contact, String email, String size, String location, String entityKEY) {
		return "http://club21cms.example:8080/api/Reserve?title=" + title + "&name=" + name + "&contact=" + contact + "&email=" + email + "&size=" + size + "&location=" + location + "&entityKEY=" + entityKEY;
	}

	public static String getAPI_IMAGE(String imageName) {
		return API_IMAGE + imageName;
	}

	public static String getAPI_IMAGE(int imageKEY) {
		return "http://club21cms.example:8080/images/background/" + imageKEY + ".png";
	}

	public static String getCountryID() {
		return Club21Activity.COUNTRY_ID == 6 ? "SG" : "TH";
	}

	private static String getEnvelope(String action, String arguments) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + action + " xmlns=\"http://Memberson.Org/\"><customerID>YOUR_CUSTOMER_ID</customerID><password>YOUR_PASSWORD</password><userID>YOUR_USER_ID</userID>" + arguments + "</" + action + "></soap:Body></soap:Envelope>";
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + TextUtils.htmlEncode((String)String.valueOf(value)) + "</" + name + ">";
	}

	public static String getAPI_SEARCH_PROFILE_VIA_EMAIL(String email) {
		return APIConstants.getEnvelope("SearchProfile", APIConstants.element("email", email));
	}

	public static String getAPI_SEARCH_PROFILE_VIA_PHONE(String mobilePhone) {
		return APIConstants.getEnvelope("SearchProfile", APIConstants.element("mobilePhone", mobilePhone));
	}

	public static String getAPI_SEARCH_PROFILE_VIA_NIRC(String ic) {
		return APIConstants.getEnvelope("SearchProfile", APIConstants.element("ic", ic));
	}

	public static String getAPI_SEARCH_PROFILE_VIA_CUSTOMER_NO(String customerNumber) {
		return APIConstants.getEnvelope("SearchProfile", APIConstants.element("customerNumber", customerNumber));
	}

	public static String getAPI_MEMBER_LOGIN(String customerNumber, String memberPassword) {
		return APIConstants.getEnvelope("Login", APIConstants.element("customerNumber", customerNumber) + APIConstants.element("memberPassword", memberPassword));
	}

	public static String getAPI_MEMBER_FORGET_PASSWARD(String customerNumber) {
		return APIConstants.getEnvelope("ForgotPassword", APIConstants.element("customerNumber", customerNumber));
	}

	public static String getAPI_CREATE_PASSWORD(String customerNumber, String newPassword, String securityQuestion, String securityAnswer) {
		return APIConstants.getEnvelope("CreatePassword", APIConstants.element("customerNumber", customerNumber) + APIConstants.element("newPassword", newPassword) + APIConstants.element("securityQuestion", securityQuestion) + APIConstants.element("securityAnswer", securityAnswer));
	}

	public static String getAPI_CHANGE_PASSWORD(String customerNumber, String oldPassword, String newPassword, String securityQuestion, String securityAnswer) {
		return APIConstants.getEnvelope("ChangePassword", APIConstants.element("customerNumber", customerNumber) + APIConstants.element("oldPassword", oldPassword) + APIConstants.element("newPassword", newPassword) + APIConstants.element("securityQuestion", securityQuestion) + APIConstants.element("securityAnswer", securityAnswer));
	}

	public static String getAPI_PROFILE(String customerNumber) {
		return APIConstants.getEnvelope("GetProfile", APIConstants.element("customerNumber", customerNumber));
	}

	public static String getAPI_UPDATE_PROFILE(String profileData) {
		return APIConstants.getEnvelope("UpdateProfile", profileData);
	}

	public static String getAPI_GET_KRISFLYER(String customerNumber) {
		return APIConstants.getEnvelope("GetMemberSpecialProperties", APIConstants.element("customerNumber", customerNumber));
	}

	public static String getAPI_UPDATE_KRISFLYER(String customerNumber, String krisflyerNumber) {
		return APIConstants.getEnvelope("UpdateMemberSpecialProperties", APIConstants.element("customerNumber", customerNumber) + APIConstants.element("krisflyerNumber", krisflyerNumber));
	}

	public static String getAPI_LOAD_PREFERED_NAME_ON_CARD(String customerNumber) {
		return APIConstants.getEnvelope("GetProfileSummary", APIConstants.element("customerNumber", customerNumber));
	}

	public static String getAPI_UPDATE_PREFERED_NAME_ON_CARD(String tokenNumber, String nameOnCard) {
		return APIConstants.getEnvelope("UpdateCard", APIConstants.element("tokenNumber", tokenNumber) + APIConstants.element("nameOnCard", nameOnCard));
	}

	public static String getAPI_SIMPLE_TRANSACTION(String customerNumber) {
		return APIConstants.getEnvelope("GetSimpleTransactions", APIConstants.element("customerNumber", customerNumber));
	}

	public static String getAPI_REDEMPTION_CATEGORY(String membershipType) {
		return APIConstants.getEnvelope("GetVouchersByMembership", APIConstants.element("membershipType", membershipType));
	}

	public static String getAPI_REDEEM_VOUCHER(int redeemType, String membershipNumber, String cost, String voucherCode, int quantity, String extDetails) {
		return APIConstants.getEnvelope("RedeemVouchers", APIConstants.element("redeemType", String.valueOf(redeemType)) + APIConstants.element("membershipNumber", membershipNumber) + APIConstants.element("cost", cost) + APIConstants.element("voucherCode", voucherCode) + APIConstants.element("quantity", String.valueOf(quantity)) + APIConstants.element("extDetails", extDetails));
	}

	public static String getCardReplacementWithLiveServer(String membershipNumber, String locationCode) {
		return APIConstants.getEnvelope("RedeemProducts", APIConstants.element("membershipNumber", membershipNumber) + APIConstants.element("locationCode", locationCode));
	}

	public static String getAPI_CHECKING_VOUCHER(String receipts) {
		return APIConstants.getEnvelope("ValidateReceipts", "<receipts>" + receipts + "</receipts>");
	}

	public static String getRegisterSimplePurchase(String tokenNumber, Receipt receipt) {
		return APIConstants.getEnvelope("RegisterSimplePurchase", APIConstants.element("tokenNumber", tokenNumber) + "<transaction>" + APIConstants.element("country-code", APIConstants.getCountryID()) + APIConstants.element("store-code", String.valueOf(receipt.getLocationID())) + APIConstants.element("date", String.valueOf(receipt.getDateOfPurchase())) + APIConstants.element("receipt", String.valueOf(receipt.getInvoiceNo())) + "<items currency=\"" + TextUtils.htmlEncode((String)String.valueOf(receipt.getCurrency())) + "\"><item code=\"PUR01\" qty=\"1\">" + TextUtils.htmlEncode((String)String.valueOf(receipt.getAmount())) + "</item></items></transaction>");
	}

	public static String getLocation1() {
		return APIConstants.getEnvelope("GetLocationsExt", "");
	}

	public static String getLocation2() {
		return APIConstants.getEnvelope("GetList", APIConstants.element("listName", "LOCATION"));
	}

	public static String getAPI_CountryList() {
		return APIConstants.getEnvelope("GetList", APIConstants.element("listName", "COUNTRY"));
	}
}
