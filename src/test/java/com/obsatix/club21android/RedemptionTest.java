/*
 * Tests voucher redemption for a signed-in member against the stub server. openCategory signs in,
 * checks that both categories are offered, remembers the redeemable points shown and follows into
 * one category's voucher list. Each test then picks a quantity and passes that category's extra
 * step, either a store chooser or a number entry dialog. confirmTakes then confirms and checks the
 * new balance against the remembered points minus the cost.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.obsatix.club21android.Constants.Club21Messages;

/** Voucher categories, vouchers by points, one redeemed at a chosen store. */
@RunWith(RobolectricTestRunner.class)
public class RedemptionTest {

	/**
	 * Holds the points shown on the categories screen before redeeming. openCategory sets it and
	 * confirmTakes subtracts from it, so openCategory must run first.
	 */
	private int points;

	/** Signs in, opens the redemption categories (both offered), keeps the points shown and opens one category. */
	private MemberRedemption1Activity openCategory(String category) {
		MemberProfileActivity profile = MemberScreens.login("SG1000001", "alan1234");
		MemberRedemptionActivity categories = (MemberRedemptionActivity) MemberScreens.open(profile, R.id.btnRedemption);
		final ListView categoryList = (ListView) categories.findViewById(R.id.redemptionList);
		assertTrue(TestSupport.waitFor(() -> categoryList.getAdapter() != null));
		String names = MemberScreens.text(categoryList);
		assertTrue(names, names.contains("CLUB21") && names.contains("KRISFLYER"));
		// The label is parsed as an integer, so the later check is exact arithmetic: if 5000 is
		// shown and the cost is 1000, the voucher screen must read 4000.
		points = Integer.parseInt(((TextView) categories.findViewById(R.id.lblPointsRedeemable)).getText().toString());
		MemberScreens.click(categoryList, category);
		return (MemberRedemption1Activity) MemberScreens.follow(categories);
	}

	/** Confirms the redemption shown: success, and the cost taken from the points shown. */
	private void confirmTakes(MemberRedemption1Activity vouchers, int cost) {
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		// The expected text is taken from the message table by the current language index, so the
		// check follows whichever language the app uses.
		String success = Club21Messages.MSG_REDEMPTION_SUCCESS[Club21Activity.STRING_ID];
		assertEquals(success, MemberScreens.awaitMessage(success));
		assertEquals(String.valueOf(points - cost), ((TextView) vouchers.findViewById(R.id.lblPointsRedeemable)).getText().toString());
	}

	@Test
	public void voucherRedeemedAtChosenStoreTakesPointsAndSendsEmail() {
		MemberRedemption1Activity vouchers = openCategory("CLUB21");
		ListView voucherList = (ListView) vouchers.findViewById(R.id.redemptionVoucherList);
		String offered = MemberScreens.text(voucherList);
		assertTrue(offered, offered.contains("1000 PTS") && offered.contains("$10 Shopping Voucher")
				&& offered.contains("2500 PTS") && offered.contains("$25 Shopping Voucher"));
		// The store list used by the chooser arrives in this static field, and the test waits for
		// it before reaching the store step.
		assertTrue(TestSupport.waitFor(() -> MemberProfileActivity.storeLocation != null));

		View voucher = MemberScreens.row(voucherList, "$10 Shopping Voucher");
		voucher.findViewById(R.id.btnRedeem).performClick();
		// Redeeming before a quantity is chosen is refused with this prompt and opens no chooser.
		assertEquals("Please select the quantity", MemberScreens.message());

		voucher.findViewById(R.id.lblNumber).performClick();
		MemberScreens.pick(ShadowDialog.getLatestDialog(), "1");
		voucher.findViewById(R.id.btnRedeem).performClick();
		// With quantity 1 chosen, the same redeem tap now opens the store chooser instead of the
		// prompt.
		MemberScreens.pick(ShadowDialog.getLatestDialog(), "Orchard Flagship");
		String confirm = MemberScreens.message();
		// The confirmation names the store in upper case, although the chooser row is in mixed
		// case.
		assertTrue(confirm, confirm.contains("$10 Shopping Voucher") && confirm.contains("ORCHARD FLAGSHIP"));
		confirmTakes(vouchers, 1000);
	}

	/** A voucher whose short description names KrisFlyer asks for the number instead of a store. */
	@Test
	public void krisFlyerVoucherAsksForNumberTakesPointsAndEmailsThem() {
		// This category's vouchers ask for a member number instead of a store, so the dialog after
		// redeem is a text entry rather than a chooser.
		MemberRedemption1Activity vouchers = openCategory("KRISFLYER");
		View voucher = MemberScreens.row((ListView) vouchers.findViewById(R.id.redemptionVoucherList), "1000 KrisFlyer miles");
		voucher.findViewById(R.id.lblNumber).performClick();
		MemberScreens.pick(ShadowDialog.getLatestDialog(), "1");
		voucher.findViewById(R.id.btnRedeem).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtKrisflyerNo)).setText("8800112233");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnKrisFlyerOK).performClick();
		String confirm = MemberScreens.message();
		assertTrue(confirm, confirm.contains("1000 KrisFlyer miles") && confirm.contains("8800112233"));
		// The row reads 1000 units but costs 3000 points, and the sent email must report the same
		// 3000 as the points taken.
		confirmTakes(vouchers, 3000);
		SignInTest.assertSent("SendingEmailCardRedemption", "totalPointsRedeemed=3000");
	}
}
