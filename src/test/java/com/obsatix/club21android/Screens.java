package com.obsatix.club21android;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** What the profile, password and sign-up tests share: typing, dialog texts, list pickers. */
public class Screens {

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The messages of every message dialog shown so far in this test. */
	private static List<String> messages() {
		List<String> list = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView lbl = (TextView) d.findViewById(R.id.lblMessage);
			if (lbl != null)
				list.add(lbl.getText().toString());
		}
		return list;
	}

	/** Waits until a dialog with this message has been shown. */
	public static boolean shown(final String message) {
		return TestSupport.waitFor(() -> messages().contains(message));
	}

	/** Waits for the next activity started by a, or null. */
	public static Intent next(final Activity a) {
		final Intent[] got = new Intent[1];
		TestSupport.waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
		return got[0];
	}

	/** Taps the row showing text in the latest list dialog (DialogStringList or DialogObjectList). */
	public static void pick(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(R.id.stringList);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView row = (TextView) adapter.getView(i, null, list).findViewById(R.id.lblStringValue);
			if (text.equals(row.getText().toString())) {
				list.performItemClick(row, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}
}
