package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Used by the member-screen tests: signs in through the app's own login and opens the screens it starts. */
public class MemberScreens {

	/** Signs in on the member login tab and returns the profile screen the app opens, with its own extras. */
	public static MemberProfileActivity login(String customerNo, String password) {
		TestSupport.startServer();
		MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.txtCustomerName)).setText(customerNo);
		((EditText) login.findViewById(R.id.txtEmail)).setText("");
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		login.findViewById(R.id.btnlogIn).performClick();
		return (MemberProfileActivity) follow(login);
	}

	/** The member login a screen opens for a signed-out member: signs in there and waits until it closes. */
	public static void signInFrom(Activity from, int fromPage, String customerNo, String password) {
		Intent loginIntent = Screens.next(from);
		assertEquals(MemberLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		assertEquals(fromPage, loginIntent.getIntExtra("FROM_PAGE", 0));
		final MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class, loginIntent).setup().get();
		Screens.type(login, R.id.txtCustomerName, customerNo);
		Screens.type(login, R.id.txtEmail, "");
		Screens.type(login, R.id.txtPassword, password);
		login.findViewById(R.id.btnlogIn).performClick();
		assertTrue(TestSupport.waitFor(() -> login.isFinishing()));
	}

	/** Clicks a view and builds the activity the click starts, from the intent the app made. */
	public static Activity open(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return follow(from);
	}

	/** Builds the activity the given one has just started, from the intent the app made. */
	public static Activity follow(final Activity from) {
		if (!TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null))
			throw new AssertionError("no screen started; last dialog: " + message());
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The message of the latest dialog the app showed, or null. */
	public static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing() || d.findViewById(R.id.lblMessage) == null)
			return null;
		return ((TextView) d.findViewById(R.id.lblMessage)).getText().toString();
	}

	/** Waits until the latest dialog shows a message containing the text; returns that message. */
	public static String awaitMessage(final String part) {
		TestSupport.waitFor(() -> message() != null && message().contains(part));
		return message();
	}

	/** Picks the row showing the label in a list dialog (DialogStringList, DialogObjectList). */
	public static void pick(Dialog d, String label) {
		click((ListView) d.findViewById(R.id.stringList), label);
	}

	/** Taps the first row of a list showing the label. */
	public static void click(ListView list, String label) {
		View row = row(list, label);
		int i = (Integer) row.getTag(R.id.stringList);
		list.performItemClick(row, i, i);
	}

	/** The first row of a list showing the label, as the adapter builds it. */
	public static View row(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row).contains(label)) {
				row.setTag(R.id.stringList, i);
				return row;
			}
		}
		throw new AssertionError(label + " not offered: " + text(list));
	}

	/** All texts shown under a view, list rows included. */
	public static String text(View v) {
		StringBuilder b = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				b.append(text(list.getAdapter().getView(i, null, list))).append('\n');
		} else if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}
}
