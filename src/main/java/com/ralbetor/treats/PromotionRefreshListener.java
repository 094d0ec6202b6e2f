/*
 * Handles a pull-to-refresh on the favourites list. It stamps the pull header with the current
 * abbreviated date and time, then reloads through FavouritesDelayTask when a network is available,
 * or shows a toast otherwise.
 */
package com.ralbetor.treats;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PromotionRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final PromotionFragment fragment;

	PromotionRefreshListener(final PromotionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		final String label = DateUtils.formatDateTime(
				this.fragment.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The label is set before the network check, so it changes even when no reload starts.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (this.fragment.isNetworkAvailable()) {
			// Do work to refresh the list here.
			new FavouritesDelayTask(this.fragment, (byte) 0).execute();
		} else {
			Toast.makeText(this.fragment.getActivity(),
					"Internet connection is required!", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
