/*
 * Checks under Robolectric that the About screen shows the Singapore layout and text. Its Facebook
 * and Twitter buttons must start WebViewActivity with the expected WEBSITE extra. Its disclaimer
 * button must start DisclaimerActivity, whose text begins with the general section and whose menu
 * button finishes it.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/** About text with its web links, and the disclaimer it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * These ids are static and shared across tests in the same process, so they are reset before
	 * each test instead of being relied on.
	 */
	@Before
	public void setUp() {
		// As Club21Activity leaves them for a Singapore user (other tests may leave another country).
		Club21Activity.COUNTRY_ID = 6;
		Club21Activity.STRING_ID = 0;
	}

	@Test
	public void aboutShowsItsTextLinksAndDisclaimer() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(View.VISIBLE, about.findViewById(R.id.sglayout).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.thailayout).getVisibility());
		assertEquals(about.getString(R.string.content_about_sg1), ((TextView) about.findViewById(R.id.lbl1)).getText().toString());

		about.findViewById(R.id.btnfacebook).performClick();
		// getNextStartedActivity returns the next recorded start in order, so each click's intent
		// is read straight after that click.
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.facebook.com/examplestore", web.getStringExtra("WEBSITE"));
		about.findViewById(R.id.btntwitter).performClick();
		assertEquals("http://www.twitter.com/examplestore", shadowOf(about).getNextStartedActivity().getStringExtra("WEBSITE"));

		about.findViewById(R.id.btndeclaimer).performClick();
		Intent opened = shadowOf(about).getNextStartedActivity();
		assertEquals(DisclaimerActivity.class.getName(), opened.getComponent().getClassName());
		// The disclaimer is built from the intent that About actually started, so any extras About
		// set reach DisclaimerActivity.
		DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, opened).setup().get();
		assertTrue(((TextView) disclaimer.findViewById(R.id.lblDisclaimer)).getText().toString().startsWith("1\tGENERAL"));
		disclaimer.findViewById(R.id.btnMenuButton).performClick();
		assertTrue(disclaimer.isFinishing());
	}
}
