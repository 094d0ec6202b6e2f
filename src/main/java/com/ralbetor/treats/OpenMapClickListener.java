/*
 * Starts the PromotionMapView activity from PromotionFragment when the map button is tapped; the
 * fragment attaches this listener and then hides that button.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class OpenMapClickListener implements View.OnClickListener {
	final PromotionFragment fragment;

	OpenMapClickListener(final PromotionFragment fragment) {
		this.fragment = fragment;
	}

	// shows promotions on a map
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(this.fragment.getActivity(),
				PromotionMapView.class);
		this.fragment.startActivity(intent);
	}
}
