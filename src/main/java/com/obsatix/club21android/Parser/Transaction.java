/*
 * Holds one transaction's date, receipt, location, amount, currency and Point entries. The
 * constructor fills every field except brandName, which stays null until setBrandName is called.
 * locationName can also be replaced later, so a caller can fill in display names after building
 * the transaction.
 */
package com.obsatix.club21android.Parser;

/**
 * One transaction of the simple transactions reply, built by ParserHelper.processSimpleTransaction.
 */
public class Transaction {
	private String transactionDate;
	private String receipt;
	private String description;
	private String paymentType;
	private String locationID;
	private String locationName;
	private String brandName;
	private String amount;
	private String currency;
	/**
	 * The array reference is kept as passed, not copied. Changes made by the caller, or through
	 * getPoints, therefore show in this object, and a null argument stays null.
	 */
	private Point[] points;

	public Transaction(String transactionDate, String receipt, String description, String paymentType, String locationID, String locationName, String amount, String currency, Point[] points) {
		this.transactionDate = transactionDate;
		this.receipt = receipt;
		this.description = description;
		this.paymentType = paymentType;
		this.locationID = locationID;
		this.locationName = locationName;
		this.amount = amount;
		this.currency = currency;
		this.points = points;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public String getLocationID() {
		return locationID;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public Point[] getPoints() {
		return points;
	}
}
