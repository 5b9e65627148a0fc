package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;

/** What's nearby, from a location fix to all shops and nearby entities with distances, then a detail. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** Opens What's nearby as the home screen does, with the device's location fix at lat/lng (SG). */
	public static WhatNearActivity1 openNearby(double lat, double lng) {
		TestSupport.startServer();
		Club21Activity.COUNTRY_ID = 6;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(fix);
		return Robolectric.buildActivity(WhatNearActivity1.class, new Intent(app, WhatNearActivity1.class)).setup().get();
	}

	/** Waits for the grid to list the named entity; returns its position. */
	public static int row(WhatNearActivity1 nearby, String name) {
		GridView grid = (GridView) nearby.findViewById(R.id.gridView);
		int[] at = { -1 };
		TestSupport.waitFor(() -> (at[0] = position(grid.getAdapter(), name)) >= 0);
		assertTrue("no row " + name, at[0] >= 0);
		return at[0];
	}

	private static int position(ListAdapter adapter, String name) {
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (name.equals(((EntityModule) adapter.getItem(i)).getName()))
				return i;
		return -1;
	}

	private static String cell(WhatNearActivity1 nearby, int position, int id) {
		GridView grid = (GridView) nearby.findViewById(R.id.gridView);
		View v = grid.getAdapter().getView(position, null, grid);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the named entity and opens the detail screen the app starts, from its own intent. */
	public static ShopDetailViewActivity openDetail(WhatNearActivity1 nearby, String name) {
		GridView grid = (GridView) nearby.findViewById(R.id.gridView);
		int i = row(nearby, name);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		Intent intent = Screens.next(nearby);
		assertEquals(ShopDetailViewActivity.class.getName(), intent.getComponent().getClassName());
		ShopDetailViewActivity detail = Robolectric.buildActivity(ShopDetailViewActivity.class, intent).setup().get();
		TestSupport.settle(200);
		return detail;
	}

	/** The entity nearby (tab 2) at this fix, opened in the detail screen. */
	public static ShopDetailViewActivity nearbyDetail(double lat, double lng, String name) {
		WhatNearActivity1 nearby = openNearby(lat, lng);
		nearby.findViewById(R.id.btnTab2).performClick();
		TestSupport.waitFor(() -> ((GridView) nearby.findViewById(R.id.gridView)).getAdapter() != null
				&& position(((GridView) nearby.findViewById(R.id.gridView)).getAdapter(), name) >= 0);
		return openDetail(nearby, name);
	}

	/** The detail page that shows the named entity. */
	public static View page(Activity detail, String name) {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView label = (TextView) pager.getChildAt(i).findViewById(R.id.lblEntityName);
			if (label != null && label.getText().toString().equals(name))
				return pager.getChildAt(i);
		}
		throw new AssertionError("no page shows " + name);
	}

	/** Builds the activity the given view's click starts, from the intent the app made. */
	public static Activity follow(Activity from, View clicked, Class<? extends Activity> expected) {
		clicked.performClick();
		Intent intent = Screens.next(from);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void allShopsThenNearbyWithDistancesOpenDetail() {
		// Standing at Avena Orchard: all shops (the first tab) nearest first, with distance and favourites.
		WhatNearActivity1 nearby = openNearby(1.3048, 103.8318);
		int first = row(nearby, "Avena");
		assertEquals(0, first);
		assertEquals("0m", cell(nearby, 0, R.id.lbldistance));
		int marlowe = row(nearby, "Marlowe Studio");
		assertEquals("Marlowe Studio", cell(nearby, marlowe, R.id.lblEntityName));
		assertEquals("99m", cell(nearby, marlowe, R.id.lbldistance));
		String favourites = cell(nearby, first, R.id.lblFavourite);
		assertTrue(Integer.parseInt(favourites) >= 3);

		// The nearby tab lists the module entities around the fix.
		nearby.findViewById(R.id.btnTab2).performClick();
		TestSupport.waitFor(() -> position(((GridView) nearby.findViewById(R.id.gridView)).getAdapter(), "Kestrel Tailoring") >= 0);
		int kestrel = row(nearby, "Kestrel Tailoring");
		assertEquals("3.2km", cell(nearby, kestrel, R.id.lbldistance));
		assertEquals(0, row(nearby, "Avena Resort"));

		// Tapping one fetches the entity and opens its detail as the app does.
		ShopDetailViewActivity detail = openDetail(nearby, "Kestrel Tailoring");
		EntityTest sent = (EntityTest) detail.getIntent().getSerializableExtra("entities");
		assertEquals("1102", sent.getEntities().get(0).getEntityKey());
		assertEquals(0, detail.getIntent().getIntExtra("index", -1));
		assertEquals(6, detail.getIntent().getIntExtra("FROM_PAGE", 0));
		page(detail, "Kestrel Tailoring");
		// Bay Fitness takes reservations: its detail offers them
		assertEquals(View.VISIBLE, page(openDetail(nearby, "Bay Fitness"), "Bay Fitness").findViewById(R.id.btnReserve).getVisibility());
	}

	/** An entity the server no longer has opens nothing, and the list stays. */
	@Test
	public void entityGoneFromServerOpensNothing() {
		WhatNearActivity1 nearby = openNearby(1.3048, 103.8318);
		row(nearby, "Avena");
		nearby.getSpecificEntity("9999");
		TestSupport.settle(500);
		assertNull(shadowOf(nearby).getNextStartedActivity());
		assertFalse(nearby.isFinishing());
	}

	/** With location off the screen shows its own notice; OK leaves it (its DialogOK). */
	@Test
	public void locationOffShowsTheScreensNoticeAndOKLeaves() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		WhatNearActivity1 nearby = Robolectric.buildActivity(WhatNearActivity1.class).setup().get();
		assertTrue(Screens.shown("Unable to determine your location, try again later"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertTrue(nearby.isFinishing());
	}
}
