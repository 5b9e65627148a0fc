package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * One interests code of the profile reply, built by ParserHelper.processMemberProfile.
 */
public class Interest implements Serializable {
	private String value;

	public Interest(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
