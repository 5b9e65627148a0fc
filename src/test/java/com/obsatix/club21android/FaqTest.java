/*
 * Builds the FAQ screen under Robolectric and checks its four expanded groups, the first question
 * row and the tap that shows and hides its answer. The test reads the country and string table
 * from static fields on Club21Activity, so setUp pins both before each run to keep the expected
 * English text valid.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

/** The FAQ lists its groups open, and a question shows and hides its answer on a tap. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

	@Before
	public void setUp() {
		// As Club21Activity leaves them for a Singapore user (other tests may leave another country).
		Club21Activity.COUNTRY_ID = 6;
		Club21Activity.STRING_ID = 0;
	}

	@Test
	public void questionsOpenTheirAnswersAndGroupsStayOpen() {
		// setup() drives the activity through create, start and resume, so the list is filled
		// before it is queried.
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.faqList);
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < 4; i++)
			assertTrue(list.isGroupExpanded(i));
		// Child 0 of the list view is the first group header and child 1 is its first question
		// row; this holds only because every group starts expanded.
		View header = list.getChildAt(0);
		assertEquals("General Questions", ((TextView) header.findViewById(R.id.lblFAQtitle)).getText().toString());
		View row = list.getChildAt(1);
		TextView question = (TextView) row.findViewById(R.id.lblQuestion);
		TextView answer = (TextView) row.findViewById(R.id.lblAnswer);
		assertEquals("HOW DO I QUALIFY FOR THE CLUB 21 CARD?", question.getText().toString());
		// Answers start hidden and each tap on the question flips them, so two clicks bring the
		// answer back to GONE.
		assertEquals(View.GONE, answer.getVisibility());

		question.performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		assertTrue(answer.getText().toString().startsWith("Simply accumulate 1,000 points"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnArrow1).getVisibility());
		question.performClick();
		assertEquals(View.GONE, answer.getVisibility());

		// Tapping the header of an expanded group does not collapse it.
		list.performItemClick(header, 0, list.getItemIdAtPosition(0));
		assertTrue(list.isGroupExpanded(0));
	}
}
