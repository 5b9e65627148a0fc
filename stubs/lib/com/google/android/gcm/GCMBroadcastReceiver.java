/*
 * Stand-in for the GCM client helper library (com.google.android.gcm), which no registry serves: only the members the app calls. Registration makes an id and hands it to the app's own GCM service, as the real helper does.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	protected String getGCMIntentServiceClassName(Context context) {
		return GCMRegistrar.getServiceClassName(context);
	}
}
