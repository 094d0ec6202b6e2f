/*
 * Handles a pull-to-refresh on the cluster list. It stamps the current date and time as the
 * last-updated label, then either clears the list and starts ClusterDelayTask, which reloads the
 * clusters, or shows a no-connection toast.
 */
package com.ralbetor.treats;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ClusterRefreshListener implements
	PullToRefreshBase.OnRefreshListener<ListView>{
    
final PromotionAR_ClusterList activity;

ClusterRefreshListener(PromotionAR_ClusterList activity) {
	this.activity =  activity;
}

@Override
public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
    final String label = DateUtils.formatDateTime(this.activity, System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    if (this.activity.isNetworkAvailable()) {
    	this.activity.clearList();
    	new ClusterDelayTask(this.activity).execute();
    } else {
    	Toast.makeText(this.activity, "Internet connection is required!", Toast.LENGTH_SHORT).show();
    	// Without this call the refresh indicator would keep spinning, because no task runs to
    	// finish it.
    	refreshView.onRefreshComplete();
    }
}
}
