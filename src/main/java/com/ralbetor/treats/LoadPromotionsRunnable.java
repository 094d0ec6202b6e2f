/*
 * Starts a fresh promotion list load when the network is available, first giving the fragment a
 * new empty morePromotions list; offline, nothing happens.
 */
package com.ralbetor.treats;

import java.util.ArrayList;
import java.util.HashMap;

final class LoadPromotionsRunnable implements Runnable {
	final PromotionFragment2 fragment;

	LoadPromotionsRunnable(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	@Override
	public final void run() {
		// start the async promotion list task
		if (fragment.isNetworkAvailable()) {
			fragment.morePromotions = new ArrayList<HashMap<String, String>>();
			new PromoListTask(fragment, (byte) 0).execute();
		}
	}
}
