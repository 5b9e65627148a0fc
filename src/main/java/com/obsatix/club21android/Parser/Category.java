package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * Serializable holder for a category's name, its keyword array and a keyword-order string, set
 * through the constructor or setters. The keyword array is stored and returned as the same
 * reference, with no copy.
 */
public class Category implements Serializable {
	private String categoryName;
	private String[] categoryKeywords;
	private String keywordsOrder;
	
	/**
	 * All fields stay null until set.
	 */
	public Category()
	{
		
	}
	
	public Category(String categoryName, String[] categoryKeywords, String keywordsOrder)
	{
		this.categoryKeywords = categoryKeywords;
		this.categoryName = categoryName;
		this.keywordsOrder = keywordsOrder;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String[] getCategoryKeywords() {
		return categoryKeywords;
	}
	public void setCategoryKeywords(String[] categoryKeywords) {
		this.categoryKeywords = categoryKeywords;
	}
	public String getKeywordsOrder() {
		return keywordsOrder;
	}
	public void setKeywordsOrder(String keywordsOrder) {
		this.keywordsOrder = keywordsOrder;
	}	
}
