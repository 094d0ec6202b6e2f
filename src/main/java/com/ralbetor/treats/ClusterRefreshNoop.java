/*
 * Answers the list's last-item-visible event by doing nothing, so reaching the bottom loads no
 * more clusters.
 */
package com.ralbetor.treats;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ClusterRefreshNoop implements PullToRefreshBase.OnLastItemVisibleListener {
	final PromotionAR_ClusterList activity;
	
	ClusterRefreshNoop(PromotionAR_ClusterList activity) {
		this.activity =  activity;
    }
	
	@Override
	public final void onLastItemVisible() {
	    //Do Nothing
	}
}
