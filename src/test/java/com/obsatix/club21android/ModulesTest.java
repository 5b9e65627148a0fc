/*
 * Robolectric tests that walk a module from the home tab bar to its category headers, then into
 * the grid or list screens and on to an entity's detail. The helpers form a chain: openFromTab
 * builds the home screen, clicks a tab and builds the header screen from the intent the app
 * started; tapRow turns a header tap into the next intent; openedEntity decodes the detail intent
 * the entity screens send. setUp must run before any screen is built, because the screens read the
 * static country id it sets. Each started intent is consumed as it is read, so every helper sees
 * only the intents of its own clicks.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.obsatix.club21android.Parser.EntityModule;
import com.obsatix.club21android.Parser.EntityTest;

/** A module's categories, opened from the tab bar, and its list and grid screens. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// COUNTRY_ID is static and outlives a test, so each test sets it afresh rather than
		// relying on a value an earlier test left behind.
		Club21Activity.COUNTRY_ID = 6;
	}

	/**
	 * Overload for a row or cell view; the id must name a TextView or the cast throws.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup on a whole screen.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Clicks the tab on a tab-bar screen and opens the screen it starts after the home screen. */
	static ModuleHeaderListActivity openFromTab(int tabId) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(tabId).performClick();
		ShadowActivity shadowHome = shadowOf(home);
		// The tab click starts two activities, and getNextStartedActivity pops them in start
		// order: the first intent builds the header screen, and the second must be Club21Activity.
		// Reading them in the other order would build the wrong screen.
		Intent open = shadowHome.getNextStartedActivity();
		assertEquals(Club21Activity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
		final ModuleHeaderListActivity headers = Robolectric.buildActivity(ModuleHeaderListActivity.class, open).setup().get();
		final LinearLayout rows = (LinearLayout) headers.findViewById(R.id.moduleHeaderListLayout);
		// Rows arrive asynchronously, so the helper waits for at least one row and for the
		// progress bar to be GONE; assertTrue fails the test if waitFor times out.
		assertTrue(TestSupport.waitFor(() -> rows.getChildCount() > 0
				&& headers.findViewById(R.id.loadingProgressBar).getVisibility() == View.GONE));
		return headers;
	}

	/** Taps a header row and returns the intent it starts. */
	static Intent tapRow(ModuleHeaderListActivity headers, int position) {
		LinearLayout rows = (LinearLayout) headers.findViewById(R.id.moduleHeaderListLayout);
		// The click is sent to the headerRowLayout inside the row at that position, not to the row
		// container.
		rows.getChildAt(position).findViewById(R.id.headerRowLayout).performClick();
		// Popping the intent means two tapRow calls each return their own tap's intent, as in the
		// grid-then-list checks.
		return shadowOf(headers).getNextStartedActivity();
	}

	static EntityModule openedEntity(Activity from) {
		Intent detail = shadowOf(from).getNextStartedActivity();
		assertEquals(ShopDetailViewActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the whole entity list plus an index. A missing index defaults
		// to -1, so get throws instead of returning a wrong entity.
		EntityTest entities = (EntityTest) detail.getSerializableExtra("entities");
		return entities.getEntities().get(detail.getIntExtra("index", -1));
	}

	@Test
	public void privilegesTabListsHeadersOpeningGridOrList() {
		ModuleHeaderListActivity headers = openFromTab(R.id.tab3);
		assertEquals("MEMBERS PRIVILEGES", text(headers, R.id.lblModuleHeaderTitle));
		LinearLayout rows = (LinearLayout) headers.findViewById(R.id.moduleHeaderListLayout);
		// Two headers: row 0 (Dining) opens the grid screen and row 1 (Wellness) opens the list
		// screen.
		assertEquals(2, rows.getChildCount());
		assertEquals("Dining", text(rows.getChildAt(0), R.id.lblModuleHeaderName).trim());
		assertEquals("Wellness", text(rows.getChildAt(1), R.id.lblModuleHeaderName).trim());
		assertEquals(ModuleGridViewActivity.class.getName(), tapRow(headers, 0).getComponent().getClassName());
		assertEquals(ModuleListActivity.class.getName(), tapRow(headers, 1).getComponent().getClassName());
	}

	@Test
	public void listAndGridShowEntitiesOpeningDetail() {
		ModuleHeaderListActivity headers = openFromTab(R.id.tab3);

		// list: entities grouped under the keywords of the category, a row opens its detail
		ModuleListActivity list = Robolectric.buildActivity(ModuleListActivity.class, tapRow(headers, 1)).setup().get();
		assertEquals("Area", text(list, R.id.btnCategoryIcon2));
		LinearLayout groups = (LinearLayout) list.findViewById(R.id.moduleListLayout);
		// Four children, each keyword title followed by its entity row: ORCHARD, LOTUS SPA,
		// MARINA, BAY FITNESS. The list shows names upper-cased, while the detail header keeps
		// "Bay Fitness".
		assertEquals(4, groups.getChildCount());
		assertEquals("ORCHARD", text(groups.getChildAt(0), R.id.lblModuleTitle));
		assertEquals("LOTUS SPA", text(groups.getChildAt(1), R.id.lblEntityName));
		assertEquals("MARINA", text(groups.getChildAt(2), R.id.lblModuleTitle));
		assertEquals("BAY FITNESS", text(groups.getChildAt(3), R.id.lblEntityName));
		groups.getChildAt(3).findViewById(R.id.entityLayout).performClick();
		assertEquals("Bay Fitness", openedEntity(list).getHeader());

		// grid: entities by name, a cell opens its detail
		ModuleGridViewActivity grid = Robolectric.buildActivity(ModuleGridViewActivity.class, tapRow(headers, 0)).setup().get();
		assertEquals("Dining", text(grid, R.id.lblTitle1));
		GridView cells = (GridView) grid.findViewById(R.id.gridView1);
		assertEquals(2, cells.getAdapter().getCount());
		assertEquals("Harbour Grill", text(cells.getAdapter().getView(0, null, cells), R.id.lblProductTitle));
		assertEquals("Saffron Table", text(cells.getAdapter().getView(1, null, cells), R.id.lblProductTitle));
		// Position 1 is passed, so the second cell, Saffron Table, is opened.
		cells.performItemClick(cells.getAdapter().getView(1, null, cells), 1, 0);
		assertEquals("Saffron Table", openedEntity(grid).getHeader());

		// the filter menu offers ALL and the category's keywords; a keyword keeps its entities
		grid.findViewById(R.id.lblSelectedTitle).performClick();
		assertEquals(View.VISIBLE, grid.findViewById(R.id.menuDataLayout1).getVisibility());
		ListView menu = (ListView) grid.findViewById(R.id.menuListView);
		// Menu position 0 is ALL and the category keywords follow, so position 2 is Grill.
		assertEquals("Grill", text(menu.getAdapter().getView(2, null, menu), R.id.lblMenuSubTitle));
		// The view argument is null; the test relies on the menu's item listener using only the
		// position.
		menu.performItemClick(null, 2, 2);
		assertEquals("GRILL", text(grid, R.id.lblSelectedTitle));
		assertEquals(1, cells.getAdapter().getCount());
		assertEquals("Harbour Grill", text(cells.getAdapter().getView(0, null, cells), R.id.lblProductTitle));
		// a keyword that no entity has hides the grid, and ALL shows every entity again
		menu.performItemClick(null, 3, 3);
		// Position 3 is a keyword no entity has, and the grid is set INVISIBLE rather than left
		// showing an empty adapter.
		assertEquals(View.INVISIBLE, cells.getVisibility());
		menu.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, cells.getVisibility());
		assertEquals(2, cells.getAdapter().getCount());
	}
}
