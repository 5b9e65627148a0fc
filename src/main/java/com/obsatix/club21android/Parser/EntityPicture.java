package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * One picture (image path and description) of an entity or e-bazar reply, built by ParserHelper.
 */
public class EntityPicture implements Serializable {
	private String imagePath;
	private String description;

	public EntityPicture(String imagePath, String description) {
		this.imagePath = imagePath;
		this.description = description;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getDescription() {
		return description;
	}
}
