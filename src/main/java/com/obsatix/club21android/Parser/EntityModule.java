/*
 * Holds one entity's display data: texts, image paths, web links, visibility flags, pictures,
 * locations, comments, a favourite count and an optional decoded Bitmap. Instances are built with
 * one of the two long constructors, or with the no-argument constructor plus setters. The long
 * constructors fill different subsets: the first adds time and utcTime, the second adds the shop
 * and lookbook links and the reserve flag. Lists and the keyword table are kept by reference.
 * WhatNearByAdapter reads getImagePath, getImageHigh, getName, getLocation and getFavourite when
 * binding a row.
 */
package com.obsatix.club21android.Parser;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

public class EntityModule implements Serializable  {

	private String entityKey;
	private String timeStamp;
	private String header;
	private String detail;
	private String promotion;
	/**
	 * Raw Hashtable, so keys and values come back as Object and callers must cast them.
	 */
	private Hashtable keywords;
	private String imageHigh;
	private String imagePath;
	private String name;
	private String description;
	private String about;
	private String videoText;
	private String videoURI;
	private String aboutWebURI;
	private String entityWebURI;
	private String entityShopURI;
	private String entityLookbookURI;
	private boolean showReserve;
	private ArrayList<EntityPicture> pictures;
	private ArrayList<EntityLocation> locations;
	/**
	 * Defaults to 0; no constructor sets it, only setFavourite does.
	 */
	private int favourite;

	/**
	 * These three flags and the comments list are set only through setters, so they start as false
	 * and null.
	 */
	private boolean showAbout;
	private boolean showRSVP;
	private boolean showLocation;
	private ArrayList<Comment> comments;

	private String time;
	private String utcTime;
	/**
	 * android.graphics.Bitmap is not Serializable, so Java serialization of this object succeeds
	 * only while image is null.
	 */
	private Bitmap image;


	public int getFavourite() {
		return favourite;
	}

	public void setFavourite(int favourite) {
		this.favourite = favourite;
	}

	public EntityModule() {

	}

	public EntityModule(String session, String time, String about, String aboutURI, String entCode) {

	}

	public EntityModule(String time, String utcTime) {

	}

	public EntityModule(String time, String utcTime,String entityKey,String timeStamp,String header,String detail,String promotion,
						Hashtable keywords,String imageHigh,String imagePath,String name,String description,String about,String videoText,
						String videoURI,String aboutWebURI,String entityWebURI,ArrayList<EntityPicture> pictures,ArrayList<EntityLocation> locations) {

		// Leaves entityShopURI, entityLookbookURI, showReserve, favourite, the three flags and
		// comments at their defaults.
		this.entityKey = entityKey;
		this.time = time;
		this.utcTime = utcTime;
		this.timeStamp = timeStamp;
		this.header = header;
		this.detail = detail;
		this.promotion = promotion;
		this.keywords = keywords;
		this.imageHigh = imageHigh;
		this.imagePath = imagePath;
		this.name = name;
		this.description = description;
		this.about = about;
		this.videoText = videoText;
		this.videoURI	= videoURI;
		this.aboutWebURI = aboutWebURI;
		this.entityWebURI = entityWebURI;
		this.pictures = pictures;
		this.locations = locations;

	}

	public EntityModule(String entityKey,String timeStamp,String header,String detail,String promotion,
						Hashtable keywords,String imageHigh,String imagePath,String name,String description,String about,String videoText,
						String videoURI,String aboutWebURI,String entityWebURI, String entityShopURI, String entityLookbookURI, Boolean showReserve, ArrayList<EntityPicture> pictures,ArrayList<EntityLocation> locations) {

		// time and utcTime stay null here. The Boolean showReserve is unboxed into the boolean
		// field, so passing null throws NullPointerException.
		this.entityKey = entityKey;

		this.timeStamp = timeStamp;
		this.header = header;
		this.detail = detail;
		this.promotion = promotion;
		this.keywords = keywords;
		this.imageHigh = imageHigh;
		this.imagePath = imagePath;
		this.name = name;
		this.description = description;
		this.about = about;
		this.videoText = videoText;
		this.videoURI	= videoURI;
		this.aboutWebURI = aboutWebURI;
		this.entityWebURI = entityWebURI;
		this.entityShopURI = entityShopURI;
		this.entityLookbookURI = entityLookbookURI;
		this.showReserve = showReserve;
		this.pictures = pictures;
		this.locations = locations;
	}

	public boolean isShowRSVP() {
		return showRSVP;
	}

	public void setShowRSVP(boolean showRSVP) {
		this.showRSVP = showRSVP;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUtcTime() {
		return utcTime;
	}

	public void setUtcTime(String utcTime) {
		this.utcTime = utcTime;
	}



	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}



	public String getImageHigh() {
		return imageHigh;
	}

	public void setImageHigh(String imageHigh) {
		this.imageHigh = imageHigh;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getVideoText() {
		return videoText;
	}

	public void setVideoText(String videoText) {
		this.videoText = videoText;
	}

	public String getVideoURI() {
		return videoURI;
	}

	public void setVideoURI(String videoURI) {
		this.videoURI = videoURI;
	}

	public String getAboutWebURI() {
		return aboutWebURI;
	}

	public void setAboutWebURI(String aboutWebURI) {
		this.aboutWebURI = aboutWebURI;
	}

	public String getEntityWebURI() {
		return entityWebURI;
	}

	public void setEntityShopURI(String shopURI) {
		this.entityShopURI = shopURI;
	}

	public String getEntityShopURI() {
		return entityShopURI;
	}

	public void setEntityLookbookURI(String lookbookURI) {
		this.entityLookbookURI = lookbookURI;
	}

	public String getEntityLookbookURI() {
		return entityLookbookURI;
	}

	public void setShowReserve(Boolean showReserve) {
		// Unboxing into the boolean field means a null argument throws NullPointerException.
		this.showReserve = showReserve;
	}

	public Boolean getShowReserve() {
		// Boxes the primitive field, so the result is never null; it is false when nothing has set
		// it.
		return showReserve;
	}

	public void setEntityWebURI(String entityWebURI) {
		this.entityWebURI = entityWebURI;
	}

	public ArrayList<EntityPicture> getPictures() {
		return this.pictures;
	}

	public void setPictures(ArrayList<EntityPicture> pictures) {
		this.pictures = pictures;
	}

	public ArrayList<EntityLocation> getLocation() {
		// Returns the stored list itself. Callers that read element 0, as WhatNearByAdapter does,
		// must check for null and empty first.
		return this.locations;
	}

	public void setLocation(ArrayList<EntityLocation> location) {
		this.locations = location;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getHeader() {
		return header;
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

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public Hashtable getKeywords() {
		return keywords;
	}

	public void setKeywords(Hashtable keywords) {
		this.keywords = keywords;
	}


	public boolean isShowAbout() {
		return showAbout;
	}
	public void setShowAbout(boolean showAbout) {
		this.showAbout = showAbout;
	}

	public boolean isShowLocation() {
		return showLocation;
	}
	public void setShowLocation(boolean showLocation) {
		this.showLocation = showLocation;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}
	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

}
