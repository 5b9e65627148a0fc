/*
 * Holds one store's id, name, description, code, brand, country and status as strings fixed at
 * construction. There are getters for all of them except the description.
 */
package com.obsatix.club21android.Parser;

/**
 * One store of the locations reply (ParserHelper.parseStoreLocation1, parseStoreLocation3).
 */
public class StoreLocation {
	private String id;
	private String name;
	private String description;
	private String code;
	private String brand;
	private String country;
	private String status;

	/**
	 * Every value is stored exactly as passed, with no trimming or checks.
	 */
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
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getBrand() {
		return brand;
	}

	public String getCountry() {
		return country;
	}

	public String getStatus() {
		return status;
	}
}
