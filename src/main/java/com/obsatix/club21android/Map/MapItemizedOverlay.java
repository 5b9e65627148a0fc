package com.obsatix.club21android.Map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import java.util.ArrayList;

public class MapItemizedOverlay
extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> overlays = new ArrayList();
	private Context context;

	public MapItemizedOverlay(Drawable defaultMarker, Context context) {
		super(boundCenterBottom(defaultMarker));
		this.context = context;
	}

	public void addOverlay(OverlayItem overlay) {
		this.overlays.add(overlay);
		this.populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return this.overlays.get(i);
	}

	@Override
	public int size() {
		return this.overlays.size();
	}
}
