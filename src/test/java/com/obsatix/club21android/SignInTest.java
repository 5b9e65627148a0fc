/*
 * Tests the member sign-in screen and its two help links against the stub member service. A wrong
 * password must leave no member kept. The right one starts the main activity, fills the static
 * member with profile and balance data, stores the customer number in preferences and finishes.
 * The help test submits unknown and then known input on the forgot-password and customer-number
 * screens, and checks both the message shown and the email the member service received. message,
 * waitForMessage and assertSent are package-level helpers that other test classes call.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.MemberShip;

import stubserver.MemberApi;

/** Sign-in in the welcome flow, with its forgot-password and customer-number screens. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** The text of the latest message dialog (Utility.showDialog), or null. */
	static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog without a message label yields null instead of throwing, and so does no dialog
		// at all.
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.lblMessage);
		return text == null ? null : text.getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void waitForMessage(final String expected) {
		// Polls until the message appears, then asserts, so that a timeout fails showing both the
		// expected and the actual text.
		TestSupport.waitFor(() -> expected.equals(message()));
		assertEquals(expected, message());
	}

	/** The member service received an email post of this kind holding these fields. */
	static void assertSent(String kind, String fields) {
		// On failure, the error lists every email the stub received, to show what was sent
		// instead.
		if (!PasswordTest.emailed(kind, fields))
			throw new AssertionError(kind + " with " + fields + " not in " + MemberApi.emails());
	}

	private SignInActivity openSignIn() {
		// as IsMemberActivity1 opens it for a member
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("IS_MEMBER", 1);
		return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
	}

	@Test
	public void signInChecksPasswordLoadsBalanceAndKeepsMember() {
		// The static member is cleared first, so the check after the failed login proves that
		// login kept nothing.
		MemberProfileActivity.member = null;
		SignInActivity activity = openSignIn();
		type(activity, R.id.txtCustomerName, "TH2000002");
		type(activity, R.id.txtPassword, "wrong");
		activity.findViewById(R.id.btnlogIn).performClick();
		// The expected text is looked up by the current language index.
		waitForMessage(Club21Messages.MSG_NO_FOUND_CUSTOMER[Club21Activity.STRING_ID]);
		assertEquals(null, MemberProfileActivity.member);

		type(activity, R.id.txtPassword, "malee5678");
		activity.findViewById(R.id.btnlogIn).performClick();
		// peekNextStartedActivity leaves the intent in the queue, so the next line can still take
		// and inspect it.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(Club21Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		MemberShip membership = MemberProfileActivity.member.getMemberShip();
		assertEquals("TH2000002", MemberProfileActivity.member.getCustomerNo());
		assertEquals("Malee Suk", MemberProfileActivity.member.getName());
		// from the balance service: the login reply carries no transfer-out and this balance
		assertEquals("320", membership.getPointExpired());
		assertEquals("3680", membership.getPointBalance());
		// The customer number is kept under KEY5 in this preferences file.
		assertEquals("TH2000002", activity.getSharedPreferences("Club21Preference12345", Context.MODE_PRIVATE)
				.getString("KEY5", ""));
		assertTrue(activity.isFinishing());
		// the member service keeps the login: user name, no email, a member
		assertTrue(TestSupport.waitFor(() -> MemberApi.logins().contains("TH2000002 null true")));
	}

	@Test
	public void forgotPasswordAndCustomerNumberLinksSendEmails() {
		SignInActivity signIn = openSignIn();
		signIn.findViewById(R.id.lblForgetPassword).performClick();
		ForgetPassword1Activity forget = Robolectric.buildActivity(ForgetPassword1Activity.class,
				shadowOf(signIn).getNextStartedActivity()).setup().get();
		type(forget, R.id.txtEmail, "nobody@mail.example");
		forget.findViewById(R.id.btnSubmit).performClick();
		// An unknown email gets the failure message, and no email is asserted for it.
		waitForMessage(Club21Messages.MSG_FAILURE_TO_RETRIEVE[Club21Activity.STRING_ID]);
		type(forget, R.id.txtEmail, "malee@mail.example");
		forget.findViewById(R.id.btnSubmit).performClick();
		waitForMessage(Club21Messages.MSG_SUCCESS_RETRIEVE[Club21Activity.STRING_ID]);
		// The password email carries both the stored password and the member's address.
		assertSent("SendingEmailPassword", "password=malee5678, email=malee@mail.example");

		signIn.findViewById(R.id.lblWhereToFind).performClick();
		WhereToFind1Activity where = Robolectric.buildActivity(WhereToFind1Activity.class,
				shadowOf(signIn).getNextStartedActivity()).setup().get();
		type(where, R.id.txtMobileNo, "0800000000");
		where.findViewById(R.id.btnSubmit).performClick();
		waitForMessage(Club21Messages.MSG_CUSTOMERNO_NOT_FOUND[Club21Activity.STRING_ID]);
		type(where, R.id.txtMobileNo, "0898765432");
		where.findViewById(R.id.btnSubmit).performClick();
		waitForMessage(Club21Messages.MSG_FINDING_CUSTOMER_NO_SUCCESS[Club21Activity.STRING_ID]);
		// The customer-number email pairs the number found for the mobile number with the member's
		// address.
		assertSent("SendingEmailCustomerNo", "customerNumber=TH2000002, email=malee@mail.example");
	}
}
