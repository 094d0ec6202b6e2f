/*
 * Click listener for the promotion fragment whose click handler does nothing.
 */
package com.ralbetor.treats;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final PromotionFragment2 fragment;

	NoOpClickListener(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	@Override
	public final void onClick(View view) {
	}
}
