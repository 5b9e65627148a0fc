package com.obsatix.club21android.Parser;

/**
 * One city (a key and string pair of a dict) of the city list reply (ParserHelper.processCity).
 */
public class City {
	private String cityKey;
	private String cityName;

	public City(String cityKey, String cityName) {
		this.cityKey = cityKey;
		this.cityName = cityName;
	}

	public String getCityKey() {
		return cityKey;
	}

	public String getCityName() {
		return cityName;
	}
}
