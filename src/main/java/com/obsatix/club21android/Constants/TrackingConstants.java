/*
 * Holds fixed upper-case string labels, one per screen constant. Code reading these constants gets
 * the string values, not the constant names. Renaming a constant therefore leaves the labels
 * unchanged, while editing a value changes the label itself. Most values separate words with
 * spaces, but SCREEN_WHAT_NEAR and SCREEN_UPDATE_PROFILE use underscores, and SCREEN_WEBVIEW's
 * value "BROWSE WEBSITE" does not follow its name.
 */
package com.obsatix.club21android.Constants;

public class TrackingConstants {
	public static final String SCREEN_HOME 					= "HOME";				
	public static final String SCREEN_WELCOME 				= "WELCOME";		
	public static final String SCREEN_CLUB_21_CARD 			= "CLUB 21 CARD";	
	public static final String SCREEN_COMMENT 				= "COMMENT";
	public static final String SCREEN_SIGN_IN 				= "SIGN IN";			
	public static final String SCREEN_APPLY_NOW 			= "APPLY NOW";	
	public static final String SCREEN_JOIN_THE_CLUB 		= "JOIN THE CLUB";
	public static final String SCREEN_FORGET_PASSWORD 		= "FORGET PASSWORD";
	public static final String SCREEN_DETAIL_ACTIVITIES		= "DETAIL ACTIVITIES";		
	public static final String SCREEN_WHERE_TO_FIND_CUSTOMERNO = "WHERE TO FIND CUSTOMER NO";
	public static final String SCREEN_WHAT_NEAR 			= "WHAT_NEAR";
	/**
	 * Same value as SCREEN_SUPER_NATURE, so the two constants yield one label that cannot be told
	 * apart.
	 */
	public static final String SCREEN_SuperNature			= "SUPER NATURE";
	public static final String SCREEN_WHY_BE_MEMBER			= "WHY BE MEMBER";
	public static final String SCREEN_SIGN_UP_CHECKING		= "SIGN UP CHECKING";	
	public static final String SCREEN_CARD_REPLACEMENT 		= "CARD REPLACEMENT";
	public static final String SCREEN_MEMBER_PROFILE 		= "MEMBER PROFILE";
	public static final String SCREEN_CREDIT_PURCHASE 		= "CREDIT PURCHASE";
	public static final String SCREEN_INVOICE 				= "INVOICE";			
	public static final String SCREEN_CREATE_PASSWORD 		= "CREATE PASSWORD";
	public static final String SCREEN_UPDATE_PROFILE 		= "UPDATE_PROFILE";
	public static final String SCREEN_DISCLAIMER			= "DISCLAIMER";
	public static final String SCREEN_MEMBER_LOGIN		    = "MEMBER LOGIN";	
	public static final String SCREEN_IS_MEMBER 		    = "IS MEMBER";		
	public static final String SCREEN_ENTITY_DETAIL			= "ENTITY DETAIL";			
	public static final String SCREEN_ABOUT					= "ABOUT";		
	public static final String SCREEN_FAQ					= "FAQ";			
	public static final String SCREEN_WEBVIEW               = "BROWSE WEBSITE";
	public static final String SCREEN_SUPER_NATURE			= "SUPER NATURE";	
	public static final String SCREEN_MAP_LOCATION			= "MAP LOCATION";								
	public static final String SCREEN_MAP_DIRECTION			= "MAP DIRECTION";			
	public static final String SCREEN_OUR_BRAND				= "OUR BRAND";			
	public static final String SCREEN_GALLERY				= "GALLERY";	
	public static final String SCREEN_CALENDER				= "CALENDER";		
	public static final String SCREEN_REDEMPTION			= "REDEMPTION";		
	 
}
