/*
 * Receives the favourites list's last-item-visible callback; the handler takes no action when the
 * end of the list scrolls into view.
 */
package com.ralbetor.treats;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PromotionLastItemListener implements
		PullToRefreshBase.OnLastItemVisibleListener {
	final PromotionFragment fragment;

	PromotionLastItemListener(final PromotionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLastItemVisible() {
	}
}
