package com.obsatix.club21android.Parser;

import java.io.Serializable;

public class MemberAddress
implements Serializable {
	private String addressType;
	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String state;
	private String postalCode;
	private String countryCode;

	public MemberAddress(String addressType, String address1, String address2, String address3, String address4, String state, String postalCode, String countryCode) {
		this.addressType = addressType;
		this.address1 = address1;
		this.address2 = address2;
		this.address3 = address3;
		this.address4 = address4;
		this.state = state;
		this.postalCode = postalCode;
		this.countryCode = countryCode;
	}

	public String getAddressType() {
		return this.addressType;
	}

	public String getAddress1() {
		return this.address1;
	}

	public String getAddress2() {
		return this.address2;
	}

	public String getAddress3() {
		return this.address3;
	}

	public String getState() {
		return this.state;
	}

	public String getPostalCode() {
		return this.postalCode;
	}

	public String getCountryCode() {
		return this.countryCode;
	}
}
