/*
 * Finds the Saffron Table entity through NearbyTest's helpers, reads the comment count from its
 * page and opens the comment screen, which must list that many comments with the oldest one last.
 * Sending while signed out brings up the sign-in dialog, and its log-in button leads through the
 * member login for page 3. After a pause and resume the screen greets the member, and the same
 * text sent again appears first with the member's name in capitals, the message and today's date.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.EntityDetailTest.text;
import static com.obsatix.club21android.NearbyTest.nearbyDetail;
import static com.obsatix.club21android.NearbyTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obsatix.club21android.dialog.DialogAskingSignIn;

/** An entity's comments; without a member the app asks to sign in, then the member's comment is listed. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void commentsListedSignInAskedThenMemberPostsOne() {
		ShopDetailViewActivity detail = nearbyDetail(1.2838, 103.8591, "Saffron Table");
		View page = page(detail, "Saffron Table");
		// The count is filled in only after a reply arrives, so the test waits for non-empty text;
		// parsing empty text would throw NumberFormatException.
		TestSupport.waitFor(() -> !text(page, R.id.lblComment).isEmpty());
		int count = Integer.parseInt(text(page, R.id.lblComment));
		page.findViewById(R.id.btnComment).performClick();
		Intent intent = Screens.next(detail);
		assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
		CommentActivity comments = controller.get();
		ViewGroup list = (ViewGroup) comments.findViewById(R.id.commentLayout);
		// The waitFor result is not asserted; the assertEquals that follows reports both counts if
		// the list never reaches the expected size.
		TestSupport.waitFor(() -> list.getChildCount() == count);
		assertEquals(count, list.getChildCount());
		// Rows run newest first, so the oldest stored comment sits at index count - 1.
		View oldest = list.getChildAt(count - 1);
		assertEquals("RAVI NAIR", text(oldest, R.id.lblCustomerName));
		assertEquals("The tasting menu is worth it.", text(oldest, R.id.lblComment));

		// Not signed in: sending asks to sign in, and "log in" opens the member login for this page.
		String message = "Curry & rice, lovely " + System.nanoTime();
		Screens.type(comments, R.id.txtComment, message);
		comments.findViewById(R.id.btnSubmit).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof DialogAskingSignIn);
		ask.findViewById(R.id.btnLogIn).performClick();
		MemberScreens.signInFrom(comments, 3, "SG1000004", "daniel1234");

		// Back on the comments, the member's comment is sent and listed first.
		controller.pause().resume();
		assertEquals("HELLO Daniel Goh,", text(comments.findViewById(R.id.club21Layout), R.id.lblHello));
		// The text typed before sign-in is still in the field, so this click sends it unchanged.
		comments.findViewById(R.id.btnSubmit).performClick();
		TestSupport.waitFor(() -> list.getChildCount() == count + 1);
		assertEquals(count + 1, list.getChildCount());
		assertEquals("DANIEL GOH", text(list.getChildAt(0), R.id.lblCustomerName));
		assertEquals(message, text(list.getChildAt(0), R.id.lblComment));
		// The expected date uses the row's pattern in English: month name, day without padding and
		// four-digit year, taken from the clock at check time.
		assertEquals(new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(new Date()), text(list.getChildAt(0), R.id.lblDate));
	}
}
