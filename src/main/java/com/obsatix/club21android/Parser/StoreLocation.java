package com.obsatix.club21android.Parser;

public class StoreLocation {
	private String id;
	private String name;
	private String description;
	private String code;
	private String brand;
	private String country;
	private String status;

	public StoreLocation(String id, String name, String description, String code, String brand, String country, String status) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.code = code;
		this.brand = brand;
		this.country = country;
		this.status = status;
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getCode() {
		return this.code;
	}

	public String getBrand() {
		return this.brand;
	}

	public String getCountry() {
		return this.country;
	}

	public String getStatus() {
		return this.status;
	}
}
