/*
 * Receives taps on PromotionFragment's list button; the handler takes no action on a tap.
 */
package com.ralbetor.treats;

import android.view.View;

final class PromotionListClickListener implements View.OnClickListener {
	final PromotionFragment fragment;

	PromotionListClickListener(final PromotionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
	}
}
