package com.obsatix.club21android.gcm;

public final class CommonUtilities {
	public static final String SERVER_URL = "http://club21cms.example:8080/gcm";
}
