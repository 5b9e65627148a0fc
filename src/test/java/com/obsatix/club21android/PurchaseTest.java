/*
 * Robolectric test of crediting purchases: MemberScreens.login signs in, which also starts the
 * stub server, so no setUp is needed. The credit screen is opened from the profile. Invoice rows
 * are filled through the screen's own date picker and list dialogs by fill, and credit submits and
 * confirms. The point balance is read from the static member held by CreditYourPurchaseActivity,
 * so it reflects each completed update.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A member credits purchases: receipts validated, purchases registered, points added. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Test
	public void receiptValidatedRegisteredAndPointsAdded() {
		MemberProfileActivity profile = MemberScreens.login("SG1000902", "kelly2702");
		final CreditYourPurchaseActivity screen = (CreditYourPurchaseActivity) MemberScreens.open(profile, R.id.btnCreditPurchase);
		float before = balance();
		// The private field hashtable is read by reflection; the test waits until it is non-null
		// before submitting, so validation runs after the screen's load.
		assertTrue(TestSupport.waitFor(() -> ReflectionHelpers.getField(screen, "hashtable") != null));

		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please fill up at least one invoice to proceed", MemberScreens.message());
		((EditText) screen.findViewById(R.id.txtInvoice1)).setText("R1001");
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please complete all fields under Invoice1", MemberScreens.message());

		// R1001 is of 1 June 2025: another date is refused
		fill(screen, 0, "R1001", 2, "Orchard Flagship", "120");
		screen.findViewById(R.id.btnSubmit).performClick();
		assertTrue(MemberScreens.awaitMessage("Invalid").contains("Invoice 1 is Invalid"));

		fill(screen, 0, "R1001", 1, "Orchard Flagship", "120");
		fill(screen, 1, "R1002", 2, "Marina Square", "80");
		// Both receipts valid: 120 + 80 adds 200 points to the starting balance.
		credit(screen, "Invoice 1 amount = 120 120\n Invoice 2 amount = 80 80");
		assertEquals(before + 200, balance(), 0.01);
		// a second batch on the same screen: both receipts credited
		fill(screen, 0, "R1003", 3, "Orchard Flagship", "200");
		fill(screen, 1, "R1004", 4, "Marina Square", "90");
		credit(screen, "Invoice 2 amount = 90 90");
		assertEquals(before + 490, balance(), 0.01);

		// BACK: the profile shows the new points
		screen.findViewById(R.id.btnMenuButton).performClick();
		// The profile is not resumed by the test, so onResume is called by reflection to make it
		// show the updated points.
		ReflectionHelpers.callInstanceMethod(profile, "onResume");
		// The cast applies to before alone, so its fraction is dropped before 490 is added,
		// matching the whole number the label shows.
		assertEquals(String.valueOf((int) before + 490), ((TextView) profile.findViewById(R.id.lblPointRedeemable)).getText().toString());
	}

	private static float balance() {
		// The balance is kept as a string on the member's membership and is parsed to a float for
		// arithmetic.
		return Float.parseFloat(CreditYourPurchaseActivity.member.getMemberShip().getPointBalance());
	}

	/** Fills invoice row 0 or 1 with a purchase of the given day of June 2025, paid by VISA. */
	private static void fill(CreditYourPurchaseActivity s, int row, String invoice, int day, String store, String amount) {
		// One row of ids per invoice, in the order invoice, date button, store, payment mode,
		// amount.
		int[][] ids = { { R.id.txtInvoice1, R.id.btnDateOfPurchase1, R.id.chocieStore1, R.id.modeOfPayment1, R.id.txtAmount1 },
				{ R.id.txtInvoice2, R.id.btnDateOfPurchase2, R.id.chocieStore2, R.id.modeOfPayment2, R.id.txtAmount2 } };
		((EditText) s.findViewById(ids[row][0])).setText(invoice);
		s.findViewById(ids[row][1]).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 5 is June.
		picker.updateDate(2025, 5, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// settle is called between the date picker and the store list, so the work queued by the
		// picker's OK runs before the next dialog is opened and read as the latest.
		TestSupport.settle(0);
		s.findViewById(ids[row][2]).performClick();
		MemberScreens.pick(ShadowDialog.getLatestDialog(), store);
		s.findViewById(ids[row][3]).performClick();
		MemberScreens.pick(ShadowDialog.getLatestDialog(), "VISA");
		((EditText) s.findViewById(ids[row][4])).setText(amount);
	}

	/** Submits, checks the amounts the app asks to confirm, confirms and waits for the update. */
	private static void credit(CreditYourPurchaseActivity s, String amounts) {
		s.findViewById(R.id.btnSubmit).performClick();
		// The confirmation dialog appears after an asynchronous check, so the test waits for its
		// "Invoice 1 amount" text.
		String shown = MemberScreens.awaitMessage("Invoice 1 amount");
		assertTrue(shown, shown.contains(amounts));
		// Only OK on the confirmation dialog sends the receipts to be credited.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertEquals("Your receipts have been updated", MemberScreens.awaitMessage("Your receipts have been updated"));
	}
}
