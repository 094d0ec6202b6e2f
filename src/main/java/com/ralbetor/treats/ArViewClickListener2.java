/*
 * Click handler that opens the ARview activity from the promotion fragment, using the fragment's
 * activity as the intent's context.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class ArViewClickListener2 implements View.OnClickListener {
	final PromotionFragment2 fragment;

	ArViewClickListener2(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	@Override
	public final void onClick(View view) {

		Intent arviewIntent = new Intent(fragment.getActivity(), ARview.class);
		fragment.startActivity(arviewIntent);
	}
}
