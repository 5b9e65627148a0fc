/*
 * Robolectric tests for updating a member profile: log in, open the update form from the profile
 * screen, then change and save. login builds the member login as the tab bar does and builds the
 * profile from the intent the login starts. update clicks the profile's update button and builds
 * the form, then waits until the stored profile has filled the given-name field, since the form
 * loads it asynchronously. One test saves changes and proves them by logging in again with the new
 * password; the other expects a duplicate-NRIC refusal.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.Screens.click;
import static com.obsatix.club21android.Screens.next;
import static com.obsatix.club21android.Screens.pick;
import static com.obsatix.club21android.Screens.shown;
import static com.obsatix.club21android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsatix.club21android.Constants.Club21Messages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Update profile, opened from the member profile after a login. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs in on the member tab and returns the member profile screen the login opens. */
	private static Activity login(String customerNo, String password) {
		// FROM_PAGE 5 matches the tab bar's origin, so the login proceeds to
		// MemberProfileActivity, which is asserted before building it.
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MemberLoginActivity.class);
		tab.putExtra("FROM_PAGE", 5);
		Activity login = Robolectric.buildActivity(MemberLoginActivity.class, tab).setup().get();
		type(login, R.id.txtCustomerName, customerNo);
		type(login, R.id.txtPassword, password);
		click(login, R.id.btnlogIn);
		Intent profile = next(login);
		assertEquals(MemberProfileActivity.class.getName(), profile.getComponent().getClassName());
		return Robolectric.buildActivity(MemberProfileActivity.class, profile).setup().get();
	}

	/** The update screen the profile's button opens, once the stored profile has been filled in. */
	private static Activity update(Activity profile, final String givenName) {
		click(profile, R.id.btnUpdateProfile);
		Intent intent = next(profile);
		final Activity a = Robolectric.buildActivity(UpdateProfileActivity.class, intent).setup().get();
		// Waiting on the expected name confirms the form holds the loaded profile and not its
		// empty defaults, so later typing is not overwritten by a late load.
		assertTrue(TestSupport.waitFor(() -> text(a, R.id.txtGivenName).equals(givenName)));
		return a;
	}

	@Test
	public void profileLoadedChangedAndSaved() {
		Activity a = update(login("TH2000901", "niran2601"), "Niran");
		// The KrisFlyer number is waited on separately; the test does not assume it appears
		// together with the name.
		assertTrue(TestSupport.waitFor(() -> text(a, R.id.txtKrisflyer).equals("8800260026")));
		assertEquals("Thailand", text(a, R.id.choiceCountry));
		assertEquals("Bangkok", text(a, R.id.choiceState));

		// A blank given name must be refused with MSG_FILL_NAME before anything is saved.
		type(a, R.id.txtGivenName, "");
		click(a, R.id.btnSubmit);
		assertTrue(shown(Club21Messages.MSG_FILL_NAME[Club21Activity.STRING_ID]));

		type(a, R.id.txtGivenName, "Somchai");
		type(a, R.id.txtKrisflyer, "8812345678");
		type(a, R.id.txtPassword, "newpass26");
		type(a, R.id.txtConfirmPassword, "newpass26");
		click(a, R.id.choiceTypeofResidence);
		// The residence choice opens a list dialog, and pick selects the row showing that label.
		pick("Condominium/Private");
		click(a, R.id.btnSubmit);
		assertTrue(shown(Club21Messages.MSG_SUCCESS_UPDATE_PROFILE[Club21Activity.STRING_ID]));

		// saved: a new login takes the new password, and the form shows the new name and number
		Activity again = update(login("TH2000901", "newpass26"), "Somchai");
		assertTrue(TestSupport.waitFor(() -> text(again, R.id.txtKrisflyer).equals("8812345678")));
		assertEquals("Condominium/Private", text(again, R.id.choiceTypeofResidence));
		// the member's Culina opt-out, left as it was, is still on record
		assertFalse(((CheckBox) again.findViewById(R.id.chkCulina)).isChecked());
	}

	@Test
	public void nricOfAnotherMemberIsRefusedAsDuplicateNric() {
		Activity a = update(login("TH2000902", "anan2602"), "Anan");
		// This NRIC is expected to belong to another member on the stub server, so saving is
		// refused with MSG_DUBLICATE_NRIC.
		type(a, R.id.txtNRIC, "S8012345A");
		click(a, R.id.btnSubmit);
		assertTrue(shown(Club21Messages.MSG_DUBLICATE_NRIC[Club21Activity.STRING_ID]));
	}
}
