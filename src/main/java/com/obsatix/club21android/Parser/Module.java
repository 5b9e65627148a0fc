/*
 * Groups a module name with its list of MerchantItem objects. The list reference is stored and
 * returned as is, so callers share it rather than get a copy.
 */
package com.obsatix.club21android.Parser;

import java.util.ArrayList;

public class Module  {

	private String moduleName;
	private ArrayList<MerchantItem> merchantItems;

	public Module()
	{
	}
	
	public Module(String moduleName,
			ArrayList<MerchantItem> merchantItems) {
		super();
		this.moduleName = moduleName;
		this.merchantItems = merchantItems;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public ArrayList<MerchantItem> getMerchantItems() {
		return merchantItems;
	}

	public void setMerchantItems(ArrayList<MerchantItem> merchantItems) {
		this.merchantItems = merchantItems;
	}

	
}
