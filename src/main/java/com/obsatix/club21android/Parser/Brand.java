/*
 * Plain holder for a brand record: a key, two image paths, pictures, a translation and shop
 * locations. It is filled either through the six-argument constructor or through the no-argument
 * constructor followed by setters. Arrays are stored and returned by reference, so a change a
 * caller makes to a returned array is seen by every other holder of this Brand.
 */
package com.obsatix.club21android.Parser;

public class Brand {
	 private String key;
	 private String imageHighPath;
	 private String imagePath;
	 private EntityPicture[] pictures;
	 private Translation translation;
	 private ShopLocation[] locations;
	 
	 /**
	  * Leaves every field null until the setters run.
	  */
	 public Brand() {
		 
	 }
	 
	 public Brand(String key,String imageHighPath,String imagePath,EntityPicture[] pictures,Translation translation,ShopLocation[] locations) {
		 this.key = key;
		 this.imageHighPath = imageHighPath;
		 this.imagePath = imagePath;
		 this.pictures = pictures;
		 this.translation = translation;
		 this.locations = locations;
		 
	 }

	public ShopLocation[] getLocations() {
		return locations;
	}

	public void setLocations(ShopLocation[] locations) {
		this.locations = locations;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getImageHighPath() {
		return imageHighPath;
	}

	public void setImageHighPath(String imageHighPath) {
		this.imageHighPath = imageHighPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public EntityPicture[] getPictures() {
		return pictures;
	}

	public void setPictures(EntityPicture[] pictures) {
		this.pictures = pictures;
	}
	
	public Translation getTranslation() {
		return translation;
	}
	
	public void setTranslation(Translation translation) {
		this.translation = translation;
	} 
 }
