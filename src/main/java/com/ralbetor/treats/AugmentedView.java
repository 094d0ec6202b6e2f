/*
 * Draws augmented-reality markers over the camera view. Each frame it updates every registered
 * item against the canvas and keeps only those that are in range and visible. When the radar flag
 * is on, it pushes overlapping markers downward. It then draws the kept items in reverse order
 * and, if enabled, the pointer renderer. The guard flag and scratch collections are static, so
 * every instance shares them.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.ralbetor.treats.augmented_reality.data.AugmentedRegistry;
import com.ralbetor.treats.augmented_reality.ui.AugmentedItem;
import com.ralbetor.treats.augmented_reality.ui.AugmentedRenderer;

public class AugmentedView extends View {

	/**
	 * Because this flag is shared by every instance, a draw that starts while another is running
	 * is skipped rather than queued.
	 */
	private static final AtomicBoolean drawing = new AtomicBoolean(false);
	private static final AugmentedRenderer renderer = new AugmentedRenderer();

	private static final float[] scratchVector = new float[3];
	private static final List<AugmentedItem> visibleItems = new ArrayList<AugmentedItem>();
	private static final Set<AugmentedItem> overlappedItems = new HashSet<AugmentedItem>();

	public AugmentedView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null && drawing.compareAndSet(false, true)) {
			
			final List<AugmentedItem> items = AugmentedRegistry.getItems();
			
			visibleItems.clear();
			for (AugmentedItem item : items) {
				item.update(canvas);
				if (item.isInRange() && item.isVisible()) {
					visibleItems.add(item);
				}
			}

			if (AugmentedRealityActivity.showRadar) {
				overlappedItems.clear();
				// overlappedItems marks items already placed. A later outer pass then skips them,
				// so no item is shifted twice in one frame.
				for (int i = 0; i < visibleItems.size(); i++) {
					AugmentedItem item1 = visibleItems.get(i);
					if (!item1.isVisible()) {
						overlappedItems.add(item1);
						continue;
					}

					if (overlappedItems.contains(item1)) {
						continue;
					}

					// Each further overlapping item is shifted down one step more
					int overlapNb = 1;
					for (int j = i + 1; j < visibleItems.size(); j++) {
						AugmentedItem item2 = visibleItems.get(j);

						if (!item2.isVisible()) {
							overlappedItems.add(item2);
							continue;
						}

						if (overlappedItems.contains(item2)) {
							continue;
						}
						float d = Math.max(item1.getHeight(),
								item1.getWidth());

						if (item1.isOverlapping(item2)) {
							item2.getLocation()
									.get(scratchVector);
							// Each overlap moves the second item down by a fifth of the first
							// item's larger side times its count. With d = 50, the first
							// overlapping item moves 10 and the second moves 20.
							scratchVector[1] += (float) overlapNb * d / 5.0f;
							item2.getLocation().set(
									scratchVector);
							// The item is updated again so that its screen position reflects the
							// moved location before the later overlap checks.
							item2.update(canvas);
							overlapNb++;
							overlappedItems.add(item2);
						}
					}
					overlappedItems.add(item1);
				}
			}
			// Walking backward draws the first listed item last, so it ends up on top.
			final ListIterator<AugmentedItem> iterator = visibleItems
					.listIterator(visibleItems.size());
			while (iterator.hasPrevious()) {
				final AugmentedItem item = iterator.previous();
				item.draw(canvas);
			}
			if (AugmentedRealityActivity.pointerEnabled) {
				renderer.draw(canvas);
			}
			drawing.set(false);
		}
	}

}
