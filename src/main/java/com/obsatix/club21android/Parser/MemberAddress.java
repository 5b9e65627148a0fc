/*
 * Holds one postal address as plain strings, set once by the constructor and read back through
 * getters, with no setters. Nothing is parsed or checked, so empty or null values pass through as
 * given. Being Serializable, it can be put into an Intent or Bundle.
 */
package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * One address of the profile reply, built by ParserHelper.processMemberProfile.
 */
public class MemberAddress implements Serializable {
	private String addressType;
	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String state;
	private String postalCode;
	private String countryCode;

	/**
	 * Arguments are stored in the order given, with no validation. All eight are Strings, so
	 * swapping two of them at a call site still compiles.
	 */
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
		return addressType;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getAddress3() {
		return address3;
	}

	public String getState() {
		return state;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
