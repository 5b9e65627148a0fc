/*
 * Drives the sign-up path under Robolectric against the in-process stub server. The sign-up check
 * either warns about the email typed or opens Apply Now. A valid Apply Now form opens the invoice
 * screen, and the invoice screen creates the profile that the last test signs in with. The helper
 * check builds each screen from the intent the screen before it started, and applyNow does the
 * same, so the tests chain screens instead of starting them bare.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.Screens.click;
import static com.obsatix.club21android.Screens.next;
import static com.obsatix.club21android.Screens.pick;
import static com.obsatix.club21android.Screens.shown;
import static com.obsatix.club21android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up check, apply now, and invoices and new profile. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	@Before
	public void setUp() {
		// Runs before each test. TestSupport.startServer rethrows any failure of StubServer.start
		// as a RuntimeException, so a server that cannot start fails the test here and not later
		// at a network call.
		TestSupport.startServer();
	}

	private static String msg(String[] m) {
		// Each Club21Messages entry is an array, and the element at Club21Activity.STRING_ID is
		// the text that the tests compare with what the screen shows.
		return m[Club21Activity.STRING_ID];
	}

	/** The sign-up check as the club card list opens it, with an email typed and sent. */
	private static SignUpCheckingActivity check(String email) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpCheckingActivity.class);
		intent.putExtra("FROM_PAGE", 3);
		// setup() takes the activity through create, start and resume, so its views exist before
		// type and click reach them.
		SignUpCheckingActivity a = Robolectric.buildActivity(SignUpCheckingActivity.class, intent).setup().get();
		type(a, R.id.txtEmail, email);
		click(a, R.id.btnSubmit);
		// Returns the activity after the submit, so callers can check the message it showed or the
		// intent it started.
		return a;
	}

	/** Apply Now opened by the sign-up check for a new email, form filled up to the agreement box. */
	private static ApplyNowActivity applyNow(String email, String mobile, String nric) {
		// Only an email the server does not already know opens Apply Now, and the assertion below
		// fails at once otherwise, so every caller passes a fresh address.
		Intent intent = next(check(email));
		assertEquals(ApplyNowActivity.class.getName(), intent.getComponent().getClassName());
		final ApplyNowActivity a = Robolectric.buildActivity(ApplyNowActivity.class, intent).setup().get();
		// country list and state table loaded
		assertTrue(TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		// Each choice field is set by a click followed by pick with the text of the wanted entry.
		click(a, R.id.choiceTitle);
		pick("MR");
		type(a, R.id.txtGivenName, "Tan");
		type(a, R.id.txtSurname, "Wei");
		type(a, R.id.txtpreferedName, "TAN WEI");
		click(a, R.id.choiceGender);
		pick("Male");
		type(a, R.id.txtNRIC, nric);
		type(a, R.id.txtMobilePhone, mobile);
		type(a, R.id.txtPassword, "secret77");
		type(a, R.id.txtConfirmPassword, "secret77");
		type(a, R.id.txtAddress1, "1 Sukhumvit Road");
		type(a, R.id.txtPostalCode, "10110");
		click(a, R.id.choiceCountry);
		pick("Thailand");
		click(a, R.id.choiceState);
		pick("Bangkok");
		click(a, R.id.chkSameBilling);
		return a;
	}

	/**
	 * An empty email gets the fill-email-or-phone message.
	 */
	@Test
	public void signUpCheckRefusesKnownEmailAndOpensApplyNowForNewOne() {
		SignUpCheckingActivity a = check("");
		assertTrue(shown(msg(Club21Messages.MSG_FILL_EMAIL_OR_PHONE_NO)));

		// An email the stub server already holds gets the already-exists message instead of
		// opening Apply Now.
		a = check("irene.koh@mail.example");
		assertTrue(shown(msg(Club21Messages.MSG_ALREADY_EXIST_MOBILE_OR_EMAIL)));

		// A new email opens Apply Now and passes the typed address on in the EMAIL extra.
		Intent intent = next(check("new34@mail.example"));
		assertEquals(ApplyNowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("new34@mail.example", intent.getStringExtra("EMAIL"));
	}

	@Test
	public void applyNowChecksFieldsThenGoesToInvoices() {
		ApplyNowActivity a = applyNow("new35@mail.example", "80003535", "S3535353A");
		// A confirm password that differs by one character must stop the submit with the
		// passwords-do-not-match message.
		type(a, R.id.txtConfirmPassword, "secret78");
		click(a, R.id.btnSubmit);
		assertTrue(shown(msg(Club21Messages.MSG_PASSWORDS_NOT_MATCH)));

		// Restoring the match and choosing a residence type lets the next submit pass validation.
		type(a, R.id.txtConfirmPassword, "secret77");
		click(a, R.id.choiceTypeofResidence);
		pick("Condominium/Private");
		click(a, R.id.chkeStatement);
		click(a, R.id.btnSubmit);
		// The invoice screen gets the password and the preferred name as their own extras, and the
		// rest of the profile as an XML string in member_info.
		Intent invoices = next(a);
		assertEquals(InvoiceActivity.class.getName(), invoices.getComponent().getClassName());
		assertEquals("secret77", invoices.getStringExtra("PASSWORD"));
		assertEquals("TAN WEI", invoices.getStringExtra("PREFER_NAMED"));
		String info = invoices.getStringExtra("member_info");
		// Thailand and Bangkok travel as codes, country TH and state 10, so the country list and
		// state table loaded when the form opened must be in place.
		assertTrue(info.contains("<country-code>TH</country-code><state>10</state>"));
		// The residence type Condominium/Private is carried as code RESIDENCE2 under the name
		// Residence.
		assertTrue(info.contains("<name>Residence</name><code>RESIDENCE2</code>"));
	}

	@Test
	public void invoicesValidatedAndNewProfileCreated() {
		ApplyNowActivity apply = applyNow("new36@mail.example", "80003636", "S3636363A");
		// Submitted without a residence type, and the test still goes straight on to the invoice
		// screen.
		click(apply, R.id.chkeStatement);
		click(apply, R.id.btnSubmit);
		Intent intent = next(apply);
		InvoiceActivity a = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
		// waitFor idles the main looper and polls every 20 ms, for up to 10 seconds, until the
		// latest dialog is no longer showing.
		assertTrue(TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

		// purchase date shown day first
		assertTrue(((TextView) a.findViewById(R.id.btnDateOfPurchase1)).getText().toString().matches("\\d{1,2} \\w+ \\d{4}"));
		type(a, R.id.txtInvoice1, "R3601");
		// With only the invoice number typed, submit must report that Invoice1 is incomplete.
		click(a, R.id.btnSubmit);
		assertTrue(shown("Please complete all fields under Invoice1"));

		// the receipt's own date, 10 June 2025
		click(a, R.id.btnDateOfPurchase1);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 5 is June.
		picker.updateDate(2025, 5, 10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// settle(0) idles the main looper once, so the date confirmed by the positive button is
		// delivered before the next click.
		TestSupport.settle(0);
		click(a, R.id.chocieStore1);
		pick("Orchard Flagship");
		click(a, R.id.modeOfPayment1);
		pick("VISA");
		type(a, R.id.txtAmount1, "120");
		click(a, R.id.btnSubmit);
		// The confirmation dialog is recognised by its cancel button and only appears after the
		// looper has run, hence the wait.
		assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel) != null));
		Dialog ok = ShadowDialog.getLatestDialog();
		// The summary gives each invoice a line of the form "Invoice n amount = value". One
		// invoice of 120 gives exactly one such line, ending in a newline.
		assertEquals("Invoice 1 amount = 120\n", ((TextView) ok.findViewById(R.id.lblMessage)).getText().toString());
		ok.findViewById(R.id.btnOK).performClick();
		// After OK creates the profile, the test waits for PasswordTest.emailed to find a
		// SendingEmailCreateMember entry carrying password=secret77.
		assertTrue(shown("Created Profile"));
		assertTrue(TestSupport.waitFor(() -> PasswordTest.emailed("SendingEmailCreateMember", "password=secret77")));
		// the single receipt ends with the success message, whose OK opens the member login
		assertTrue(shown(msg(Club21Messages.MSG_CREDITPURCHASE_SUCCESS)));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		// the login opens on top of home (the latest started comes first)
		Intent tab = next(a);
		assertEquals(MemberLoginActivity.class.getName(), tab.getComponent().getClassName());
		// The second call to next gives the home screen, so the two calls must stay in this order.
		assertEquals(Club21Activity.class.getName(), next(a).getComponent().getClassName());

		// there the new member signs in with the password made for it, the purchase credited
		MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class, tab).setup().get();
		type(login, R.id.txtEmail, "new36@mail.example");
		type(login, R.id.txtPassword, "secret77");
		click(login, R.id.btnlogIn);
		Member member = (Member) next(login).getSerializableExtra("member");
		// The member's point balance equals the invoice amount: an amount of 120 gives a balance
		// of "120".
		assertEquals("120", member.getMemberShip().getPointBalance());
	}
}
