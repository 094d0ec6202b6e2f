/*
 * Applies the filter only while a sliding menu is open: it toggles the menu, recomputes the codes
 * and, in "list" view mode, swaps in a new PromotionFragment2 and records the filter.
 */
package com.ralbetor.treats;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class SubmitClickListener
implements View.OnClickListener {
    final PromotionFilterFragment fragment;

    SubmitClickListener(PromotionFilterFragment promotionFilterFragment) {
        this.fragment = promotionFilterFragment;
    }

    public final void onClick(View view) {
        SlidingMenu slidingMenu = ((MainActivity)this.fragment.getActivity()).getSlidingMenu();
        // When neither menu is showing, nothing happens, not even updateSelection.
        if (!slidingMenu.isSecondaryMenuShowing()) {
            if (!slidingMenu.isMenuShowing()) return;
        }
        slidingMenu.toggle();
        this.fragment.updateSelection();
        // Outside "list" mode the codes are updated, but no fragment is replaced and no filter is
        // recorded.
        if (!AnalyticsTracker.getInstance().getViewMode().equals("list")) return;
        FragmentManager fragmentManager = this.fragment.getFragmentManager();
        PromotionFragment2 promotionFragment2 = new PromotionFragment2();
        fragmentManager.beginTransaction().replace(R.id.content_frame, promotionFragment2, "Promotion").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        // commit only schedules the transaction, so this call still runs before the new fragment
        // is created.
        AnalyticsTracker.getInstance().setFilter("right", this.fragment.countryCode, this.fragment.categoryCode);
    }
}
