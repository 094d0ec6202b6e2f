/*
 * Waits one second in the background, then on the UI thread resets the fragment's paging state and
 * starts a first-page promotion load.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;

final class RefreshPromoTask extends AsyncTask<Object, Object, Object> {
	final PromotionFragment2 fragment;

	private RefreshPromoTask(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	RefreshPromoTask(PromotionFragment2 promotionFragment, byte ignored) {
		this(promotionFragment);
	}

	private static Void waitOneSecond() {
		try {
			// An interrupt ends the wait early and is ignored.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {

		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return waitOneSecond();
	}

	@Override
	protected final void onPostExecute(Object result) {

		// reset the paging state and reload the promotions
		fragment.promotions.clear();
		fragment.morePromotions.clear();
		// loadState 0 makes PromoListTask replace the list rather than append to it.
		fragment.loadState = 0;
		fragment.viewMode = 0;
		fragment.pageSize = 20;
		fragment.pageNumber = 0;
		new PromoListTask(fragment, (byte) 0).execute();
		// The refresh indicator closes at once, since execute returns before the load ends.
		fragment.promoListView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
