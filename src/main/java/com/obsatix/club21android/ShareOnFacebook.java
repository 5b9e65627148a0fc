/*
 * Posts a FacebookInfo item to the user's feed through the Facebook SDK and reports the outcome to
 * a PopupCallback, with process ID 20 on success and 30 on failure. share() creates the client and
 * restores a saved token; with a valid session it posts at once, otherwise it starts login, and
 * LoginDialogListener saves the new token and posts. share(View) and loginAndPostToWall use the
 * facebook field, so share() must run first. Type ID 1 posts from a GalleryActivity context; other
 * types expect a ShopDetailViewActivity.
 */
package com.obsatix.club21android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Parser.FacebookInfo;
import com.obsatix.club21android.connection.PopupCallback;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class ShareOnFacebook {
	private Facebook facebook;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Used as the name of the SharedPreferences file that holds the saved token and expiry.
	 */
	private static final String KEY = "YOUR_FACEBOOK_APP_KEY";

	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	/**
	 * Scope requested at login; publish_stream lets the app post to the user's feed.
	 */
	private static final String[] PERMISSIONS =
		new String[] {"publish_stream"};

	private FacebookInfo facebookInfo;

	private Context context;
	
	private PopupCallback popupCallback;

	@SuppressLint("NewApi")
	public ShareOnFacebook(Context context, FacebookInfo facebookInfo,
			PopupCallback popupCallback) {
		this.context = context;
		this.facebookInfo = facebookInfo;
		this.popupCallback = popupCallback;

		// Lets this thread run the blocking network calls that facebook.request makes in the post
		// methods.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	/**
	 * Stores the token and expiry under access_token and expires_in, and returns whether the
	 * commit succeeded.
	 */
	public boolean saveCredentials(Facebook facebook) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();

		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());

		return editor.commit();
	}

	/**
	 * With nothing saved, the token is null and the expiry 0, so the session check returns false
	 * and share() falls back to login.
	 */
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);

		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));

		return facebook.isSessionValid();
	}

	public void share() {
		facebook = new Facebook(APP_ID);
		restoreCredentials(facebook);

		if (!facebook.isSessionValid()) {
			loginAndPostToWall();
		} else {
			if (facebookInfo != null) {
				postOnFacebook();
			}
		}
	}
	/**
	 * Reports process ID 20 with an empty message, the same ID used for a successful post.
	 */
	public void doNotShare(View button) {
		popupCallback.popUpCallback("", 20, null, 0, 0);
	}
	public void share(View button) {
		if (!facebook.isSessionValid()) {
			loginAndPostToWall();
		} else {
			postOnFacebook();
		}
	}

	/**
	 * The context is cast to the activity type chosen by the item's type ID, so it must be that
	 * activity for login to start.
	 */
	public void loginAndPostToWall() {
		if (facebookInfo.getTypeId() == 1) {
			facebook.authorize((GalleryActivity) context, PERMISSIONS, -1,
					new LoginDialogListener());
		} else {
			facebook.authorize((ShopDetailViewActivity) context, PERMISSIONS, -1,
					new LoginDialogListener());
		}
	}

	public void postOnFacebook() {
		if (facebookInfo != null) {
			if (facebookInfo.getTypeId() == 1) {
				postToWallImage();
			} else {
				postToWall();
			}
		}
	}

	/**
	 * The message is added only when it is not empty, and the image URL built by APIConstants
	 * serves as both picture and link. A null response, one containing the text "error", or an
	 * exception reports failure with ID 30.
	 */
	public void postToWallImage() {

		Bundle parameters = new Bundle();
		if (!facebookInfo.getMessage().equals("")) {
			parameters.putString("message", facebookInfo.getMessage());
		}

		String imageurl = APIConstants.getAPI_IMAGE(facebookInfo.getImageurl());
		parameters.putString("picture", imageurl);
		parameters.putString("description", facebookInfo.getDescription());
		parameters.putString("name", facebookInfo.getName());
		parameters.putString("link", imageurl);

		try {
			String response = facebook.request("me/feed", parameters, "POST");
			if (response != null && !response.contains("error")) {
				popupCallback.popUpCallback("Message posted to your facebook wall!", 
						20, null, 0, 0);
			} else {
				popupCallback.popUpCallback("Failed to post to wall!", 
						30, null, 0, 0);
			}
		} catch (Exception e) {
			popupCallback.popUpCallback("Failed to post to wall!", 
					30, null, 0, 0);
		}

	}

	/**
	 * Unlike postToWallImage, this skips a message made only of spaces and sends the image URL
	 * under "url" instead of "link".
	 */
	public void postToWall() {
		Bundle parameters = new Bundle();
		if (!facebookInfo.getMessage().trim().equals("")) {
			parameters.putString("message", facebookInfo.getMessage());
		}
		parameters.putString("name", facebookInfo.getName());
		parameters.putString("description", facebookInfo.getDescription());
		parameters.putString("picture",
				APIConstants.getAPI_IMAGE(facebookInfo.getImageurl()));
		parameters.putString("url",
				APIConstants.getAPI_IMAGE(facebookInfo.getImageurl()));

		try {
			String response = facebook.request("me/feed", parameters, "POST");
			if (response != null && !response.contains("error")) {
				popupCallback.popUpCallback("Message posted to your facebook wall!", 
						20, null, 0, 0);
			} else {
				popupCallback.popUpCallback("Failed to post to wall!", 
						30, null, 0, 0);
			}
		} catch (Exception e) {
			popupCallback.popUpCallback("Failed to post to wall!", 
					30, null, 0, 0);
		}
	}

	/**
	 * On success it saves the token and posts; failure and cancel only show a toast and send
	 * nothing to popupCallback.
	 */
	class LoginDialogListener implements Facebook.DialogListener {

		public void onComplete(Bundle values) {
			saveCredentials(facebook);
			if (facebookInfo != null) {
				postOnFacebook();
			}
		}

		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
		}
	}

	private void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
