/*
 * Handles a pull-down on the promotions list.
 */
package com.ralbetor.treats;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener
    implements PullToRefreshBase.OnRefreshListener<ListView>
{

    public final void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The pull view's "last updated" label is set to the abbreviated current date and time
        // before the network check, so it changes even when no refresh starts.
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if(fragment.isNetworkAvailable())
        {
        	// Country and beacon mode are read again so the refresh task sees the latest direction
        	// and saved country.
        	fragment.loadCountryCode();
            new RefreshPromoTask(fragment, (byte)0).execute(new Void[0]);
        } else
        {
            Toast.makeText(fragment.getActivity(), "Internet connection is required!", Toast.LENGTH_SHORT).show();
        }
    }

    PullRefreshListener(PromotionFragment2 promotionfragment2)
    {
    	fragment = promotionfragment2;
    }

    final PromotionFragment2 fragment;
}
