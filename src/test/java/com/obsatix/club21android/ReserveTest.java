/*
 * Tests that a reservation is sent with the signed-in member's profile. privilegeDetail walks from
 * the tab-3 header list to a named group's grid and then to a named entity's detail page, waiting
 * for the headers to load. The test opens the reservation form from that page and submits while
 * signed out, which sends it through member sign-in. It then comes back to find name and phone
 * filled, checks that an empty name is refused, and finally checks that the stub server received
 * the reservation with the entity key and the member's email.
 */
package com.obsatix.club21android;

import static com.obsatix.club21android.EntityDetailTest.text;
import static com.obsatix.club21android.NearbyTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import stubserver.ContentApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obsatix.club21android.Parser.EntityModule;

/** A reservation for a privilege with reservations, sent with the signed-in member's profile. */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** Tab 3 (members' privileges) -> the "Dining" group's grid -> the named entity's detail. */
	private static ShopDetailViewActivity privilegeDetail(String group, String name) {
		// Country and current screen are static values the screens read as they load; screen 7
		// matches the module_id extra passed just below.
		Club21Activity.COUNTRY_ID = 6;
		Club21Activity.currentScreen = 7;
		Intent tab3 = new Intent(RuntimeEnvironment.getApplication(), ModuleHeaderListActivity.class).putExtra("module_id", 7);
		Activity headers = Robolectric.buildActivity(ModuleHeaderListActivity.class, tab3).setup().get();
		ViewGroup rows = (ViewGroup) headers.findViewById(R.id.moduleHeaderListLayout);
		// The lambda cannot assign a local variable, so a one-element array carries the matching
		// row out of it.
		View[] row = new View[1];
		TestSupport.waitFor(() -> {
			for (int i = 0; i < rows.getChildCount(); i++)
				if (text(rows.getChildAt(i), R.id.lblModuleHeaderName).trim().equals(group))
					row[0] = rows.getChildAt(i);
			// If several rows carry the group name, the last one wins. If none matches before
			// waitFor gives up, row[0] stays null and the next lookup throws.
			return row[0] != null;
		});
		Activity grid = NearbyTest.follow(headers, row[0].findViewById(R.id.headerRowLayout), ModuleGridViewActivity.class);
		GridView gridView = (GridView) grid.findViewById(R.id.gridView1);
		int at = -1;
		// The grid adapter's items are EntityModule objects, and the last one whose name matches
		// is the one clicked.
		for (int i = 0; i < gridView.getAdapter().getCount(); i++)
			if (name.equals(((EntityModule) gridView.getAdapter().getItem(i)).getName()))
				at = i;
		gridView.performItemClick(null, at, at);
		// The click starts the detail activity, and Screens.next waits for that intent and takes
		// it from the queue.
		Intent intent = Screens.next(grid);
		ShopDetailViewActivity detail = Robolectric.buildActivity(ShopDetailViewActivity.class, intent).setup().get();
		// Gives the detail pages time to settle before the caller looks one up by name.
		TestSupport.settle(200);
		return detail;
	}

	@Test
	public void reservationSentWithMemberProfileAfterSignIn() {
		ShopDetailViewActivity detail = privilegeDetail("Dining", "Saffron Table");
		View reserveButton = page(detail, "Saffron Table").findViewById(R.id.btnReserve);
		assertEquals(View.VISIBLE, reserveButton.getVisibility());
		reserveButton.performClick();
		Intent intent = Screens.next(detail);
		// The reservation intent carries the entity id as a string extra.
		assertEquals("1301", intent.getStringExtra("EntityID"));
		ActivityController<ReserveSubmition> controller = Robolectric.buildActivity(ReserveSubmition.class, intent).setup();
		ReserveSubmition reserve = controller.get();
		assertEquals("10 Bayfront Avenue", reserve.txtLocation.getText().toString());

		// Not signed in: submitting opens the member login, which returns here.
		reserve.findViewById(R.id.btnSubmit).performClick();
		// Submitting while signed out leads to the member login. signInFrom completes it from the
		// form, using the same screen number 7 that was set above.
		MemberScreens.signInFrom(reserve, 7, "SG1000004", "daniel1234");

		// Back on the form: the member's name and phone are filled from the profile.
		controller.pause().resume();
		TestSupport.waitFor(() -> reserve.txtContact.getText().length() > 0);
		assertEquals("Daniel Goh", reserve.txtName.getText().toString());
		assertEquals("94445555", reserve.txtContact.getText().toString());
		reserve.txtSize.performClick();
		// Screens.pick taps the row with this text in the latest list dialog, which here is the
		// one the size field opened.
		Screens.pick("4");
		assertEquals("4", reserve.txtSize.getText().toString());

		// an empty name is refused without leaving the wait dialog up
		reserve.txtName.setText("");
		reserve.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please enter Name, Contact Number", ShadowToast.getTextOfLatestToast());
		// The refusal must not leave the wait dialog up, so the latest dialog is checked as
		// closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		reserve.txtName.setText("Daniel Goh");

		// the reserve service accepts it (known entity, name and contact given) and the form closes
		reserve.findViewById(R.id.btnSubmit).performClick();
		TestSupport.waitFor(() -> reserve.isFinishing());
		assertEquals("Submit reservation succesfully. Thank you", ShadowToast.getTextOfLatestToast());
		// The newest recorded reservation is taken, so any entries from earlier submits do not
		// affect the check.
		Map<String, String> sent = ContentApi.reservations.get(ContentApi.reservations.size() - 1);
		assertEquals("1301", sent.get("entityKEY"));
		assertEquals("daniel.goh@mail.example", sent.get("email"));
	}
}
