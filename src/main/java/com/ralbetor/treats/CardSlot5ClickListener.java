/*
 * Setting "c5" before showCardTypeDialog lets CardClearClickListener hide slot five and blank
 * cardname5.
 */
package com.ralbetor.treats;

import android.view.View;

final class CardSlot5ClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;
	
	CardSlot5ClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectorView.setTag("c5");					
		activity.showCardTypeDialog();			
	}
}
