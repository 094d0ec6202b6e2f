/*
 * Opens the cardholder dialog with selector tag "1", so UserTypeSaveClickListener does not go on
 * to the card type dialog after "Yes".
 */
package com.ralbetor.treats;

import android.view.View;

final class CardTypeSubOneClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;
	
	CardTypeSubOneClickListener(final CardTypeMain activity) {
		this.activity = activity;		
	}

	@Override
	public final void onClick(View v) {
		activity.selectorView.setTag("1");		
		activity.showCardholderDialog();
	}
}
