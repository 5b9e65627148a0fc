/*
 * Describes one displayable item: a timestamp, two image paths, header and detail text, a display
 * mode, an integer sort order, and lists of Category and EntityModule objects. It implements
 * Serializable, so the whole item is serialized together with both lists.
 */
package com.obsatix.club21android.Parser;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantItem implements Serializable {

	private String timeStamp;
	private String imagePath;
	private String imageHighPath;
	private String header;
	private String detail;
	private String displayMode;
	private int order;
	private ArrayList<Category> categories;
	private ArrayList<EntityModule> entities;

	public MerchantItem()
	{
	}
	
	/**
	 * Parameters run timeStamp, imagePath, imageHighPath, header, detail, order, displayMode, then
	 * the two lists, so displayMode comes after the int order. Both lists are stored as the
	 * references passed in, so later changes the caller makes to them show up here.
	 */
	public MerchantItem(String timeStamp, String imagePath,
			String imageHighPath, String header, String detail, int order,
			 String displayMode, ArrayList<Category> categoryJsonArray, ArrayList<EntityModule> moduleItemJsonArray) {
		super();
		this.timeStamp = timeStamp;
		this.imageHighPath = imageHighPath;
		this.imagePath = imagePath;
		this.displayMode = displayMode;
		this.header = header;
		this.detail = detail;
		this.order = order;
		this.categories = categoryJsonArray;
		this.entities = moduleItemJsonArray;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public String getImageHighPath() {
		return imageHighPath;
	}

	public void setImageHighPath(String imageHighPath) {
		this.imageHighPath = imageHighPath;
	}

	
	public String getHeader() {
		return header;
	}

	/**
	 * displayMode has a getter but no setter, so it is fixed once the full constructor sets it;
	 * the empty constructor leaves it null.
	 */
	public String getDisplayMode() {
		return displayMode;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * The empty constructor leaves order at 0 and both lists null.
	 */
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public ArrayList<Category> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<Category> categoryJsonArray) {
		this.categories = categoryJsonArray;
	}

	public ArrayList<EntityModule> getEntities() {
		return entities;
	}

	public void setEntities(ArrayList<EntityModule> entities) {
		this.entities = entities;
	}

	
	
}
