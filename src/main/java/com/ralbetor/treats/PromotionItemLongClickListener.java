/*
 * Stores the long-pressed row's list position in PromotionFragment.selectedPosition, which
 * removeSelectedPromo later turns into a promoData index by subtracting one. Returning true marks
 * the long press as handled.
 */
package com.ralbetor.treats;

import android.view.View;
import android.widget.AdapterView;

final class PromotionItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final PromotionFragment fragment;

	PromotionItemLongClickListener(final PromotionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		PromotionFragment.selectedPosition = position;
		return true;
	}
}
