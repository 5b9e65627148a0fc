/*
 * Holds one set of text values and addresses as strings: name, description, video text and URI,
 * about text, web URI and about URI. Getters and setters pass them through with no checking or
 * formatting.
 */
package com.obsatix.club21android.Parser;

public class Translation {

	private String name;
	private String description;
	private String videoText;
	private String videoURI;
	private String aboutText;
	private String webURI;
	private String aboutURI;

	public Translation()
	{
	}
	
	/**
	 * Arguments are stored in declared order. Because all seven are Strings, swapping two of them
	 * still compiles. The empty constructor leaves every field null.
	 */
	public Translation(String name, String description, String videoText,
			String videoURI, String aboutText, String webURI, String aboutURI) {
		super();
		this.name = name;
		this.description = description;
		this.videoText = videoText;
		this.videoURI = videoURI;
		this.aboutText = aboutText;
		this.webURI = webURI;
		this.aboutURI = aboutURI;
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

	public String getAboutText() {
		return aboutText;
	}

	public void setAboutText(String aboutText) {
		this.aboutText = aboutText;
	}

	public String getWebURI() {
		return webURI;
	}

	public void setWebURI(String webURI) {
		this.webURI = webURI;
	}

	public String getAboutURI() {
		return aboutURI;
	}

	public void setAboutURI(String aboutURI) {
		this.aboutURI = aboutURI;
	}

}
