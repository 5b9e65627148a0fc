package com.obsatix.club21android.Parser;

public class Point {
	private String name;
	private String type;
	private String amount;
	private String expiryDate;

	public Point(String name, String type, String amount, String expiryDate) {
		this.name = name;
		this.type = type;
		this.amount = amount;
		this.expiryDate = expiryDate;
	}

	public String getType() {
		return this.type;
	}

	public String getAmount() {
		return this.amount;
	}
}
