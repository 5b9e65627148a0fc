package com.obsatix.club21android.Parser;

/**
 * One point entry of a transaction in the simple transactions reply (ParserHelper).
 */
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
		return type;
	}

	public String getAmount() {
		return amount;
	}
}
