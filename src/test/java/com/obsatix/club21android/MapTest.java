/*
 * Reaches an entity's detail page through NearbyTest's helpers and follows its second outlet row
 * to the map screen and the directions screen. The map test reads the first item of the first
 * overlay to check the marker's position, title, centring and zoom. The directions test checks the
 * URL the web view loaded last.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.EntityDetailTest.text;
import static com.obsatix.club21android.NearbyTest.follow;
import static com.obsatix.club21android.NearbyTest.nearbyDetail;
import static com.obsatix.club21android.NearbyTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.obsatix.club21android.Map.MapItemizedOverlay;

/** An outlet on the map and directions to it, from an entity's location row. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** The second outlet row of Avena Resort (Avena Marina) on its detail page. */
	private static View marinaRow(Activity detail) {
		// Child 1 of the location layout is the second outlet row; index 0 would be the first.
		return ((ViewGroup) page(detail, "Avena Resort").findViewById(R.id.locationLayout)).getChildAt(1);
	}

	@Test
	public void seeLocationPutsMarkerAtOutlet() {
		ShopDetailViewActivity detail = nearbyDetail(1.3048, 103.8318, "Avena Resort");
		Activity map = follow(detail, marinaRow(detail).findViewById(R.id.lblSeeLocation), SeeLocationActivity.class);
		assertEquals("Avena Marina", text(map.getWindow().getDecorView(), R.id.lblLocationName));
		assertEquals("2 Bayfront Avenue #B1-20", text(map.getWindow().getDecorView(), R.id.lblAddress));
		MapView mapView = (MapView) map.findViewById(R.id.mapview);
		// The marker is item 0 of the first overlay added to the map.
		OverlayItem marker = ((MapItemizedOverlay) mapView.getOverlays().get(0)).getItem(0);
		// Coordinates are in microdegrees: 1283400 is 1.2834 and 103860700 is 103.8607, the same
		// point the directions URL uses.
		assertEquals(1283400, marker.getPoint().getLatitudeE6());
		assertEquals(103860700, marker.getPoint().getLongitudeE6());
		assertEquals("Avena Marina", marker.getTitle());
		// The map is centred on the marker itself and zoomed to level 19.
		assertEquals(marker.getPoint(), mapView.getMapCenter());
		assertEquals(19, mapView.getZoomLevel());
	}

	@Test
	public void directionsLoadRouteToOutlet() {
		ShopDetailViewActivity detail = nearbyDetail(1.3048, 103.8318, "Avena Resort");
		Activity directions = follow(detail, marinaRow(detail).findViewById(R.id.lblDirection), DirectionActivity.class);
		assertEquals("Avena Marina", text(directions.getWindow().getDecorView(), R.id.lblLocationName));
		WebView web = (WebView) directions.findViewById(R.id.webviewSite);
		// The route URL carries the outlet's coordinates to four decimals as the destination.
		assertEquals("http://maps.google.com/maps?daddr=1.2834,103.8607", shadowOf(web).getLastLoadedUrl());
	}
}
