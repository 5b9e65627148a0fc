package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 24: a member credits a purchase: receipt validated, purchase registered, points added. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Test
	public void receiptValidatedRegisteredAndPointsAdded() {
		MemberProfileActivity profile = MemberScreens.login("SG1000002", "betty1234");
		final CreditYourPurchaseActivity screen = (CreditYourPurchaseActivity) MemberScreens.open(profile, R.id.btnCreditPurchase);
		float before = Float.parseFloat(CreditYourPurchaseActivity.member.getMemberShip().getPointBalance());
		assertTrue(TestSupport.waitFor(() -> ReflectionHelpers.getField(screen, "hashtable") != null));

		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please fill up at least one invoice to proceed", MemberScreens.message());
		((EditText) screen.findViewById(R.id.txtInvoice1)).setText("R1001");
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please complete all fields under Invoice1", MemberScreens.message());

		screen.findViewById(R.id.btnDateOfPurchase1).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2025, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle(0);
		screen.findViewById(R.id.chocieStore1).performClick();
		MemberScreens.pick(ShadowDialog.getLatestDialog(), "Orchard Flagship");
		screen.findViewById(R.id.modeOfPayment1).performClick();
		MemberScreens.pick(ShadowDialog.getLatestDialog(), "VISA");
		((EditText) screen.findViewById(R.id.txtAmount1)).setText("120");
		screen.findViewById(R.id.btnSubmit).performClick();

		assertTrue(MemberScreens.awaitMessage("Invoice 1 amount = 120").contains("Invoice 1 amount = 120 120"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertEquals("Your receipts have been updated", MemberScreens.awaitMessage("Your receipts have been updated"));
		assertEquals(before + 120, Float.parseFloat(CreditYourPurchaseActivity.member.getMemberShip().getPointBalance()), 0.01);
	}
}
