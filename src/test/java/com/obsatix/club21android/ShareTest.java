/*
 * Tests sharing an entity from its detail pager to Twitter and Facebook, using the stub SocialApi
 * records to see what was posted. entity builds a minimal entity from a key, a name and an image
 * path, and openDetail opens the detail screen on a list of them the way the module list does. The
 * Twitter test first goes through authorisation, completes it by following the link in the stub's
 * authorisation page, and then posts again with the kept token. The Facebook test posts once, then
 * repeats the same message to reach the failure path.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.NearbyTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityPicture;
import com.obsatix.club21android.Parser.EntityTest;

import stubserver.SocialApi;

/** Sharing an entity from its detail screen on Twitter and Facebook. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static EntityModule entity(String key, String name, String imagePath) {
		// Only the key, image path, name and a description derived from the name are filled. Every
		// other text is blank, the table is empty, and the picture and location lists are empty,
		// so an empty image path means no picture.
		return new EntityModule(key, "", "", "", "", new Hashtable(), "", imagePath, name, name + " description", "",
				"", "", "", "", "", "", false, new ArrayList<EntityPicture>(), new ArrayList<EntityLocation>());
	}

	/** Opens the entity detail pages as ModuleListActivity does. */
	private static Activity openDetail(EntityModule... entities) {
		ArrayList<EntityModule> list = new ArrayList<EntityModule>();
		for (EntityModule e : entities)
			list.add(e);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailViewActivity.class);
		Bundle bundle = new Bundle();
		// The entities travel wrapped in a serializable holder under "entities", and "index"
		// chooses the page shown first.
		bundle.putSerializable("entities", new EntityTest(list));
		bundle.putInt("index", 0);
		intent.putExtra("SHOW_LOCATION", 2);
		intent.putExtra("FROM_PAGE", 6);
		intent.putExtras(bundle);
		Activity detail = Robolectric.buildActivity(ShopDetailViewActivity.class, intent).setup().get();
		// Lets the pager lay out its pages before a test looks one up by name.
		TestSupport.settle(300);
		return detail;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void tweetAuthorisesFirstThenPostsTextAndImage() throws Exception {
		Activity detail = openDetail(entity("TW1", "Blue Lagoon Store", ""), entity("TW2", "Red Door Cafe", "e1101.png"));
		page(detail, "Blue Lagoon Store").findViewById(R.id.btnTwitter).performClick();
		Dialog compose = ShadowDialog.getLatestDialog();
		EditText message = (EditText) compose.findViewById(R.id.txtMessage);
		assertTrue(message.getText().toString().startsWith("Check out Blue Lagoon Store via "));
		// nanoTime makes the text differ on every run, so the record the stub keeps can be matched
		// to this post.
		String tweet = "Blue Lagoon Store " + System.nanoTime();
		message.setText(tweet);
		compose.findViewById(R.id.btnShare).performClick();

		// No stored token: the authorisation page opens instead of posting.
		Dialog auth = ShadowDialog.getLatestDialog();
		WebView web = (WebView) auth.findViewById(R.id.twitterAuthwebView);
		// A missing web view leaves page null, so the assertion below fails with a clear message
		// instead of throwing.
		String page = web == null ? null : shadowOf(web).getLastLoadedUrl();
		assertNotNull(page);
		assertTrue(page.startsWith("http://api.twitter.example:8080/oauth/authenticate?oauth_token="));
		// The count is taken here, so the post made when authorisation completes is the one
		// measured.
		int before = SocialApi.tweets.size();

		// The user allows the app; the browser follows the page's link to the app's callback.
		String html;
		// The authorisation page is fetched straight from the stub server over HTTP, in place of
		// the browser loading it.
		try (InputStream in = new URL(page).openStream()) {
			html = new String(in.readAllBytes(), "UTF-8");
		}
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(link.find());
		assertTrue(link.group(1).startsWith("oauth://t4jclub21?"));
		// Handing the callback link to the web view client completes authorisation and makes the
		// pending tweet go out; every assertion after this depends on that call.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));

		assertFalse(auth.isShowing());
		assertEquals(before + 1, SocialApi.tweets.size());
		assertEquals(tweet, SocialApi.tweets.get(before).getString("text"));
		Dialog status = ShadowDialog.getLatestDialog();
		assertEquals("Tweet posted.", text(status, R.id.lblMessage));
		// Once the tweet is posted, both the authorisation and compose dialogs are closed and only
		// the status message remains.
		assertFalse(compose.isShowing());

		// With the token kept, an entity with a picture is tweeted with it at once.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
		// The pager is moved to the second entity, the one with an image path, before its page is
		// looked up by name.
		page(detail, "Red Door Cafe").findViewById(R.id.btnTwitter).performClick();
		compose = ShadowDialog.getLatestDialog();
		compose.findViewById(R.id.btnShare).performClick();
		JSONObject withImage = SocialApi.tweets.get(SocialApi.tweets.size() - 1);
		assertEquals(before + 2, SocialApi.tweets.size());
		assertTrue(withImage.getString("text").startsWith("Check out Red Door Cafe via "));
		// A media_size above zero shows that the stub received image bytes together with the tweet
		// text.
		assertTrue(withImage.getInt("media_size") > 0);
	}

	@Test
	public void facebookPostReachesWallAndDuplicateShowsFailure() {
		Activity detail = openDetail(entity("FB1", "Green Leaf Spa", ""));
		page(detail, "Green Leaf Spa").findViewById(R.id.btnFacebook).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertEquals("Green Leaf Spa", text(share, R.id.lblName));
		assertEquals("Green Leaf Spa description", text(share, R.id.lblDescription));
		String message = "Lovely spa " + System.nanoTime();
		((TextView) share.findViewById(R.id.txtMessage)).setText(message);
		int before = SocialApi.wallPosts.size();
		share.findViewById(R.id.btnShare).performClick();

		assertEquals(before + 1, SocialApi.wallPosts.size());
		// The post is read at the index counted before sharing, which is the entry this share
		// added.
		Map<String, String> post = SocialApi.wallPosts.get(before);
		assertEquals(message, post.get("message"));
		assertEquals("Green Leaf Spa", post.get("name"));
		assertFalse(share.isShowing());
		assertEquals("Message posted to your facebook wall!", text(ShadowDialog.getLatestDialog(), R.id.lblMessage));

		// The same message again: the wall refuses it and the code's failure message shows.
		page(detail, "Green Leaf Spa").findViewById(R.id.btnFacebook).performClick();
		share = ShadowDialog.getLatestDialog();
		((TextView) share.findViewById(R.id.txtMessage)).setText(message);
		share.findViewById(R.id.btnShare).performClick();
		// The count stays at one more than before, so the repeated message was not recorded as a
		// wall post.
		assertEquals(before + 1, SocialApi.wallPosts.size());
		assertEquals("Failed to post to wall!", text(ShadowDialog.getLatestDialog(), R.id.lblMessage));
	}
}
