/*
 * Posts tweets, text alone or with an image, through twitter4j with an OAuth access token kept in
 * the preferences named by Constants.PREFERENCE_NAME. With no stored token, a tweet call only
 * starts authorisation: askOAuth gets a request token and shows DialogTwitterAuth on the
 * authentication URL, and nothing is posted in that call. Another caller sets verifier and calls
 * saveToken to exchange the request token for an access token. Preferences, request token, client
 * and callback are static and shared by all instances. Success reports "Tweet posted." with ID 29;
 * failures only show a toast.
 */
package com.obsatix.club21android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.Toast;

import com.obsatix.club21android.Constants.APIConstants;
import com.obsatix.club21android.Constants.Constants;
import com.obsatix.club21android.connection.PopupCallback;
import com.obsatix.club21android.dialog.DialogTwitterAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

@SuppressLint("NewApi")
public class ShareOnTwitter implements PopupCallback {
	/** Shared Preferences **/
	private static SharedPreferences mSharedPreferences;

	private Context context;

	public static DialogTwitterAuth twitter_auth;

	private String message;
	private String image;

	/**
	 * Must be set before saveToken, which sends it together with the request token from askOAuth.
	 */
	public String verifier;

	public Boolean isAuth = false;

	private static RequestToken requestToken;

	private static Twitter twitter;

	public static PopupCallback popupCallback;

	public ShareOnTwitter(Context context, PopupCallback popupCallback) {
		this.context = context;
		ShareOnTwitter.popupCallback = popupCallback;
		mSharedPreferences = this.context.getSharedPreferences(
				Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	/**
	 * Needs the client and requestToken left by askOAuth. Any failure is swallowed with nothing
	 * stored, so isConnected stays false and the next tweet starts authorisation again.
	 */
	public void saveToken() {

		try {
			AccessToken accessToken = twitter.getOAuthAccessToken(requestToken,
					verifier);

			SharedPreferences.Editor e = mSharedPreferences.edit();
			e.putString("oauth_token", accessToken.getToken());
			e.putString("oauth_token_secret",
					accessToken.getTokenSecret());
			e.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Only the presence of oauth_token is checked; the token is not verified with the server.
	 */
	private boolean isConnected() {
		return mSharedPreferences.getString("oauth_token",
				null) != null;
	}

	/**
	 * A missing token or secret becomes an empty string in the client configuration.
	 */
	private Twitter getTwitterConnection() {
		String oauthAccessToken = mSharedPreferences.getString(
				"oauth_token",
				"");

		String oAuthAccessTokenSecret = mSharedPreferences.getString(
				"oauth_token_secret",
				"");

		ConfigurationBuilder confbuilder = new ConfigurationBuilder();
		twitter4j.conf.Configuration conf = confbuilder
				.setOAuthConsumerKey(
						Constants.CONSUMER_KEY)
				.setOAuthConsumerSecret(
						Constants.CONSUMER_SECRET)
				.setOAuthAccessToken(oauthAccessToken)
				.setOAuthAccessTokenSecret(oAuthAccessTokenSecret).build();
		return new TwitterFactory(conf).getInstance();
	}

	private boolean askOAuth() {
		ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
		configurationBuilder.setOAuthConsumerKey(Constants.CONSUMER_KEY);
		configurationBuilder.setOAuthConsumerSecret(Constants.CONSUMER_SECRET);
		Configuration configuration = configurationBuilder.build();
		twitter = new TwitterFactory(configuration).getInstance();

		try {
			requestToken = twitter.getOAuthRequestToken("oauth://t4jclub21");

			String url = Uri.parse(requestToken.getAuthenticationURL())
					.toString();

			twitter_auth = new DialogTwitterAuth(this.context, url, this);
			twitter_auth.show();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the text from the latest tweet call, including one that stopped at authorisation.
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * With a stored token the text is posted at once; without one the call only starts
	 * authorisation.
	 */
	public void tweet(String strTweetMess) {
		this.message = strTweetMess;
		if (!isConnected()) {
			askOAuth();
		} else {
			twitter = this.getTwitterConnection();
			try {
				twitter.updateStatus(strTweetMess);
				popupCallback.popUpCallback("Tweet posted.", 
						29, null, 0, 0);
			} catch (TwitterException te) {
				te.toString();
				Toast.makeText(this.context, "Twitted fail, please try again!",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.toString();

				// Exceptions reaching this toast make no callback.
				Toast.makeText(this.context, "Twitted fail, please try again!",
						Toast.LENGTH_LONG).show();

				e.printStackTrace();
			}
		}
	}

	/**
	 * The image is first written to a local file that StatusUpdate.setMedia attaches. For
	 * strUrlImage "items/bag.png" the file is Club21/bag.png, and a name with no slash is used
	 * whole. The file is deleted only after a successful update.
	 */
	public void tweet(String strUrlImage, String strTweetMess) {
		this.message = strTweetMess;
		this.image = APIConstants.getAPI_IMAGE(strUrlImage);

		if (!isConnected()) {
			askOAuth();
		} else {
			Bitmap bitmapImage = null;
			FileOutputStream fos = null;
			File filePath = null;
			try {
				// The image is downloaded and saved as PNG at quality 100 under Club21, on
				// external storage when mounted and in the app's files directory otherwise.
				bitmapImage = BitmapFactory.decodeStream((InputStream) new URL(
						image).getContent());

				java.io.File root = null;
				Boolean isSDPresent = android.os.Environment
						.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED);

				if (isSDPresent) {
					root = android.os.Environment.getExternalStorageDirectory();
				} else {
					root = this.context.getFilesDir();
				}
				File dir = new File(root + "/Club21");
				dir.mkdirs();
				String fileName = strUrlImage;

				// Keep only the last path segment as the local file name
				int startPos = strUrlImage.lastIndexOf("/");
				if (startPos != -1) {
					fileName = strUrlImage.substring(startPos + 1,
							strUrlImage.length());
				}

				filePath = new File(dir, fileName);
				fos = new FileOutputStream(filePath);
				bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (Exception e) {
				Toast.makeText(this.context, "Twitted fail, please try again!",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
				return;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ce) {
					}
				}
			}
			// Failures in download or save end the call above, before the status update.
			twitter = this.getTwitterConnection();

			try {
				StatusUpdate status = new StatusUpdate(strTweetMess);
				status.setMedia(filePath);
				twitter.updateStatus(status);
				popupCallback.popUpCallback("Tweet posted.", 
						29, null, 0, 0);
				filePath.delete();
			} catch (TwitterException te) {
				te.toString();
				Toast.makeText(this.context, "Twitted fail, please try again!",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.toString();

				Toast.makeText(this.context, "Twitted fail, please try again!",
						Toast.LENGTH_LONG).show();

				e.printStackTrace();
			}
		}
	}

	/**
	 * Callback target for the DialogTwitterAuth opened in askOAuth; it takes no action.
	 */
	public void popUpCallback(Object data, int processID, Object obj,
			int num, int index) {
	}
}
