/*
 * Starts MainActivity, taps the fourth tab and builds Join the club from the intent it queued. It
 * then checks the title, the tab highlight, the two list rows, the background, and the screen each
 * row opens. tearDown returns the static currentScreen to 0, so a value left by this test does not
 * carry into others.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Tab 4 opens Join the club, whose list opens the card and about screens. */
@RunWith(RobolectricTestRunner.class)
public class JoinClubTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		Club21Activity.currentScreen = 0;
	}

	@Test
	public void tabFourListsCardAndAboutOverTheBackground() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab4).performClick();
		// Home is started first and Join the club above it; the shadow hands back the latest first.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(JoinTheClubActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Club21Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Building from the queued intent keeps any extras the tab set.
		final JoinTheClubActivity join = Robolectric.buildActivity(JoinTheClubActivity.class, opened).setup().get();
		// Color.WHITE is the same opaque white HomeTest builds with argb, so the fourth tab is the
		// highlighted one.
		assertEquals(Color.WHITE, ((TextView) join.findViewById(R.id.texttab4)).getCurrentTextColor());
		assertEquals("ABOUT CLUB 21", ((Button) join.findViewById(R.id.btnTitle)).getText().toString());
		assertEquals("HOME", ((Button) join.findViewById(R.id.btnMenuButton)).getText().toString());
		// The list is a plain LinearLayout with one child per row, each holding a title label and
		// a name label.
		LinearLayout list = (LinearLayout) join.findViewById(R.id.aboutclub21List);
		assertEquals(2, list.getChildCount());
		assertEquals("CLUB 21 CARD", ((TextView) list.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString());
		assertEquals("How to be a member", ((TextView) list.getChildAt(0).findViewById(R.id.lblName)).getText().toString());
		assertEquals("ABOUT CLUB 21", ((TextView) list.getChildAt(1).findViewById(R.id.lblTitle)).getText().toString());
		assertEquals("Company Profile", ((TextView) list.getChildAt(1).findViewById(R.id.lblName)).getText().toString());
		// The background image loads asynchronously, so the check polls, and the message names
		// what failed.
		assertTrue("background image", TestSupport.waitFor(
				() -> join.findViewById(R.id.club21Layout).getBackground() instanceof BitmapDrawable));

		// Each row click queues one start that is popped at once, so the second pop sees only the
		// second row's screen.
		list.getChildAt(0).performClick();
		assertEquals(Club21CardActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
		list.getChildAt(1).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
	}
}
