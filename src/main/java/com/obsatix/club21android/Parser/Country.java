package com.obsatix.club21android.Parser;

/**
 * Holder for a country's full and short names and its array of store locations, filled by one of
 * three constructors or by setters.
 */
public class Country {
	private String countryName;
	private String countryShortName;
	private StoreLocation[] storeLocation;
	
	public Country()
	{
		
	}
	
	public Country(String countryName, String countryShortName, StoreLocation[] storeLocation)
	{
		this.countryName = countryName;
		this.countryShortName = countryShortName;
		this.storeLocation = storeLocation;
	}
	
	/**
	 * Leaves storeLocation null, so callers of getStoreLocation must handle null for countries
	 * built this way.
	 */
	public Country(String countryName, String countryShortName)
	{
		this.countryName = countryName;
		this.countryShortName = countryShortName;
	}
	
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getCountryShortName() {
		return countryShortName;
	}
	public void setCountryShortName(String countryShortName) {
		this.countryShortName = countryShortName;
	}
	public StoreLocation[] getStoreLocation() {
		return storeLocation;
	}
	public void setStoreLocation(StoreLocation[] storeLocation) {
		this.storeLocation = storeLocation;
	}
}
