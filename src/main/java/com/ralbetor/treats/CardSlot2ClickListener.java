/*
 * Tags the selector "c2" so that a later clear acts on slot two, then calls showCardTypeDialog.
 */
package com.ralbetor.treats;

import android.view.View;

final class CardSlot2ClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;
	
	CardSlot2ClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectorView.setTag("c2");					
		activity.showCardTypeDialog();			
	}
}
