/*
 * Stand-in for Google Analytics v2 (com.google.analytics.tracking.android), which no registry serves: only the members the app calls; it records nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker {
	private static EasyTracker instance = new EasyTracker();
	private static Tracker tracker = new Tracker();

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public void setContext(Context context) {
	}
}
