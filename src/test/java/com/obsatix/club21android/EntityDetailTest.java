package com.obsatix.club21android;

import static com.obsatix.club21android.NearbyTest.follow;
import static com.obsatix.club21android.NearbyTest.nearbyDetail;
import static com.obsatix.club21android.NearbyTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/** Jobs 11 (entity detail: about, locations, web links, favourites and vote, comments) and 18 (web page). */
@RunWith(RobolectricTestRunner.class)
public class EntityDetailTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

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
		assertEquals("www.avena.example", text(page, R.id.lblAboutWebsite));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnShopURL).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnLookbookURL).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnGallery).getVisibility());

		// two outlets with opening hours and phone, then the website row
		ViewGroup locations = (ViewGroup) page.findViewById(R.id.locationLayout);
		assertEquals(3, locations.getChildCount());
		View orchard = locations.getChildAt(0);
		assertEquals("AVENA ORCHARD", text(orchard, R.id.lblLocationName));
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
		TestSupport.waitFor(() -> text(page, R.id.lblNumOfFav).equals(String.valueOf(favourites + 1)));
		assertEquals(String.valueOf(favourites + 1), text(page, R.id.lblNumOfFav));
	}

	@Test
	public void shopLinkOpensWebPageWithItsAddress() {
		ShopDetailViewActivity detail = nearbyDetail(1.3048, 103.8318, "Avena Resort");
		View page = page(detail, "Avena Resort");
		WebViewActivity web = (WebViewActivity) follow(detail, page.findViewById(R.id.btnShopURL), WebViewActivity.class);
		WebView view = (WebView) web.findViewById(R.id.webviewSite);
		assertEquals("www.avena.example/shop", shadowOf(view).getLastLoadedUrl());
		assertEquals(false, web.isFinishing());
	}
}
