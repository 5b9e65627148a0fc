/*
 * Holds one outlet's name, address lines, coordinates, hours, phone, postal code and country as
 * strings fixed at construction. Only the outlet name can be read from outside.
 */
package com.obsatix.club21android.Parser;

/**
 * One outlet of a brand in the brand reply, built by ParserHelper.parseBrand1.
 */
public class ShopLocation {
	private String outLetName;
	private String addressLine1;
	private String addressLine2;
	/**
	 * Latitude and longitude stay as unparsed text, and nothing here checks that they hold
	 * numbers.
	 */
	private String latitude;
	private String longitude;
	private String operatingHours;
	private String phoneNo;
	private String postalCode;
	private String countryName;

	public ShopLocation(String outLetName, String addressLine1, String addressLine2, String latitude, String longitude, String operatingHours, String phoneNo, String postalCode, String countryName) {
		this.outLetName = outLetName;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.latitude = latitude;
		this.longitude = longitude;
		this.operatingHours = operatingHours;
		this.phoneNo = phoneNo;
		this.postalCode = postalCode;
		this.countryName = countryName;
	}

	public String getOutLetName() {
		return outLetName;
	}
}
