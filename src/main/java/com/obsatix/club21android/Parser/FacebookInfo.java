/*
 * Holds the name, message, image address, description and type of one share, all set by the
 * constructor. Only the message has a setter, so it alone can be changed after the object is
 * built.
 */
package com.obsatix.club21android.Parser;

/**
 * The post to share on Facebook, built by ShoppagerAdapter and GalleryActivity, not from a reply.
 */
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
		return name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getDescription() {
		return description;
	}

	public int getTypeId() {
		return typeId;
	}
}
