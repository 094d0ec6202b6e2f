/*
 * Opens the promotion map screen when a network connection is available, and otherwise shows a
 * short no-connection toast without navigating.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class MapButtonClickListener implements View.OnClickListener {
	final PromotionFragment2 fragment;

	MapButtonClickListener(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	@Override
	public final void onClick(View v) {

		if (fragment.isNetworkAvailable()) {
			// The fragment's activity supplies the intent's context.
			Intent promotionMapIntent = new Intent(fragment.getActivity(), PromotionMapView.class);
			fragment.startActivity(promotionMapIntent);
		} 
		else
		{
			Toast.makeText(fragment.getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
		}
	}
}
