/*
 * Sets the static country and string ids to Thailand's values before each test and puts back the
 * Singapore values 6 and 0 afterwards. The test builds the FAQ, about, disclaimer and
 * why-be-a-member screens and checks that each shows its Thai variant. The FAQ has one group of
 * eight questions, the about screen shows the Thai layout and Thai social links, the disclaimer
 * shows the Thai text and the why-be-a-member screen links to the Thai membership site.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

/** The country decides the texts and links of the club screens: Thailand (8) gets its own. */
@RunWith(RobolectricTestRunner.class)
public class CountryTextTest {

	@Before
	public void setUp() {
		// As Club21Activity leaves them for a Thai user.
		Club21Activity.COUNTRY_ID = 8;
		Club21Activity.STRING_ID = 1;
	}

	@After
	public void tearDown() {
		// Fixed Singapore values are put back instead of whatever was set before, so every test
		// that follows starts from Singapore.
		Club21Activity.COUNTRY_ID = 6;
		Club21Activity.STRING_ID = 0;
	}

	@Test
	public void thaiUserGetsThaiFaqAboutDisclaimerAndBenefits() {
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.faqList);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(8, list.getExpandableListAdapter().getChildrenCount(0));
		// Child view 1 follows the single group header, so it is the first question row; its text
		// carries the English question after a newline.
		String question = ((TextView) list.getChildAt(1).findViewById(R.id.lblQuestion)).getText().toString();
		assertTrue(question.endsWith("\nHow do I qualify for the Club 21 Card?"));

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(View.VISIBLE, about.findViewById(R.id.thailayout).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.sglayout).getVisibility());
		// Each link click is read back as the next started intent's WEBSITE extra, which
		// getNextStartedActivity removes once read.
		about.findViewById(R.id.btnfacebook).performClick();
		assertEquals("http://www.facebook.com/examplestoreth", shadowOf(about).getNextStartedActivity().getStringExtra("WEBSITE"));
		about.findViewById(R.id.btntwitter).performClick();
		assertEquals("http://www.twitter.com/ExampleStoreTH", shadowOf(about).getNextStartedActivity().getStringExtra("WEBSITE"));

		DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
		assertTrue(((TextView) disclaimer.findViewById(R.id.lblDisclaimer)).getText().toString().startsWith("The perfect complement"));

		WhyBeMemberActivity why = Robolectric.buildActivity(WhyBeMemberActivity.class).setup().get();
		assertEquals(View.VISIBLE, why.findViewById(R.id.thaiText).getVisibility());
		assertEquals(View.GONE, why.findViewById(R.id.sgText).getVisibility());
		why.findViewById(R.id.lblWebsite2).performClick();
		assertEquals("http://www.th.membercard.example", shadowOf(why).getNextStartedActivity().getStringExtra("WEBSITE"));
	}
}
