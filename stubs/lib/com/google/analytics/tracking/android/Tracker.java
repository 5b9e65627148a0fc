/*
 * Stand-in for Google Analytics v2 (com.google.analytics.tracking.android), which no registry serves: only the members the app calls; it records nothing.
 */
package com.google.analytics.tracking.android;

public class Tracker {
	Tracker() {
	}

	public void sendView(String appScreen) {
	}
}
