/*
 * Opens an entity's gallery and checks the paged pictures, the dot indicator, saving a picture to
 * external storage and posting one through the Facebook share dialog. Both tests reach the gallery
 * the same way: NearbyTest's nearbyDetail, page and follow helpers start from fixed coordinates
 * and the entity name, open its detail page and tap the gallery button. The share test reads
 * static state from ShadowDialog and SocialApi, so it compares the post count with the count taken
 * before sharing instead of checking an absolute size.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.EntityDetailTest.text;
import static com.obsatix.club21android.NearbyTest.follow;
import static com.obsatix.club21android.NearbyTest.nearbyDetail;
import static com.obsatix.club21android.NearbyTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatix.club21android.PageIndicator.Pager;
import com.obsatix.club21android.dialog.DialogFacebookImage;

import stubserver.SocialApi;

/** The entity's pictures in pages with dots; a picture saved to storage. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void picturesPageWithDotsAndOneIsSaved() {
		// Storage is marked mounted first, so the save below has somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShopDetailViewActivity detail = nearbyDetail(1.3048, 103.8318, "Avena Resort");
		GalleryActivity gallery = (GalleryActivity) follow(detail, page(detail, "Avena Resort").findViewById(R.id.btnGallery),
				GalleryActivity.class);

		Pager pager = (Pager) gallery.findViewById(R.id.scrollView);
		// The pager's first child holds the page views, one per picture, in the order the
		// description checks expect.
		ViewGroup pages = (ViewGroup) pager.getChildAt(0);
		assertEquals(2, pager.getPageCount());
		assertEquals("Silk wrap", text(pages.getChildAt(0), R.id.lblDescription));
		assertEquals("Cotton dress", text(pages.getChildAt(1), R.id.lblDescription));
		// the dots follow the pager
		View dots = gallery.findViewById(R.id.indicator);
		// An exact width of 480 pixels with an unspecified height makes the indicator size itself
		// without a full layout pass; the assertion only needs a nonzero height.
		dots.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertTrue(dots.getMeasuredHeight() > 0);
		// the first picture loads from the content service
		View first = pages.getChildAt(0).findViewById(R.id.imageGallery);
		// The picture loads asynchronously, so the test polls until the image view turns visible.
		assertTrue(TestSupport.waitFor(() -> first.getVisibility() == View.VISIBLE));

		// the second page: its description shows, the first page's hides
		pager.scrollToPage(1);
		assertEquals(1, pager.getCurrentPage());
		// After scrolling to page 1, only that page shows its description.
		assertEquals(View.VISIBLE, pages.getChildAt(1).findViewById(R.id.descriptionLayout).getVisibility());
		assertEquals(View.GONE, pages.getChildAt(0).findViewById(R.id.descriptionLayout).getVisibility());

		pages.getChildAt(1).findViewById(R.id.btnSaveImage).performClick();
		assertTrue(Screens.shown("Photo saved to photo album."));
		// File.length() is 0 for a missing file, so a positive length shows the file both exists
		// and has bytes.
		File saved = new File(new File(Environment.getExternalStorageDirectory(), "Club21"), "p1101.png");
		assertTrue(saved.length() > 0);
	}

	/** A picture: the page's Facebook button posts the picture to the wall. */
	@Test
	public void pictureIsPostedToTheWall() {
		ShopDetailViewActivity detail = nearbyDetail(1.3048, 103.8318, "Avena Resort");
		GalleryActivity gallery = (GalleryActivity) follow(detail, page(detail, "Avena Resort").findViewById(R.id.btnGallery),
				GalleryActivity.class);
		// The same pager container as in the first test; page 0's Facebook button opens the share
		// dialog.
		ViewGroup pages = (ViewGroup) ((Pager) gallery.findViewById(R.id.scrollView)).getChildAt(0);
		pages.getChildAt(0).findViewById(R.id.btnFacebook).performClick();
		// getLatestDialog returns the most recently shown dialog, which right after the click is
		// the share dialog.
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof DialogFacebookImage);
		// wallPosts is static and can already hold posts, so the size is taken first and the new
		// post is read at that index.
		int before = SocialApi.wallPosts.size();
		share.findViewById(R.id.btnShare).performClick();

		assertEquals(before + 1, SocialApi.wallPosts.size());
		assertTrue(SocialApi.wallPosts.get(before).get("picture").startsWith("http://club21cms.example:8080/images/"));
		// After sharing, the latest dialog is a new message dialog whose label confirms the post.
		assertEquals("Message posted to your facebook wall!",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblMessage)).getText().toString());
	}
}
