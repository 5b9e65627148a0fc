/*
 * Opens the reserve form and several dialogs and checks their texts and how a choice comes back.
 * The reserve form is built from an intent holding an entity id and a serialized list of
 * locations; its location and party-size fields open list pickers whose item click fills the field
 * and closes the dialog, checked once for each text set. STRING_ID is saved when the test instance
 * is created and put back after each test, since the loop and the message dialog change it.
 */
package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.club21android.Constants.Club21Messages;
import com.obsatix.club21android.Parser.EntityLocation;
import com.obsatix.club21android.dialog.DialogMapLocation;
import com.obsatix.club21android.dialog.DialogShare;

/** The app's message dialogs and pickers open with their texts and report a choice. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * Captured when JUnit creates the instance, before the test body runs, so it holds whatever
	 * value earlier tests left.
	 */
	private final int stringId = Club21Activity.STRING_ID;

	@After
	public void tearDown() {
		Club21Activity.STRING_ID = stringId;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Opens the reserve form as the entity page's reserve button does. */
	private static Activity openReserve() {
		ArrayList<EntityLocation> locations = new ArrayList<EntityLocation>();
		// Only name, address and coordinates are filled; the form shows the first location's
		// address until another is picked.
		locations.add(new EntityLocation("Orchard", "1 Orchard Road", "", "1.30", "103.83", "", "", "", "", ""));
		locations.add(new EntityLocation("Marina", "8 Marina Walk", "", "1.28", "103.85", "", "", "", "", ""));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveSubmition.class);
		intent.putExtra("EntityID", "R1");
		Bundle bundle = new Bundle();
		// The list travels in a Bundle under "entities" as a Serializable, which is the key the
		// form reads its locations from.
		bundle.putSerializable("entities", locations);
		intent.putExtras(bundle);
		return Robolectric.buildActivity(ReserveSubmition.class, intent).setup().get();
	}

	private static void pick(int position) {
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		ListView list = (ListView) picker.findViewById(R.id.stringList);
		// The isShowing checks on either side of the row click show that picking an item is what
		// dismisses the picker.
		shadowOf(list).performItemClick(position);
		assertFalse(picker.isShowing());
	}

	@Test
	public void reservePickersFillTheFormInBothLanguages() {
		for (int language = 0; language < 2; language++) {
			// Club21Activity sets STRING_ID from the chosen country: 0 Singapore, 1 Thailand.
			Club21Activity.STRING_ID = language;
			Activity reserve = openReserve();
			TextView location = (TextView) reserve.findViewById(R.id.edLocation);
			assertEquals("1 Orchard Road", location.getText().toString());
			location.performClick();
			pick(1);
			assertEquals("8 Marina Walk", location.getText().toString());

			TextView size = (TextView) reserve.findViewById(R.id.edSize);
			size.performClick();
			pick(3);
			// The size picker's rows come from TEXT_SIZE for the current language, so position 3
			// fills in that language's fourth entry.
			assertEquals(Club21Messages.TEXT_SIZE[language][3], size.getText().toString());
		}
	}

	@Test
	public void dialogsWithoutCallersOpen() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// With an empty message the message view is hidden and only the title shows.
		DialogMapLocation map = new DialogMapLocation(host, "Orchard", "");
		map.show();
		assertEquals("Orchard", text(map, R.id.lblTitle));
		assertEquals(View.GONE, map.findViewById(R.id.lblMessage).getVisibility());

		final int[] choice = { -1 };
		// The lambda keeps only the last listener argument; cancelling reports 3 there and closes
		// the dialog.
		DialogShare share = new DialogShare(host, (o, id, o2, tag, tag2) -> choice[0] = tag2, 5);
		share.show();
		share.findViewById(R.id.btnCancel).performClick();
		assertEquals(3, choice[0]);
		assertFalse(share.isShowing());

		// Set to 0 so the message dialog, built with only a host, shows the first entry of
		// MSG_FILL_CUSTOMER_OR_EMAIL.
		Club21Activity.STRING_ID = 0;
		MessageDialog message = new MessageDialog(host);
		message.show();
		assertEquals(Club21Messages.MSG_FILL_CUSTOMER_OR_EMAIL[0], text(message, R.id.lblMessage));
		message.findViewById(R.id.btnOK).performClick();
		assertFalse(message.isShowing());
	}
}
