package com.obsatix.club21android.Parser;

public class FacebookInfo {
	private String name;
	private String message;
	private String imageurl;
	private String description;
	private int typeId;

	public FacebookInfo(String name, String message, String imageurl, String description, int typeId) {
		this.name = name;
		this.message = message;
		this.imageurl = imageurl;
		this.description = description;
		this.typeId = typeId;
	}

	public String getName() {
		return this.name;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImageurl() {
		return this.imageurl;
	}

	public String getDescription() {
		return this.description;
	}

	public int getTypeId() {
		return this.typeId;
	}
}
