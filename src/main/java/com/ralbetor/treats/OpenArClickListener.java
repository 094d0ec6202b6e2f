/*
 * Opens the PromotionAR activity from PromotionFragment when its AR button is tapped; the fragment
 * hides that button after attaching this listener.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class OpenArClickListener implements View.OnClickListener {
	final PromotionFragment fragment;

	OpenArClickListener(final PromotionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(this.fragment.getActivity(),
				PromotionAR.class);
		this.fragment.startActivity(intent);
	}
}
