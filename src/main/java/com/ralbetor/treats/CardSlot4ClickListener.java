/*
 * Selector tag "c4" points a later clear at slot four. showCardTypeDialog is called after the tag
 * is set.
 */
package com.ralbetor.treats;

import android.view.View;

final class CardSlot4ClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;
	
	CardSlot4ClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectorView.setTag("c4");					
		activity.showCardTypeDialog();			
	}
}
