package com.obsatix.club21android.Parser;

public class Receipt {
	private String invoiceNo;
	private String dateOfPurchase;
	private String amount;
	private String storeName;
	private String locationID;
	private String paymentMode;
	private String currency;
	private String countryCode;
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

	public Receipt(String invoiceNo, String dateOfPurchase, String amount, boolean validInvoice, String locationID, String storeName) {
		this.invoiceNo = invoiceNo;
		this.dateOfPurchase = dateOfPurchase;
		this.amount = amount;
		this.validInvoice = validInvoice;
		this.locationID = locationID;
		this.storeName = storeName;
	}

	public String getInvoiceNo() {
		return this.invoiceNo;
	}

	public String getDateOfPurchase() {
		return this.dateOfPurchase;
	}

	public String getAmount() {
		return this.amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStoreName() {
		return this.storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getLocationID() {
		return this.locationID;
	}

	public String getPaymentMode() {
		return this.paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public boolean isValidInvoice() {
		return this.validInvoice;
	}

	public void setValidInvoice(boolean validInvoice) {
		this.validInvoice = validInvoice;
	}
}
