/*
 * Runs the brands screen under Robolectric with the test server started. Tab 1 on the home screen
 * starts OurBrandActivity, whose list shows four brands, each row with a nested shop list.
 * Clicking a brand title or a shop starts ShopDetailViewActivity with SHOW_LOCATION 2 or 1 and the
 * brand's entities. A second test cuts off every network and checks that search text typed before
 * any list arrives is cleared.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.obsatix.club21android.Parser.EntityTest;

/** Our brands: opened by tab 1 of the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class BrandsTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// The static country id is reset before each test because other tests may leave another
		// value.
		Club21Activity.COUNTRY_ID = 6;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void brandListWithShopsOpensDetail() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.tab1).performClick();
		ShadowActivity shadowHome = shadowOf(home);
		// Tab 1 starts two activities. The first is the brand list, used below; the second is only
		// checked to be Club21Activity.
		Intent open = shadowHome.getNextStartedActivity();
		assertEquals(Club21Activity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
		OurBrandActivity brands = Robolectric.buildActivity(OurBrandActivity.class, open).setup().get();
		final ListView list = (ListView) brands.findViewById(R.id.ourbrandlist);
		// The test polls with waitFor until the list turns visible, rather than checking straight
		// after setup.
		assertTrue(TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE));

		// brands of the country in name order, each with its shops
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("AVENA", text(list.getAdapter().getView(0, null, list), R.id.lblBrandTitle));
		assertEquals("KESTREL", text(list.getAdapter().getView(1, null, list), R.id.lblBrandTitle));
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("MARLOWE STUDIO", text(row, R.id.lblBrandTitle));
		ListView shops = (ListView) row.findViewById(R.id.ourbrandlist);
		assertEquals(2, shops.getAdapter().getCount());
		assertEquals("Marlowe Studio Orchard", text(shops.getAdapter().getView(0, null, shops), R.id.lblBrandShopName));
		assertEquals("Marlowe Studio Harbourfront", text(shops.getAdapter().getView(1, null, shops), R.id.lblBrandShopName));
		// a brand with no shops is listed without shop rows
		View orla = list.getAdapter().getView(3, null, list);
		assertEquals("ORLA", text(orla, R.id.lblBrandTitle));
		assertEquals(0, ((ListView) orla.findViewById(R.id.ourbrandlist)).getAdapter().getCount());

		// the brand title opens its detail; a shop opens it at the locations
		row.findViewById(R.id.lblBrandTitle).performClick();
		Intent detail = shadowOf(brands).getNextStartedActivity();
		assertEquals(ShopDetailViewActivity.class.getName(), detail.getComponent().getClassName());
		// A title click passes SHOW_LOCATION 2 and an index into the entities list, and that index
		// must point at brand B63. The shop click below passes 1, with the brand at position 0.
		assertEquals(2, detail.getIntExtra("SHOW_LOCATION", 0));
		EntityTest entities = (EntityTest) detail.getSerializableExtra("entities");
		assertEquals("B63", entities.getEntities().get(detail.getIntExtra("index", -1)).getEntityKey());
		// Position 1 and id 1 stand for a tap on the second shop row, Harbourfront.
		shops.performItemClick(shops.getAdapter().getView(1, null, shops), 1, 1);
		detail = shadowOf(brands).getNextStartedActivity();
		assertEquals(1, detail.getIntExtra("SHOW_LOCATION", 0));
		assertEquals("B63", ((EntityTest) detail.getSerializableExtra("entities")).getEntities().get(0).getEntityKey());
		// scrolled down to the locations
		View scroll = NearbyTest.page(Robolectric.buildActivity(ShopDetailViewActivity.class, detail).setup().get(), "Marlowe Studio")
				.findViewById(R.id.mainScrollView);
		// With SHOW_LOCATION 1 the detail page is expected to scroll down to the locations, so the
		// test waits for a nonzero scroll offset.
		assertTrue(TestSupport.waitFor(() -> scroll.getScrollY() > 0));
	}

	/** Text typed before the brand list has arrived (here it never does: no connection) is wiped. */
	@Test
	public void searchBeforeListArrivesIsWiped() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is marked disconnected and the active one is removed, so the brand list
		// never arrives.
		for (NetworkInfo network : cm.getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setActiveNetworkInfo(null);
		OurBrandActivity brands = Robolectric.buildActivity(OurBrandActivity.class).setup().get();
		EditText search = (EditText) brands.findViewById(R.id.txtSearch);
		search.setText("Avena");
		// The text is read straight after setText, so the wipe has to happen during that call.
		assertEquals("", search.getText().toString());
	}
}
