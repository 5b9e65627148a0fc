/*
 * Stand-in for the old Facebook Android SDK (com.facebook.android), which no registry serves: only the members the app calls. Sign-in completes at once; request() posts to the stub server and returns its answer, an error's body included.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class Facebook {
	private static final String GRAPH_BASE_URL = "http://graph.facebook.example:8080/";
	private String accessToken = null;
	private long accessExpires = 0L;

	/**
	 * The app id is ignored, whereas the SDK throws IllegalArgumentException for a null one.
	 */
	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = "stub-" + UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		StringBuilder body = new StringBuilder();
		for (String key : parameters.keySet()) {
			String value = parameters.getString(key);
			if (value == null) continue;
			body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
		}
		// The token is always appended, as the text "null" when there is none, while the SDK adds
		// it only for a valid session and also adds format=json.
		body.append("access_token=").append(URLEncoder.encode(String.valueOf(accessToken), "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection)new URL(GRAPH_BASE_URL + graphPath).openConnection();
		try {
			connection.setRequestMethod(httpMethod);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// like the SDK, an error status still hands back the body (the caller looks for "error" in it)
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				response.append(line).append('\n');
			}
			reader.close();
			return response.toString();
		}
		finally {
			connection.disconnect();
		}
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0L || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		this.accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		this.accessExpires = time;
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
