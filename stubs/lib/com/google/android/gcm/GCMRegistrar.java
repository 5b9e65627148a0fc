/*
 * Stand-in for the GCM client helper library (com.google.android.gcm), which no registry serves: only the members the app calls. Registration makes an id and hands it to the app's own GCM service, as the real helper does.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * Does nothing, unlike the library, which throws UnsupportedOperationException when the device
	 * is below API level 8 or lacks the Google services framework.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * Checks nothing, whereas the library throws IllegalStateException when the manifest lacks the
	 * needed permissions or receiver.
	 */
	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String ... senderIds) {
		String regId = "stub-" + UUID.randomUUID().toString();
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, getServiceClassName(context));
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
		context.startService(intent);
	}

	public static void unregister(Context context) {
		String regId = getRegistrationId(context);
		getPreferences(context).edit().putString(PROPERTY_REG_ID, "").commit();
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, getServiceClassName(context));
		intent.putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, regId);
		context.startService(intent);
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static String getServiceClassName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
			if (info.services != null) {
				for (ServiceInfo service : info.services) {
					try {
						Class<?> serviceClass = Class.forName(service.name, false, context.getClassLoader());
						if (GCMBaseIntentService.class.isAssignableFrom(serviceClass))
							return service.name;
					} catch (ClassNotFoundException e) {
						// not a class of this app: look further
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// the app's own package is always there
		}
		throw new IllegalStateException("No GCMBaseIntentService subclass is declared in the manifest");
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
