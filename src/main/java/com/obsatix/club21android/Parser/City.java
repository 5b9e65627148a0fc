package com.obsatix.club21android.Parser;

public class City {
	private String cityKey;
	private String cityName;

	public City(String cityKey, String cityName) {
		this.cityKey = cityKey;
		this.cityName = cityName;
	}

	public String getCityKey() {
		return this.cityKey;
	}

	public String getCityName() {
		return this.cityName;
	}
}
