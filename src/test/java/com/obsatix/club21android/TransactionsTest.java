/*
 * Signs in through MemberScreens, opens the transactions screen, and checks its rows first
 * unfiltered and then after each period filter. choose sets one end of the period through the date
 * picker that the period button opens, and the filter is applied when submit is clicked.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A member's transactions, with store names, in the period the member chooses. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

	@Test
	public void transactionsInChosenPeriodShowTheirStores() {
		MemberProfileActivity profile = MemberScreens.login("SG1000001", "alan1234");
		final DetailActivities screen = (DetailActivities) MemberScreens.open(profile, R.id.btnDetailActivities);
		final LinearLayout rows = (LinearLayout) screen.findViewById(R.id.transactionLayout);
		// The first load arrives through the looper, so waitFor polls until at least two rows
		// exist.
		assertTrue(TestSupport.waitFor(() -> rows.getChildCount() >= 2));
		String all = MemberScreens.text(rows);
		assertTrue(all, all.contains("Orchard Flagship") && all.contains("Marina Square") && all.contains("SGD250"));

		// Months count from 0, so month 1 is February and month 11 is December, as the button
		// labels checked below show.
		choose(screen, R.id.btnPeriodFrom, 2025, 1, 1);
		choose(screen, R.id.btnPeriodTo, 2025, 11, 31);
		assertEquals("1 Feb 2025", ((android.widget.Button) screen.findViewById(R.id.btnPeriodFrom)).getText().toString());
		assertEquals("31 Dec 2025", ((android.widget.Button) screen.findViewById(R.id.btnPeriodTo)).getText().toString());
		screen.findViewById(R.id.btnSubmit).performClick();

		// Counts are read right after submit without waiting, so the filtered rows must be in
		// place by the time performClick returns.
		assertEquals(1, rows.getChildCount());
		String chosen = MemberScreens.text(rows);
		assertTrue(chosen, chosen.contains("Marina Square") && chosen.contains("480") && chosen.contains("SGD480"));

		// both ends of the period count; a period with no transactions shows none
		choose(screen, R.id.btnPeriodFrom, 2025, 0, 10);
		choose(screen, R.id.btnPeriodTo, 2025, 2, 5);
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals(2, rows.getChildCount());
		// A whole year with no transactions leaves no rows, so the earlier rows are cleared rather
		// than kept.
		choose(screen, R.id.btnPeriodFrom, 2024, 0, 1);
		choose(screen, R.id.btnPeriodTo, 2024, 11, 31);
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals(0, rows.getChildCount());
	}

	private static void choose(DetailActivities screen, int button, int year, int month, int day) {
		// Clicks the period button, sets the date on the picker it opened and confirms it.
		// settle(0) then idles the main looper once, so the choice reaches the button before the
		// next step.
		screen.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle(0);
	}
}
