/*
 * Handles a pull to refresh. The header shows the current date and time as the last update. With a
 * network, the country is reloaded and CardListDelayTask fetches the list again; without one, a
 * toast asks for a connection.
 */
package com.ralbetor.treats;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CardListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final CardListFragment fragment;

	CardListRefreshListener(final CardListFragment fragment) {
		this.fragment = fragment;
	}	

	@Override
	public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		// FORMAT_ABBREV_ALL shortens month and weekday names in the label.
		String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (fragment.isNetworkAvailable()) {						
			// Reloads the country first, then fetches again after the delay task's one-second pause.
			fragment.loadCountryCode();
			new CardListDelayTask(fragment).execute();
		} else Toast.makeText(fragment.getActivity(), "Internet connection is required!", Toast.LENGTH_SHORT).show();
	}	
}
