/*
 * Holds one bazar entry as six strings set by the constructor. There are no setters, so the entry
 * never changes after it is built, and only the key, the content and the headline text can be read
 * back.
 */
package com.obsatix.club21android.Parser;

/**
 * The bazar entry of the Bazar reply, built by ParserHelper.parseBazar.
 */
public class Bazar {
	private String languageCode;
	private String key;
	private String content;
	private String name;
	private String countryKey;
	private String headlineText;

	public Bazar(String languageCode, String key, String content, String name, String countryKey, String headlineText) {
		this.languageCode = languageCode;
		this.key = key;
		this.content = content;
		this.name = name;
		this.countryKey = countryKey;
		this.headlineText = headlineText;
	}

	public String getKey() {
		return key;
	}

	public String getContent() {
		return content;
	}

	public String getHeadlineText() {
		return headlineText;
	}
}
