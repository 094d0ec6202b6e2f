/*
 * Opens the country dialog with selector tag "1", which stops CountrySaveClickListener from going
 * on to the cardholder dialog.
 */
package com.ralbetor.treats;

import android.view.View;

final class CardTypeOneClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;
	
	CardTypeOneClickListener(final CardTypeMain activity) {
		this.activity = activity;		
	}

	@Override
	public final void onClick(View v) {
		activity.selectorView.setTag("1");		
		activity.showCountryDialog();
	}
}
