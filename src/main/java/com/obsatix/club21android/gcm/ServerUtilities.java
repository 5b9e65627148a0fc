package com.obsatix.club21android.gcm;

import android.content.Context;
import android.util.Log;
import com.google.android.gcm.GCMRegistrar;
import java.util.ArrayList;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class ServerUtilities {
	private static final String TAG = "ServerUtilities";

	public static boolean register(Context context, String regId) {
		String serverUrl = "http://club21cms.example:8080/gcm/register";
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("regId", regId));
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(serverUrl);
			httppost.setEntity((HttpEntity)new UrlEncodedFormEntity(params));
			HttpResponse response = httpclient.execute((HttpUriRequest)httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				GCMRegistrar.setRegisteredOnServer(context, true);
				return true;
			}
		}
		catch (Exception e) {
			Log.e((String)TAG, (String)("Failed to register on server: " + e.toString()));
		}
		return false;
	}
}
