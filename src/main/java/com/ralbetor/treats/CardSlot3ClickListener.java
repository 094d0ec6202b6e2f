/*
 * Sets selector tag "c3" so CardClearClickListener finds slot three, then shows the card type
 * dialog.
 */
package com.ralbetor.treats;

import android.view.View;

final class CardSlot3ClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;
	
	CardSlot3ClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectorView.setTag("c3");					
		activity.showCardTypeDialog();			
	}
}
