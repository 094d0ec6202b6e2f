/*
 * Click handler on the Tutorial_T6 page that leaves the tutorial for promotions: it replaces
 * content_frame with a new PromotionFragment2 tagged "Promotion" through the page's fragment
 * manager, retitles the action bar, records the analytics event and view, and clears the
 * navigation drawer's highlight.
 */
package com.ralbetor.treats;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class Tutorial6PromoClickListener implements View.OnClickListener {
	final Tutorial_T6 tutorial;
	
	Tutorial6PromoClickListener(Tutorial_T6 tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public final void onClick(View view) {
		PromotionFragment2 promofragment = new PromotionFragment2();
		FragmentManager fragmentManager = tutorial.getFragmentManager();
		// The transaction is not added to the back stack.
		fragmentManager.beginTransaction().replace(R.id.content_frame, promofragment, "Promotion").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
		tutorial.getActivity().getActionBar().setTitle("Promotions");
       AnalyticsTracker.getInstance().trackEvent("left", "", "");
       AnalyticsTracker.getInstance().trackView("list");
       NavigationDrawerFragment.unhighlight(NavigationDrawerFragment.lastSelectedView);
	}
}
