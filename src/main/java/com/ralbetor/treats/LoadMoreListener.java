/*
 * Loads the next page of promotions when the last row of the list becomes visible.
 */
package com.ralbetor.treats;

import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LoadMoreListener
    implements PullToRefreshBase.OnLastItemVisibleListener
{

    public final void onLastItemVisible()
    {
    	// With viewMode 1, reaching the end of the list loads nothing.
    	if(fragment.viewMode == 1)
        	return;
        if(fragment.isNetworkAvailable())
        {
        	fragment.loadMoreBar.setVisibility(View.VISIBLE);
        	fragment.loadingText.setVisibility(View.VISIBLE);
            // The position is stored plus one; for example, a first visible position of 12 stores
            // 13. The page number is raised before the task starts, so the task requests the new
            // page.
            fragment.firstVisible = 1 + fragment.promoListView.getRefreshableView().getFirstVisiblePosition();
            fragment.pageNumber++;
            fragment.loadState = 1;
            new PromoListTask(fragment, (byte)0).execute(new Void[0]);
        } else
        {
            Toast.makeText(fragment.getActivity(), "Internet connection is required!", Toast.LENGTH_SHORT).show();
        }
    }

    LoadMoreListener(PromotionFragment2 promotionfragment2)
    {
    	fragment = promotionfragment2;
    }

    final PromotionFragment2 fragment;
}
