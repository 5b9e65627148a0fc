package com.obsatix.club21android.Parser;

import java.io.Serializable;

public class EntityPicture
implements Serializable {
	private String imagePath;
	private String description;

	public EntityPicture(String imagePath, String description) {
		this.imagePath = imagePath;
		this.description = description;
	}

	public String getImagePath() {
		return this.imagePath;
	}

	public String getDescription() {
		return this.description;
	}
}
