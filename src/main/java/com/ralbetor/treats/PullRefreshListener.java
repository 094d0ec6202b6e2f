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
        // 0x80011 is FORMAT_ABBREV_ALL (0x80000) | FORMAT_SHOW_DATE (0x10) | FORMAT_SHOW_TIME
        // (0x1).
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), 0x80011);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if(fragment.isNetworkAvailable())
        {
        	// Re-reads direction and country first, so the refresh uses current values.
        	fragment.loadCountryCode();
            new RefreshPromoTask(fragment, (byte)0).execute(new Void[0]);
        } else
        {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.getActivity(), "Internet connection is required!", 0).show();
        }
    }

    PullRefreshListener(PromotionFragment2 promotionfragment2)
    {
    	fragment = promotionfragment2;
    }

    final PromotionFragment2 fragment;
}
