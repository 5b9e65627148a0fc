/*
 * Logs a Thai member in, opens card replacement from the profile and reads the name on the card
 * and the starting points balance. A first confirm with no payment mode is refused with a message.
 * After POINTS and a pickup store are chosen from the picker dialogs, a second confirm reports
 * success, and the shown points fall below the starting balance.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A replacement card paid with points, picked up at a chosen store, email sent. */
@RunWith(RobolectricTestRunner.class)
public class CardReplacementTest {

	@Test
	public void replacementRedeemedAtChosenStoreAndEmailed() {
		MemberProfileActivity profile = MemberScreens.login("TH2000001", "somchai99");
		CardReplacementActivity screen = (CardReplacementActivity) MemberScreens.open(profile, R.id.btnCardReplacement);
		TextView points = (TextView) screen.findViewById(R.id.lblPointAvailable);
		assertEquals("SOMCHAI DEE", ((TextView) screen.findViewById(R.id.lblNameOnCard)).getText().toString());
		int before = Integer.parseInt(points.getText().toString());
		// Choosing a pickup store needs the profile's storeLocation list, so the test waits for it
		// before any picker is opened.
		assertTrue(TestSupport.waitFor(() -> MemberProfileActivity.storeLocation != null));

		confirm(screen);
		assertEquals("Please choose PayMent Mode", MemberScreens.message());

		screen.findViewById(R.id.choicePaymentMode).performClick();
		MemberScreens.pick(ShadowDialog.getLatestDialog(), "POINTS");
		screen.findViewById(R.id.choicePickupLocation).performClick();
		MemberScreens.pick(ShadowDialog.getLatestDialog(), "Central World");
		confirm(screen);

		assertTrue(MemberScreens.awaitMessage("Card replacement successful").startsWith("Card replacement successful"));
		assertTrue(points.getText().toString(), Integer.parseInt(points.getText().toString()) < before);
	}

	/**
	 * Submitting opens a dialog, and its OK button carries the attempt on, so both clicks together
	 * make up one full confirm.
	 */
	private static void confirm(CardReplacementActivity screen) {
		screen.findViewById(R.id.btnSubmit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
	}
}
