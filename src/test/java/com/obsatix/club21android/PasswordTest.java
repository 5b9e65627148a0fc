/*
 * Robolectric tests for forgot password, create password and find customer number, each reached
 * from a login screen's link. fromLogin builds the member login as the tab bar does, clicks a
 * link, checks the class of the started screen and builds that screen from the app's own intent.
 * Most tests first submit an empty form to get the validation message, then submit valid input and
 * expect a success message. They then confirm through emailed that the stub member service
 * recorded the matching email.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.Screens.click;
import static com.obsatix.club21android.Screens.next;
import static com.obsatix.club21android.Screens.shown;
import static com.obsatix.club21android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obsatix.club21android.Constants.Club21Messages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MemberApi;

/** Forgot password, create password and find customer number, opened from the member login tab. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/**
	 * An entry matches when it begins with the form name and a space and contains the field text
	 * anywhere. For form SendingEmailCustomerNo and field customerNumber=SG1000902, the entry must
	 * start with "SendingEmailCustomerNo " and hold that text. The space stops a form name from
	 * matching a longer name that begins with it.
	 */
	static boolean emailed(String form, String field) {
		for (String e : MemberApi.emails())
			if (e.startsWith(form + " ") && e.contains(field))
				return true;
		return false;
	}

	private static String msg(String[] m) {
		// Each message constant is an array with one string per language; STRING_ID picks the one
		// the app displays, so expected text tracks the active language.
		return m[Club21Activity.STRING_ID];
	}

	/** The member login screen as the tab bar opens it, and the screen its link opens. */
	private static Activity fromLogin(int linkId, Class<?> expected) {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MemberLoginActivity.class);
		// FROM_PAGE 5 gives the login the same origin the tab bar passes.
		tab.putExtra("FROM_PAGE", 5);
		Activity login = Robolectric.buildActivity(MemberLoginActivity.class, tab).setup().get();
		click(login, linkId);
		Intent intent = next(login);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The expected class both checks the started intent and builds the screen, so it must be
		// an Activity subclass.
		return (Activity) Robolectric.buildActivity((Class<? extends Activity>) expected, intent).setup().get();
	}

	@Test
	public void forgotPasswordByEmailSendsPasswordEmail() {
		Activity a = fromLogin(R.id.lblForgetPassword, ForgetPasswordActivity.class);
		click(a, R.id.btnSubmit);
		// An empty form is refused with the customer-number-or-password message before any email
		// is recorded.
		assertTrue(shown(msg(Club21Messages.MSG_CUSTOMERNO_OR_PASSWORD)));

		type(a, R.id.txtEmail, "kelly.ong@mail.example");
		click(a, R.id.btnSubmit);
		assertTrue(shown(msg(Club21Messages.MSG_SUCCESS_RETRIEVE)));
		assertTrue(emailed("SendingEmailPassword", "password=kelly2702"));
	}

	@Test
	public void createPasswordRefusesMismatchThenCreatesOnce() {
		Activity a = fromLogin(R.id.btnNoPassword, CreatePasswordActivity.class);
		type(a, R.id.txtCustomerName, "SG1000901");
		type(a, R.id.txtPassword, "secret77");
		type(a, R.id.txtReconfirmedPassword, "secret78");
		click(a, R.id.btnSubmit);
		assertTrue(shown(msg(Club21Messages.MSG_PASSWORDS_NOT_MATCH)));

		type(a, R.id.txtReconfirmedPassword, "secret77");
		click(a, R.id.btnSubmit);
		assertTrue(shown(msg(Club21Messages.MSG_SUCCESS_CREATED_PASSWORD)));
		assertTrue(emailed("SendingEmailCreatePassword", "customerNumber=SG1000901, password=secret77"));
		// created: a second try is turned down by the member service
		click(a, R.id.btnSubmit);
		// This refusal text comes from the member service, not from Club21Messages, because the
		// first submit already created the password.
		assertTrue(shown("Unable to create password, member password is already registered."));
	}

	@Test
	public void createPasswordFromWelcomeSignIn() {
		// IS_MEMBER 1 on the welcome sign-in makes its no-password link start
		// CreatePassword1Activity, which asks for an email instead of a customer number. The
		// customer number in the recorded email, SG1000003, comes from the stub server's match on
		// that email.
		Intent signIn = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("IS_MEMBER", 1);
		Activity login = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
		click(login, R.id.btnNoPassword);
		Intent intent = next(login);
		assertEquals(CreatePassword1Activity.class.getName(), intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(CreatePassword1Activity.class, intent).setup().get();
		type(a, R.id.txtEmail, "chen.wei@mail.example");
		type(a, R.id.txtPassword, "secret88");
		type(a, R.id.txtReconfirmedPassword, "secret88");
		click(a, R.id.btnSubmit);
		assertTrue(shown(msg(Club21Messages.MSG_SUCCESS_CREATED_PASSWORD)));
		assertTrue(emailed("SendingEmailCreatePassword", "customerNumber=SG1000003, password=secret88"));
	}

	@Test
	public void findCustomerNumberByMobileEmailsIt() {
		Activity a = fromLogin(R.id.lblWhereToFind, WheretoFindCustomerNoActivity.class);
		click(a, R.id.btnSubmit);
		// Submitting with neither mobile nor email is refused.
		assertTrue(shown(msg(Club21Messages.MSG_ENTER_MOBILE_OR_EMAL)));

		type(a, R.id.txtMobileNo, "96602902");
		click(a, R.id.btnSubmit);
		assertTrue(shown(msg(Club21Messages.MSG_FINDING_CUSTOMER_NO_SUCCESS)));
		assertTrue(emailed("SendingEmailCustomerNo", "customerNumber=SG1000902"));
	}
}
