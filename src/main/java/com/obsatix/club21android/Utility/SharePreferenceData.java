/*
 * Persists one boolean in the app-private preferences file named by SHAREPERSISTENCE_NAME:
 * setFirstLaunch writes it under FIRST_LOADING and isFirstLaunch reads it back.
 */
package com.obsatix.club21android.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceData {

	public static final String SHAREPERSISTENCE_NAME = "Club21 SHAREPREFERENCE";
	public static final String FIRST_LOADING = "FIRSTLOADING";

	public static void setFirstLaunch(Context context, boolean isSkipTutorial) {
		try {
			SharedPreferences myPrefs = context.getSharedPreferences(
					SHAREPERSISTENCE_NAME, Context.MODE_PRIVATE);

			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putBoolean(FIRST_LOADING, isSkipTutorial);
			// commit writes synchronously, so a read right after this call sees the new value; any
			// failure is swallowed.
			prefsEditor.commit();
		} catch (Exception e) {
		}
	}

	public static boolean isFirstLaunch(Context context) {
		boolean isSkipTutorial = false;
		try {
			SharedPreferences myPrefs = context.getSharedPreferences(
					SHAREPERSISTENCE_NAME, Context.MODE_PRIVATE);
			myPrefs.edit();
			// Returns false until setFirstLaunch has stored a value, and also on any exception.
			isSkipTutorial = myPrefs.getBoolean(FIRST_LOADING, false);
		} catch (Exception e) {
			isSkipTutorial = false;

		}

		return isSkipTutorial;
	}

}
