/*
 * Adds promotion ids and a merchant id to a drawn item, plus a hit test that uses the screen box
 * computed by the last update.
 */
package com.ralbetor.treats.augmented_reality.marker;

import com.ralbetor.treats.augmented_reality.ui.AugmentedItem;

/* A merchant on the AR screen, with its promotions' ids (several make a cluster) and its id. */
public class Marker extends AugmentedItem {

	public final String promoIds, merchantId;

	public Marker(String name, double latitude, double longitude, double altitude, String promoIds, String merchantId) {
		super(name, latitude, longitude, altitude);
		this.promoIds = promoIds;
		this.merchantId = merchantId;
	}

	public boolean containsPoint(float x, float y) {
		float[] p = new float[3];
		getLocation().get(p);
		// The point must fall inside the label box centred on the projected position: with width
		// 100 at x 200, any x from 150 to 250 hits. Items out of range or off screen never hit.
		return isInRange() && isVisible() && Math.abs(x - p[0]) * 2 <= getWidth() && Math.abs(y - p[1]) * 2 <= getHeight();
	}
}
