/*
 * Sends each click on to the fragment's showBeaconPrompt.
 */
package com.ralbetor.treats;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final PromotionFragment2 fragment;

	RefreshClickListener(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showBeaconPrompt();
	}
}
