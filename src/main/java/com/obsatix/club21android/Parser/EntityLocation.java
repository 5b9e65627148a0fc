/*
 * Holds one location's name, address lines, coordinates, operating hours and contact details as
 * strings, all set by the constructor. Operating hours are the only field that can be replaced
 * later. Being Serializable, a location can travel as an Intent extra; DirectionActivity reads one
 * under "LOCATION".
 */
package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * One location of an entity, brand, calendar or nearby reply, built by ParserHelper.
 */
public class EntityLocation implements Serializable {
	private String name;
	private String addressLine1;
	private String addressLine2;
	/**
	 * The coordinates stay strings, so they go into map addresses exactly as received, with no
	 * parsing or rounding.
	 */
	private String latitude;
	private String longitude;
	private String operatingHours;
	private String phone;
	private String email;
	private String postalCode;
	private String country;

	public EntityLocation(String name, String addressLine1, String addressLine2, String latitude, String longitude, String operatingHours, String phone, String email, String postalCode, String country) {
		this.name = name;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.latitude = latitude;
		this.longitude = longitude;
		this.operatingHours = operatingHours;
		this.phone = phone;
		this.email = email;
		this.postalCode = postalCode;
		this.country = country;
	}

	public String getName() {
		return name;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getOperatingHours() {
		return operatingHours;
	}

	/**
	 * This is the only setter, so operating hours can be filled in or changed after the object is
	 * built.
	 */
	public void setOperatingHours(String operatingHours) {
		this.operatingHours = operatingHours;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
