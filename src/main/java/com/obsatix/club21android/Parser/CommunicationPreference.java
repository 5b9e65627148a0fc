package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * One contact-preferences code of the profile reply (ParserHelper.processMemberProfile).
 */
public class CommunicationPreference implements Serializable {
	private String value;

	public CommunicationPreference(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
