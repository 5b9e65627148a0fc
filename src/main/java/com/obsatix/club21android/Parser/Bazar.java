package com.obsatix.club21android.Parser;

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
		return this.key;
	}

	public String getContent() {
		return this.content;
	}

	public String getHeadlineText() {
		return this.headlineText;
	}
}
