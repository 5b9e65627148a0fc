package com.obsatix.club21android.Constants;

/**
 * Twitter OAuth consumer keys and the name of the preferences file that keeps the Twitter tokens.
 */
public class Constants {
	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	public static final String PREFERENCE_NAME = "twitter_oauth";
}
