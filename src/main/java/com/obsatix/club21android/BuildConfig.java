package com.obsatix.club21android;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
