/*
 * Reaches an entity's detail screen through NearbyTest's helpers, or through the home screen's New
 * and Now list, and checks what its pager page shows: about texts, link buttons, outlet rows,
 * favourite and comment counts and a favourite vote. Another test follows the shop link into the
 * web view and checks the loaded address. The last swipes the pager and checks that only the page
 * reached shows its picture. text is also used by CommentTest through a static import.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.NearbyTest.follow;
import static com.obsatix.club21android.NearbyTest.nearbyDetail;
import static com.obsatix.club21android.NearbyTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/** Entity detail (about, locations, web links, favourites and vote, comments) and web page. */
@RunWith(RobolectricTestRunner.class)
public class EntityDetailTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if no such
	 * view exists under parent.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsAboutLocationsLinksCountsAndTakesAVote() {
		ShopDetailViewActivity detail = nearbyDetail(1.3048, 103.8318, "Avena Resort");
		View page = page(detail, "Avena Resort");
		assertEquals("Resort collection for women", text(page, R.id.lblShortDescription));
		assertEquals("ABOUT", text(page, R.id.lblAboutTitle));
		assertEquals("Light dresses and wraps in silk and cotton.", text(page, R.id.lblAbout123));
		// the entity's web address wins over the about address
		assertEquals("http://www.avena.example", text(page, R.id.lblAboutWebsite));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnShopURL).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnLookbookURL).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnGallery).getVisibility());

		// two outlets with opening hours and phone, then the website row
		ViewGroup locations = (ViewGroup) page.findViewById(R.id.locationLayout);
		// Two outlet rows plus the website row make three children.
		assertEquals(3, locations.getChildCount());
		View orchard = locations.getChildAt(0);
		assertEquals("AVENA ORCHARD", text(orchard, R.id.lblLocationName));
		// The expected text joins address and unit with no separator: "290 Orchard Road" followed
		// directly by "#02-01".
		assertEquals("290 Orchard Road#02-01", text(orchard, R.id.lblLocationAddress));
		assertEquals("10am - 10pm", text(orchard, R.id.lblOperationHours));
		assertEquals("+65 6100 1101", text(orchard, R.id.lblPhone));
		assertEquals("AVENA MARINA", text(locations.getChildAt(1), R.id.lblLocationName));
		assertNotNull(locations.getChildAt(2).findViewById(R.id.lblVisitUs));

		// favourite and comment counts come from the content service; a vote goes to the votes service
		TestSupport.waitFor(() -> !text(page, R.id.lblNumOfFav).isEmpty() && !text(page, R.id.lblComment).isEmpty());
		assertEquals("2", text(page, R.id.lblComment));
		int favourites = Integer.parseInt(text(page, R.id.lblNumOfFav));
		page.findViewById(R.id.btnFavourite).performClick();
		// The vote is sent asynchronously, so the test polls until the label reads one more; for
		// example 7 becomes 8.
		TestSupport.waitFor(() -> text(page, R.id.lblNumOfFav).equals(String.valueOf(favourites + 1)));
		assertEquals(String.valueOf(favourites + 1), text(page, R.id.lblNumOfFav));
	}

	@Test
	public void shopLinkOpensWebPageWithItsAddress() {
		ShopDetailViewActivity detail = nearbyDetail(1.3048, 103.8318, "Avena Resort");
		View page = page(detail, "Avena Resort");
		WebViewActivity web = (WebViewActivity) follow(detail, page.findViewById(R.id.btnShopURL), WebViewActivity.class);
		WebView view = (WebView) web.findViewById(R.id.webviewSite);
		assertEquals("http://www.avena.example/shop", shadowOf(view).getLastLoadedUrl());
		// The web screen stays open after loading the address instead of finishing.
		assertEquals(false, web.isFinishing());
	}

	/** New and Now -> Fashion Week -> its second entity; a swipe loads the picture of the page reached. */
	@Test
	public void swipeLoadsThePictureOfThePageReached() {
		// COUNTRY_ID is static and may hold another country, so it is set before the home screen
		// is built.
		Club21Activity.COUNTRY_ID = 6;
		Activity headers = HomeTest.newAndNow(Robolectric.buildActivity(Club21Activity.class).setup().get());
		Activity list = follow(headers, headers.findViewById(R.id.headerRowLayout), ModuleListActivity.class); // Fashion Week
		ViewGroup entries = (ViewGroup) list.findViewById(R.id.moduleListLayout);
		// The detail opens from the row at child index 3 and starts on page 1, Kestrel Tailoring,
		// which is why Kestrel's picture is awaited before any swipe.
		Activity detail = follow(list, entries.getChildAt(3).findViewById(R.id.entityLayout), ShopDetailViewActivity.class);
		View avena = page(detail, "Avena Resort").findViewById(R.id.imgEntity);
		View kestrel = page(detail, "Kestrel Tailoring").findViewById(R.id.imgEntity);
		assertTrue(TestSupport.waitFor(() -> kestrel.getVisibility() == View.VISIBLE));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
		pager.setCurrentItem(0);
		// After each swipe the page left behind must hide its picture while the page reached shows
		// it, so only the current page's picture is visible.
		assertTrue(TestSupport.waitFor(() -> avena.getVisibility() == View.VISIBLE && kestrel.getVisibility() != View.VISIBLE));
		pager.setCurrentItem(1);
		assertTrue(TestSupport.waitFor(() -> kestrel.getVisibility() == View.VISIBLE && avena.getVisibility() != View.VISIBLE));
	}
}
