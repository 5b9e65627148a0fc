/*
 * Drives the home screen from stored preferences and launch intents, and checks the new-entry
 * stars, the eBazar button, the new-version dialog, the background and the tab bar. openHome seeds
 * the preference store through StartFlowTest and launches home with StartFlowTest's intent.
 * newAndNow and newVersionDialogShown are static helpers. Much of the screen fills in
 * asynchronously, so assertions poll with TestSupport.waitFor. The shadow hands back started
 * activities latest first, so each tab tap yields two intents: the tab's screen, then home.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obsatix.club21android.Parser.EntityTest;
import com.obsatix.club21android.dialog.DialogNewVersion;

/** Home and the tab bar, against the stub server's content for Singapore. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** Home as the start page opens it: country 6, last opened in 2020, stored version older than the server's. */
	static Club21Activity openHome(int storedVersion) {
		// commit() writes synchronously, so the values are stored before the activity is built.
		StartFlowTest.prefs().edit().putString("KEY8", String.valueOf(storedVersion)).putInt("KEY1", 6)
				.putString("KEY3", "01-01-20 10:00:00").commit();
		return Robolectric.buildActivity(Club21Activity.class, StartFlowTest.launch()).setup().get();
	}

	/** Taps NEW AND NOW and waits for its two groups: Fashion Week, Home and Living. */
	static Activity newAndNow(Club21Activity home) {
		// The two rows appear only once content arrives, so the helper waits for exactly two
		// before returning the screen.
		Activity headers = NearbyTest.follow(home, home.findViewById(R.id.NewAndNowLayout), ModuleHeaderListActivity.class);
		ViewGroup rows = (ViewGroup) headers.findViewById(R.id.moduleHeaderListLayout);
		assertTrue(TestSupport.waitFor(() -> rows.getChildCount() == 2));
		return headers;
	}

	/**
	 * Scans every dialog the shadow recorded, not just the latest, because another dialog may have
	 * opened after it; isShowing excludes a dismissed one.
	 */
	static boolean newVersionDialogShown() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof DialogNewVersion && d.isShowing())
				return true;
		return false;
	}

	@Test
	public void homeShowsStarsEbazarDateBackgroundAndNewVersion() throws Exception {
		// A stored version one below the server's is what makes the new-version dialog expected.
		final Club21Activity home = openHome(StartFlowTest.SERVER_VERSION - 1);
		Thread.sleep(1600); // the screen is busy while its entries are revealed
		final Button ebazar = (Button) home.findViewById(R.id.btnEbazar);
		final View layout = home.findViewById(R.id.club21Layout);
		final View tab3Star = home.findViewById(R.id.lbltab3);
		final View newAndNowStar = home.findViewById(R.id.lblNewAndNowStar);
		// All conditions are polled as one predicate, so the wait ends only when each has settled;
		// the todayDate check only confirms a date string was filled in.
		assertTrue(TestSupport.waitFor(() -> tab3Star.getVisibility() == View.VISIBLE && newAndNowStar.getVisibility() == View.VISIBLE
				&& newVersionDialogShown()
				&& layout.getBackground() instanceof BitmapDrawable && Club21Activity.todayDate.startsWith("20")));
		// module 1 has entries newer than the last opening, module 10 none
		assertNotEquals(View.VISIBLE, home.findViewById(R.id.lblPromotionStar).getVisibility());
		// The four home entries must all be visible once the screen has loaded.
		for (int entry : new int[] { R.id.NewAndNowLayout, R.id.promotionLayout, R.id.nearByLayout, R.id.btnEbazar })
			assertEquals(View.VISIBLE, home.findViewById(entry).getVisibility());
		assertEquals("eBAZAR MID-YEAR", ebazar.getText().toString());

		ebazar.performClick();
		// The detail screen may start only after a fetch, so the test waits for a queued intent
		// before popping it.
		assertTrue(TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ShopDetailViewActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the entities as a Serializable extra; the first one is the
		// bazar entity.
		EntityTest entities = (EntityTest) detail.getSerializableExtra("entities");
		assertEquals("eBazar Mid-year Edit", entities.getEntities().get(0).getName());
	}

	/** A notification opens home, Thailand stored, while the app was not running. */
	@Test
	public void notificationOpensHomeWithTheStoredCountrysBazar() {
		// Country 8 is stored while the static COUNTRY_ID is reset to 6, so the other country's
		// button text shows that home took the stored country over the static.
		StartFlowTest.prefs().edit().putInt("KEY1", 8).commit();
		Club21Activity.COUNTRY_ID = 6; // the value a fresh start holds
		// A bare intent with no extras, unlike openHome's launch intent.
		Club21Activity home = Robolectric.buildActivity(Club21Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Club21Activity.class)).setup().get();
		Button ebazar = (Button) home.findViewById(R.id.btnEbazar);
		assertTrue(TestSupport.waitFor(() -> ebazar.getVisibility() == View.VISIBLE));
		assertEquals("eBAZAR ONLINE", ebazar.getText().toString());
	}

	@Test
	public void sameVersionShowsNoNewVersionDialog() {
		final Club21Activity home = openHome(StartFlowTest.SERVER_VERSION);
		final TextView star = (TextView) home.findViewById(R.id.lblNewAndNowStar);
		// Waiting for the star gives the screen time to finish loading before the dialog's absence
		// is checked.
		assertTrue(TestSupport.waitFor(() -> star.getVisibility() == View.VISIBLE));
		assertTrue(!newVersionDialogShown());
	}

	@Test
	public void tabsOpenTheirScreensAndHighlightFollows() {
		// Home is built from extras in the intent rather than from stored preferences.
		Club21Activity home = Robolectric.buildActivity(Club21Activity.class,
				new Intent().putExtra("DOWNLOAD_APP", 1).putExtra("country_id", 6)).setup().get();
		int[] tabs = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5 };
		Class<?>[] screens = { OurBrandActivity.class, MemberLoginActivity.class, ModuleHeaderListActivity.class,
				JoinTheClubActivity.class, ModuleHeaderListActivity.class };
		// Expected module_id for each tab; tabs whose screen takes no module read 0, the
		// getIntExtra default.
		int[] modules = { 0, 0, 7, 0, 11 };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			Intent screen = shadowOf(home).getNextStartedActivity(); // the latest start comes first
			assertEquals(screens[i].getName(), screen.getComponent().getClassName());
			assertEquals(modules[i], screen.getIntExtra("module_id", 0));
			// The second intent from each tap is home, started before the tab's screen.
			assertEquals(Club21Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		home.findViewById(R.id.tab3).performClick();
		// The queued tab-3 intent builds the real screen, so the highlight can be checked in that
		// screen's own tab bar.
		Activity privileges = Robolectric.buildActivity(ModuleHeaderListActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The selected tab's text is opaque white, and the other tabs keep a different colour.
		int white = Color.argb(255, 255, 255, 255);
		assertEquals(white, ((TextView) privileges.findViewById(R.id.texttab3)).getCurrentTextColor());
		assertNotEquals(white, ((TextView) privileges.findViewById(R.id.texttab1)).getCurrentTextColor());

		privileges.findViewById(R.id.club21Logo).performClick();
		Intent back = shadowOf(privileges).getNextStartedActivity();
		assertEquals(Club21Activity.class.getName(), back.getComponent().getClassName());
		// Tapping the logo starts home and sets the static currentScreen to 18.
		assertEquals(18, Club21Activity.currentScreen);
	}
}
