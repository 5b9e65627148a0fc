/*
 * Carries one purchase receipt as strings plus a validity flag. The two constructors fill
 * different subsets. The eight-string one leaves validInvoice false. The six-argument one takes
 * the flag and leaves paymentMode, currency and countryCode null. Setters let callers fill in or
 * change those fields, and the amount and store name, after construction.
 */
package com.obsatix.club21android.Parser;

/**
 * One receipt of the receipt check reply, or a purchase the member enters to be credited.
 */
public class Receipt {
	private String invoiceNo;
	private String dateOfPurchase;
	private String amount;
	private String storeName;
	private String locationID;
	private String paymentMode;
	private String currency;
	private String countryCode;
	/**
	 * Stays false unless it is set by the six-argument constructor or by setValidInvoice.
	 */
	private boolean validInvoice;

	public Receipt(String invoiceNo, String dateOfPurchase, String amount, String storeName, String locationID, String paymentMode, String currency, String countryCode) {
		this.invoiceNo = invoiceNo;
		this.dateOfPurchase = dateOfPurchase;
		this.amount = amount;
		this.storeName = storeName;
		this.locationID = locationID;
		this.paymentMode = paymentMode;
		this.currency = currency;
		this.countryCode = countryCode;
	}

	/**
	 * The parameter order differs from the other constructor: here storeName comes after
	 * locationID. Both are Strings, so a swapped call compiles without any warning.
	 */
	public Receipt(String invoiceNo, String dateOfPurchase, String amount, boolean validInvoice, String locationID, String storeName) {
		this.invoiceNo = invoiceNo;
		this.dateOfPurchase = dateOfPurchase;
		this.amount = amount;
		this.validInvoice = validInvoice;
		this.locationID = locationID;
		this.storeName = storeName;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public String getDateOfPurchase() {
		return dateOfPurchase;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getLocationID() {
		return locationID;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public boolean isValidInvoice() {
		return validInvoice;
	}

	public void setValidInvoice(boolean validInvoice) {
		this.validInvoice = validInvoice;
	}
}
