/*
 * Checks the app's first screens under Robolectric against the stub server. The start page asks
 * the server for its version and date, stores them in preferences, and then opens Welcome on a
 * first run or home when a version is already kept. Welcome stores the chosen country and shows
 * the terms once, and the member question leads to sign-in or to the sign-up check. launch() runs
 * the start page until it starts its next screen, so tests that build later screens call it first
 * and leave behind the preferences and StartUpPage.versionNo it sets. prefs() lets tests seed or
 * inspect KEY1, KEY3 and KEY8.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obsatix.club21android.dialog.DialogTermOfuse;

/** Start, Welcome and country, and Member or not, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	/** The version in stubs/data/content/version.json. */
	static final int SERVER_VERSION = 3;

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	static SharedPreferences prefs() {
		// The same preference file that launch() reads, so values written here before a launch
		// change where the start page goes.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Club21Preference12345", Context.MODE_PRIVATE);
	}

	/** Runs the start page until it opens the next screen and returns that intent. */
	static Intent launch() {
		final StartUpPage page = Robolectric.buildActivity(StartUpPage.class).setup().get();
		// peek leaves the intent queued and the get below removes it, so each launch() consumes
		// exactly the one intent it returns.
		assertTrue(TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void firstLaunchAsksVersionAndDateThenOpensWelcome() {
		// With nothing stored, the start page opens Welcome with FROM_PAGE 1 and leaves the
		// server's version in StartUpPage.versionNo.
		Intent next = launch();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("FROM_PAGE", 0));
		assertEquals(SERVER_VERSION, StartUpPage.versionNo);
		// the server's date, its quotes and line end stripped, is kept as the last open date
		assertTrue(prefs().getString("KEY3", "").matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void storedVersionOpensHomeAndFlagsANewerServerVersion() {
		// KEY8 holds the stored version as a string and KEY1 holds the country id, here 8, which
		// home then receives as country_id.
		prefs().edit().putString("KEY8", String.valueOf(SERVER_VERSION)).putInt("KEY1", 8).commit();
		Intent same = launch();
		assertEquals(Club21Activity.class.getName(), same.getComponent().getClassName());
		// A stored version equal to the server's 3 gives DOWNLOAD_APP 1.
		assertEquals(1, same.getIntExtra("DOWNLOAD_APP", 0));
		assertEquals(8, same.getIntExtra("country_id", 0));

		prefs().edit().putString("KEY8", String.valueOf(SERVER_VERSION - 1)).commit();
		// A stored 2, one below the server's 3, gives DOWNLOAD_APP 2 instead.
		assertEquals(2, launch().getIntExtra("DOWNLOAD_APP", 0));
	}

	/** The last-open time, kept on a 24-hour clock, judges which groups are new. */
	@Test
	public void newStarsJudgedFromTheLastOpenTime() {
		TimeZone zone = TimeZone.getDefault();
		// The finally block restores the previous zone, so later tests keep the machine's default.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the content's timestamps are UTC
		try {
			// last opened at noon of the day Home and Living's one entry came, at 10:00
			prefs().edit().putString("KEY8", String.valueOf(SERVER_VERSION)).putInt("KEY1", 6)
					.putString("KEY3", "20-05-25 12:00:00").commit();
			// Country id 6 is Singapore, as the Welcome test shows. The home screen is built from
			// launch()'s intent and passed to HomeTest.newAndNow before its group rows are read.
			ViewGroup rows = (ViewGroup) HomeTest.newAndNow(Robolectric.buildActivity(Club21Activity.class, launch()).setup().get())
					.findViewById(R.id.moduleHeaderListLayout);
			assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.lblStar).getVisibility()); // Fashion Week
			// This row's entry came at 10:00, before the last open at 12:00, so its star is
			// hidden, while row 0 is newer and keeps its star.
			assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.lblStar).getVisibility());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void welcomeStoresCountryShowsTermsThenAsksIfMember() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch()).setup().get();
		final View layout = welcome.findViewById(R.id.welcomeLayout);
		// Welcome is built from launch()'s intent with FROM_PAGE 1, and its background counts as
		// loaded once it is a BitmapDrawable.
		assertTrue(TestSupport.waitFor(() -> layout.getBackground() instanceof BitmapDrawable));

		welcome.findViewById(R.id.lblSingapore).performClick();
		// Choosing Singapore stores country id 6 in KEY1 before the terms dialog shows.
		assertEquals(6, prefs().getInt("KEY1", 0));
		Dialog terms = ShadowDialog.getLatestDialog();
		assertTrue(terms instanceof DialogTermOfuse && terms.isShowing());
		// OK on the terms starts the member question.
		terms.findViewById(R.id.btnOK).performClick();
		assertEquals(IsMemberActivity1.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

		// accepted terms are not asked again
		welcome.findViewById(R.id.lblSingapore).performClick();
		// Compared by identity: the latest dialog is still the first terms object, so no second
		// dialog was made.
		assertTrue(ShadowDialog.getLatestDialog() == terms);
		assertEquals(IsMemberActivity1.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void welcomeFromHomeReturnsHomeWithThailand() {
		launch(); // the app's own start opens the preferences first
		// FROM_PAGE 2 marks Welcome as opened from home, so a country choice returns to home and
		// finishes Welcome.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent().putExtra("FROM_PAGE", 2)).setup().get();
		welcome.findViewById(R.id.lblThailand).performClick();
		Intent home = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Club21Activity.class.getName(), home.getComponent().getClassName());
		assertEquals(8, prefs().getInt("KEY1", 0));
		// Thailand is 8, stored both in KEY1 and in the static Club21Activity.COUNTRY_ID.
		assertEquals(8, Club21Activity.COUNTRY_ID);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void memberGoesToSignInNonMemberToSignUpCheck() {
		launch(); // the start page learns the server's version
		IsMemberActivity1 ask = Robolectric.buildActivity(IsMemberActivity1.class).setup().get();
		ask.findViewById(R.id.lblYes).performClick();
		Intent signIn = shadowOf(ask).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
		assertEquals(1, signIn.getIntExtra("IS_MEMBER", 0));
		// Answering Yes also writes the version that launch() learned into KEY8 as a string.
		assertEquals(String.valueOf(SERVER_VERSION), prefs().getString("KEY8", ""));

		ask.findViewById(R.id.lblNo).performClick();
		Intent check = shadowOf(ask).getNextStartedActivity();
		assertEquals(SignUpCheckingActivity.class.getName(), check.getComponent().getClassName());
		// No opens the sign-up check with FROM_PAGE 1, unlike the 3 that SignUpTest passes for the
		// card list.
		assertEquals(1, check.getIntExtra("FROM_PAGE", 0));
		// The test then waits, up to 10 seconds, for the stub's login log to hold the entry "null
		// null false".
		assertTrue(TestSupport.waitFor(() -> stubserver.MemberApi.logins().contains("null null false")));
	}
}
