package com.obsatix.club21android.gcm;

/**
 * Settings shared by the GCM classes: the base URL of the app server that keeps registrations.
 */
public final class CommonUtilities {
	public static final String SERVER_URL = "http://club21cms.example:8080/gcm";
}
