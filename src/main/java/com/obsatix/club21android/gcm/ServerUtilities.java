package com.obsatix.club21android.gcm;

import android.content.Context;
import android.util.Log;
import com.google.android.gcm.GCMRegistrar;
import java.util.ArrayList;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * App-server side of GCM registration: tells the server the device's registration id.
 */
public final class ServerUtilities {
	private static final String TAG = "ServerUtilities";

	/**
	 * Posts regId as the "regId" form field to SERVER_URL/register. Only an HTTP 200 answer marks
	 * the device as registered on the server and returns true; anything else returns false.
	 */
	public static boolean register(Context context, String regId) {
		String serverUrl = CommonUtilities.SERVER_URL + "/register";
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("regId", regId));
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				HttpPost httppost = new HttpPost(serverUrl);
				httppost.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse response = httpclient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					GCMRegistrar.setRegisteredOnServer(context, true);
					return true;
				}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to register on server: " + e.toString());
		}
		return false;
	}
}
