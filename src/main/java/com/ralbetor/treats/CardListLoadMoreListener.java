/*
 * When the last row scrolls into view, this shows every loaded row by raising CardListAdapter's
 * shared displayLimit to its list size. It also moves pageIndex from 0 to 1, once.
 */
package com.ralbetor.treats;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CardListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final CardListFragment fragment;

	CardListLoadMoreListener(final CardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLastItemVisible() {		
		if (fragment.pageIndex == 0) {
			fragment.pageIndex = 1;						
		}		
		// show every loaded item
		CardListAdapter.displayLimit = CardListAdapter.cardList.size();
		fragment.adapter.notifyDataSetChanged();		
	}	
}
