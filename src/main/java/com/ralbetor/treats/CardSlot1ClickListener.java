/*
 * Marks slot one as the target with selector tag "c1", which CardClearClickListener reads, then
 * shows the card type dialog.
 */
package com.ralbetor.treats;

import android.view.View;

final class CardSlot1ClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;
	
	CardSlot1ClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectorView.setTag("c1");					
		activity.showCardTypeDialog();			
	}
}
