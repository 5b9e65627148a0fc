package com.obsatix.club21android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T1ScratchTest {
	@Before public void setUp() { TestSupport.startServer(); Club21Activity.COUNTRY_ID = 6; }

	void dump(View v, String ind) {
		if (v instanceof TextView && v.getVisibility()==View.VISIBLE) System.out.println(ind + ((TextView) v).getText());
		if (v instanceof android.view.ViewGroup && !(v instanceof AdapterView)) { android.view.ViewGroup g=(android.view.ViewGroup)v; for (int i=0;i<g.getChildCount();i++) dump(g.getChildAt(i), ind+" "); }
	}

	@Test public void search() {
		OurBrandActivity b = Robolectric.buildActivity(OurBrandActivity.class).setup().get();
		final ListView list = b.findViewById(R.id.ourbrandlist);
		assertTrue(TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE));
		EditText s = b.findViewById(R.id.txtSearch);
		s.setText("harbour");
		System.out.println("search harbour: " + list.getAdapter().getCount());
		s.setText("");
		System.out.println("search cleared: " + list.getAdapter().getCount());
	}

	@Test public void earlyTyping() {
		OurBrandActivity b = Robolectric.buildActivity(OurBrandActivity.class).create().get();
		EditText s = b.findViewById(R.id.txtSearch);
		try { s.setText("a"); System.out.println("early typing ok: '" + s.getText() + "'"); } catch (Throwable t) { System.out.println("early typing: " + t); }
	}

	void module(int id, int country) {
		Club21Activity.COUNTRY_ID = country;
		Intent i = new Intent().putExtra("module_id", id);
		final ModuleHeaderListActivity h = Robolectric.buildActivity(ModuleHeaderListActivity.class, i).setup().get();
		final LinearLayout rows = h.findViewById(R.id.moduleHeaderListLayout);
		TestSupport.waitFor(() -> rows.getChildCount() > 0);
		System.out.println("=== module " + id + "/" + country);
		dump(h.getWindow().getDecorView(), "");
		for (int r = 0; r < rows.getChildCount(); r++) {
			rows.getChildAt(r).performClick();
			Intent n = shadowOf(h).getNextStartedActivity();
			System.out.println("row " + r + " -> " + n.getComponent().getShortClassName());
			if (n.getComponent().getClassName().endsWith("ModuleListActivity")) {
				ModuleListActivity l = Robolectric.buildActivity(ModuleListActivity.class, n).setup().get();
				dump(l.findViewById(R.id.club21ModuleList), "   ");
			} else if (n.getComponent().getClassName().endsWith("ModuleGridViewActivity")) {
				ModuleGridViewActivity g = Robolectric.buildActivity(ModuleGridViewActivity.class, n).setup().get();
				GridView gv = g.findViewById(R.id.gridView1);
				System.out.println("   grid " + gv.getAdapter().getCount());
			}
		}
	}

	@Test public void modules() {
		module(1, 6); module(10, 6); module(2, 6); module(11, 6); module(1, 8); module(10, 8); module(7, 8); module(11, 8);
	}
}
