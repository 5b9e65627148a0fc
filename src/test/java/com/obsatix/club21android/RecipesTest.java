/*
 * Drives the recipes module end to end against the stub server. The tab-5 header list is opened
 * and its first row is tapped, and the recipes screen is built from the intent that tap started.
 * After the list and the about section have loaded, the test checks the rows and a detail tap,
 * then the about text and the gallery launch, then the location row's map and directions launches.
 * Each launch is read from the started-activity queue in the same order as the taps.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.Parser.EntityModule;

/** Recipes: the first row of tab 5's list in the country with recipes. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

	@Before
	public void setUp() {
		// The stub server must be running before any activity is set up, because the waits below
		// poll for content the screens get from it.
		TestSupport.startServer();
		// Country 6 is the one whose tab 5 list starts with the recipes row, and the value is
		// static, so every screen built after this reads it.
		Club21Activity.COUNTRY_ID = 6;
	}

	@Test
	public void recipesWithDetailGalleryLocationAndDirections() {
		ModuleHeaderListActivity headers = ModulesTest.openFromTab(R.id.tab5);
		LinearLayout rows = (LinearLayout) headers.findViewById(R.id.moduleHeaderListLayout);
		assertEquals("RECIPES", ModulesTest.text(rows.getChildAt(0), R.id.lblModuleHeaderName).trim());
		Intent open = ModulesTest.tapRow(headers, 0);
		// Robolectric records the intent a tap starts without creating the activity, so the
		// recipes screen is built here from that intent.
		final SuperNatureActivity recipes = Robolectric.buildActivity(SuperNatureActivity.class, open).setup().get();
		final LinearLayout list = (LinearLayout) recipes.findViewById(R.id.superNatureLayout);
		final View about = recipes.findViewById(R.id.allAboutLayout);
		// Both the rows and the about section appear only after loading, so the test polls for
		// both before counting anything.
		assertTrue(TestSupport.waitFor(() -> list.getChildCount() > 0 && about.getVisibility() == View.VISIBLE));

		// the recipes, a row opening its detail
		assertEquals(3, list.getChildCount());
		assertEquals("Quinoa Salad", ModulesTest.text(list.getChildAt(0), R.id.lblSuperNatureName));
		assertEquals("Spinach, banana and almond milk", ModulesTest.text(list.getChildAt(1), R.id.lblSuperNatureDescription));
		// Tapping the second row opens that row's entity, and openedEntity reads it back from the
		// started activity; key R2 belongs to the second of the three recipes.
		list.getChildAt(1).performClick();
		assertEquals("R2", ModulesTest.openedEntity(recipes).getEntityKey());

		// about with its gallery
		recipes.findViewById(R.id.aboutTitleLayout).performClick();
		assertTrue(ModulesTest.text(recipes, R.id.lblAboutText).startsWith("SuperNature sells organic produce"));
		recipes.findViewById(R.id.btnGallery).performClick();
		// getNextStartedActivity removes each launch from the queue, so the gallery, map and
		// directions checks must follow their taps in this order.
		Intent gallery = shadowOf(recipes).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		// The gallery is handed the whole entity as a serializable extra, and this entity carries
		// two pictures.
		assertEquals(2, ((EntityModule) gallery.getSerializableExtra("entity")).getPictures().size());

		// the location, its map and directions
		recipes.findViewById(R.id.locationTitleLayout).performClick();
		// The first child of the location detail layout is the row whose map and directions
		// buttons are tapped below.
		View location = ((LinearLayout) recipes.findViewById(R.id.locationDetailLayout)).getChildAt(0);
		assertEquals("SuperNature Orchard", ModulesTest.text(location, R.id.lblLocationName));
		location.findViewById(R.id.lblSeeLocation).performClick();
		Intent map = shadowOf(recipes).getNextStartedActivity();
		assertEquals(SeeLocationActivity.class.getName(), map.getComponent().getClassName());
		location.findViewById(R.id.lblDirection).performClick();
		Intent directions = shadowOf(recipes).getNextStartedActivity();
		assertEquals(DirectionActivity.class.getName(), directions.getComponent().getClassName());
		// Directions are given the location object itself, and its latitude is held as a string,
		// so it is compared with a string.
		assertEquals("1.3056", ((EntityLocation) directions.getSerializableExtra("LOCATION")).getLatitude());
	}
}
