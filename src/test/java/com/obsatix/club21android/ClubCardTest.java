/*
 * Builds the club card screen with Singapore settings and checks its title, its three list rows
 * and that the background turns into a bitmap once loaded. Each row click is read back as the next
 * started intent: the second row opens the sign-up check with FROM_PAGE 3, the third opens the FAQ
 * and the first opens the why-be-a-member screen. That last intent then builds the why-be-a-member
 * screen, which shows the Singapore text, sends its website link to the web view in the WEBSITE
 * extra and opens the sign-up check from its sign-up button.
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

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The card screen lists why be a member, sign-up and FAQ; why be a member links onward. */
@RunWith(RobolectricTestRunner.class)
public class ClubCardTest {

	@Before
	public void setUp() {
		// The server is started before the activity is built, so anything the screen requests
		// during setup has a server to reach.
		TestSupport.startServer();
		// As Club21Activity leaves them for a Singapore user (other tests may leave another country).
		Club21Activity.COUNTRY_ID = 6;
		// STRING_ID 0 selects the Singapore text set, which is what makes sgText visible and
		// thaiText gone further down.
		Club21Activity.STRING_ID = 0;
	}

	@Test
	public void cardListsBenefitsSignUpAndFaqAndBenefitsLinkOnward() {
		final Club21CardActivity card = Robolectric.buildActivity(Club21CardActivity.class).setup().get();
		assertEquals("CLUB 21 CARD", ((Button) card.findViewById(R.id.btnTitle)).getText().toString());
		LinearLayout list = (LinearLayout) card.findViewById(R.id.aboutclub21List);
		assertEquals(3, list.getChildCount());
		assertEquals("WHY BE A MEMBER", ((TextView) list.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString());
		assertEquals("Benefits", ((TextView) list.getChildAt(0).findViewById(R.id.lblName)).getText().toString());
		assertEquals("SIGN UP NOW", ((TextView) list.getChildAt(1).findViewById(R.id.lblTitle)).getText().toString());
		assertEquals("FAQ", ((TextView) list.getChildAt(2).findViewById(R.id.lblTitle)).getText().toString());
		// The background is set asynchronously, so the check polls until it becomes a
		// BitmapDrawable; the first argument is the message shown on failure.
		assertTrue("background image", TestSupport.waitFor(
				() -> card.findViewById(R.id.club21Layout).getBackground() instanceof BitmapDrawable));

		list.getChildAt(1).performClick();
		// getNextStartedActivity removes the intent it returns, so each click is read right after
		// it is made and in the same order.
		Intent signUp = shadowOf(card).getNextStartedActivity();
		assertEquals(SignUpCheckingActivity.class.getName(), signUp.getComponent().getClassName());
		assertEquals(3, signUp.getIntExtra("FROM_PAGE", 0));
		list.getChildAt(2).performClick();
		assertEquals(FAQActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
		list.getChildAt(0).performClick();
		Intent benefits = shadowOf(card).getNextStartedActivity();
		assertEquals(WhyBeMemberActivity.class.getName(), benefits.getComponent().getClassName());

		// Building from the captured intent gives the screen exactly the extras the card screen
		// sent.
		WhyBeMemberActivity why = Robolectric.buildActivity(WhyBeMemberActivity.class, benefits).setup().get();
		assertEquals(View.VISIBLE, why.findViewById(R.id.sgText).getVisibility());
		assertEquals(View.GONE, why.findViewById(R.id.thaiText).getVisibility());
		why.findViewById(R.id.lblWebsite).performClick();
		Intent web = shadowOf(why).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.membercard.example", web.getStringExtra("WEBSITE"));
		why.findViewById(R.id.btnCardMemberSignUp).performClick();
		assertEquals(SignUpCheckingActivity.class.getName(), shadowOf(why).getNextStartedActivity().getComponent().getClassName());
	}
}
