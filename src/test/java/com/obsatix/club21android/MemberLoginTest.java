/*
 * Opens the login screen with a FROM_PAGE extra, types credentials with SignInTest's helpers and
 * follows the result either to the member profile or back to the caller. logIn wraps a tab-2 login
 * by customer number and returns the profile intent, so the profile test can build
 * MemberProfileActivity from it. Results arrive asynchronously, so each test polls for a started
 * activity, a message or the screen finishing before it asserts. The named private preference
 * store is read to check what a login remembers.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.SignInTest.type;
import static com.obsatix.club21android.SignInTest.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;

/** Member login (tab 2) and member profile. */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** The login screen as the tab bar (or another caller) opens it with this FROM_PAGE. */
	private static MemberLoginActivity openLogin(int fromPage) {
		// FROM_PAGE decides what happens after a login: as the tests show, 5 opens the profile and
		// 3 returns to the caller.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberLoginActivity.class).putExtra("FROM_PAGE", fromPage);
		return Robolectric.buildActivity(MemberLoginActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences("Club21Preference12345", Context.MODE_PRIVATE);
	}

	/** Logs in by customer number from tab 2 and returns the intent that opens the profile. */
	private static Intent logIn(String customerNumber, String password) {
		MemberLoginActivity login = openLogin(5);
		type(login, R.id.txtCustomerName, customerNumber);
		// The email field is emptied so the login goes by customer number alone.
		type(login, R.id.txtEmail, "");
		type(login, R.id.txtPassword, password);
		login.findViewById(R.id.btnlogIn).performClick();
		// waitFor's result is ignored here; if nothing started, the intent returned is null and
		// the caller fails when it uses it.
		TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void loginByEmailOpensProfileAndRemembersMember() {
		MemberLoginActivity login = openLogin(5);
		// The customer number is cleared so the email identifies the member; the wrong password
		// must bring up the not-found message.
		type(login, R.id.txtCustomerName, "");
		type(login, R.id.txtEmail, "daniel.goh@mail.example");
		type(login, R.id.txtPassword, "wrong");
		login.findViewById(R.id.btnlogIn).performClick();
		// The expected message is taken from the table indexed by STRING_ID, so it follows the
		// current language.
		waitForMessage(Club21Messages.MSG_NO_FOUND_CUSTOMER[Club21Activity.STRING_ID]);

		type(login, R.id.txtPassword, "daniel1234");
		((CheckBox) login.findViewById(R.id.chkRememberMe)).setChecked(true);
		login.findViewById(R.id.btnlogIn).performClick();
		TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MemberProfileActivity.class.getName(), next.getComponent().getClassName());
		Member member = (Member) next.getSerializableExtra("member");
		assertEquals("SG1000004", member.getCustomerNo());
		assertEquals("Daniel Goh", member.getName());
		assertEquals("250", member.getMemberShip().getPointExpired());
		assertEquals("SG1000004", prefs(login).getString("KEY5", ""));
		assertEquals("T", prefs(login).getString("KEY6", ""));
		// remember-me fills the customer number next time
		assertEquals("SG1000004", text(openLogin(5), R.id.txtCustomerName));
	}

	/** From the comment screen (FROM_PAGE 3) a login returns to the caller, with no profile opened. */
	@Test
	public void loginFromCommentsReturnsToCaller() {
		MemberLoginActivity login = openLogin(3);
		type(login, R.id.txtCustomerName, "SG1000004");
		type(login, R.id.txtEmail, "");
		type(login, R.id.txtPassword, "daniel1234");
		login.findViewById(R.id.btnlogIn).performClick();
		// From this caller the login finishes instead of starting another screen.
		TestSupport.waitFor(() -> login.isFinishing());
		assertTrue(login.isFinishing());
		// Nothing was started, so the queue is empty.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("SG1000004", prefs(login).getString("KEY5", ""));
	}

	@Test
	public void profileShowsNamePointsMemberButtonsAndLogsOut() {
		Intent intent = logIn("SG1000004", "daniel1234");
		MemberProfileActivity profile = Robolectric.buildActivity(MemberProfileActivity.class, intent).setup().get();
		assertEquals("Daniel Goh", text(profile, R.id.lblMemberName));
		assertEquals("SG1000004", text(profile, R.id.lblCustomerNo));
		assertEquals("Prestige", text(profile, R.id.lblType));
		// Earned, redeemable and expired points are shown as the stored strings, unformatted.
		assertEquals("8000", text(profile, R.id.lblPointEarned));
		assertEquals("5650", text(profile, R.id.lblPointRedeemable));
		assertEquals("250", text(profile, R.id.lblPointExpired));

		profile.findViewById(R.id.btnRedemption).performClick();
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertEquals(MemberRedemptionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SG1000004", ((Member) next.getSerializableExtra("member")).getCustomerNo());

		// Logout clears the static member, then starts home and the login screen on top of it with
		// FROM_PAGE 5.
		profile.findViewById(R.id.btnLogout).performClick();
		assertNull(MemberProfileActivity.member);
		// the login screen opens on top of home (the latest started comes first)
		next = shadowOf(profile).getNextStartedActivity();
		assertEquals(MemberLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("FROM_PAGE", 0));
		assertEquals(Club21Activity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		// an e-Member's purchase period ends 91 days after the membership's start (15 Jan 2025)
		profile = Robolectric.buildActivity(MemberProfileActivity.class, logIn("SG1000002", "betty1234")).setup().get();
		assertEquals("16 April 2025", text(profile, R.id.lblPeriodTill));
	}
}
