/*
 * Opens CardListApplyNow from the card detail screen with a plain intent that carries no extras.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class DetailApplyClickListener implements View.OnClickListener {
	
	final CardListDetail activity;

	DetailApplyClickListener(final CardListDetail activity) {
		this.activity = activity;		
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(activity, CardListApplyNow.class);
		activity.startActivity(it);	
	}
}
