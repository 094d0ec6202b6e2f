/*
 * Exposes the marker list as a read-only list of items; because it is a view, it follows later
 * additions and re-sorts.
 */
package com.ralbetor.treats.augmented_reality.data;

import com.ralbetor.treats.augmented_reality.ui.AugmentedItem;

import java.util.Collections;
import java.util.List;

/* What the AR view draws: ArData's markers, nearest first. */
public final class AugmentedRegistry {

	private AugmentedRegistry() {
	}

	public static List<AugmentedItem> getItems() {
		// The explicit type argument lets a List<Marker> come back typed as List<AugmentedItem>.
		return Collections.<AugmentedItem>unmodifiableList(ArData.getMarkers());
	}
}
