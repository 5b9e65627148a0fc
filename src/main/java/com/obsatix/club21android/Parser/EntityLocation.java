package com.obsatix.club21android.Parser;

import java.io.Serializable;

public class EntityLocation
implements Serializable {
	private String name;
	private String addressLine1;
	private String addressLine2;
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
		return this.name;
	}

	public String getAddressLine1() {
		return this.addressLine1;
	}

	public String getAddressLine2() {
		return this.addressLine2;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public String getOperatingHours() {
		return this.operatingHours;
	}

	public void setOperatingHours(String operatingHours) {
		this.operatingHours = operatingHours;
	}

	public String getPhone() {
		return this.phone;
	}

	public String getEmail() {
		return this.email;
	}
}
