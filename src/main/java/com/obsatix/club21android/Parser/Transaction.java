package com.obsatix.club21android.Parser;

import com.obsatix.club21android.Parser.Point;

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
		return this.transactionDate;
	}

	public String getLocationID() {
		return this.locationID;
	}

	public String getLocationName() {
		return this.locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getAmount() {
		return this.amount;
	}

	public String getCurrency() {
		return this.currency;
	}

	public Point[] getPoints() {
		return this.points;
	}
}
