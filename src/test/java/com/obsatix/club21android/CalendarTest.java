/*
 * Logs a member in, waits for the profile screen's calendarEntities field to be set, then opens
 * the calendar from the profile and checks its single event row. Clicks on the RSVP and About
 * headers each show their own detail section, and a second RSVP click hides its section again.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The member's events by date, each with details that open and close. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	@Test
	public void memberEventsByDateWithExpandableDetails() {
		final MemberProfileActivity profile = MemberScreens.login("SG1000001", "alan1234");
		// The calendar is opened only once this field is set, so the row count below is checked
		// against data that has loaded rather than against however far the load got.
		assertTrue(TestSupport.waitFor(() -> ReflectionHelpers.getField(profile, "calendarEntities") != null));
		CalenderActivity screen = (CalenderActivity) MemberScreens.open(profile, R.id.btnCalender);
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.calendarLayout);
		assertEquals(1, rows.getChildCount());
		View event = rows.getChildAt(0);
		assertEquals("Summer Preview Night", ((TextView) event.findViewById(R.id.lblTitle)).getText().toString());
		assertEquals("12 July 2025, 290 Orchard Road, 7:00 PM", ((TextView) event.findViewById(R.id.lblDescription)).getText().toString());

		event.findViewById(R.id.RSVPTitleLayout).performClick();
		assertEquals(View.VISIBLE, event.findViewById(R.id.RSVPDetailLayout).getVisibility());
		event.findViewById(R.id.AboutLayout).performClick();
		assertEquals(View.VISIBLE, event.findViewById(R.id.AboutDetailLayout).getVisibility());
		assertEquals("Bring a friend.", ((TextView) event.findViewById(R.id.lblAboutDetail)).getText().toString());
		assertEquals("www.club.example/events/summer", ((TextView) event.findViewById(R.id.lblAboutWebsite)).getText().toString());
		// A second click on the same header hides the section, so each header toggles its section
		// rather than only opening it.
		event.findViewById(R.id.RSVPTitleLayout).performClick();
		assertEquals(View.GONE, event.findViewById(R.id.RSVPDetailLayout).getVisibility());
	}
}
