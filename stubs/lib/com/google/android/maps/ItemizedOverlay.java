/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves: only the members the app calls; it draws no tiles but keeps centre, zoom and overlays.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem>
extends Overlay {
	private List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected static Drawable boundCenterBottom(Drawable balloon) {
		int width = balloon.getIntrinsicWidth();
		int height = balloon.getIntrinsicHeight();
		balloon.setBounds(-width / 2, -height, width - width / 2, 0);
		return balloon;
	}

	protected abstract Item createItem(int var1);

	public abstract int size();

	protected final void populate() {
		this.items.clear();
		int count = this.size();
		for (int i = 0; i < count; ++i) {
			this.items.add(this.createItem(i));
		}
	}

	public final Item getItem(int position) {
		return (Item)((OverlayItem)this.items.get(position));
	}

	protected boolean onTap(int index) {
		return false;
	}
}
