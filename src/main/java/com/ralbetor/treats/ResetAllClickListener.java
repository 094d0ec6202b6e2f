/*
 * Starts the selection over. It clears the country and card type lists, resets countryView's slot
 * tag to "1" and the selector tag to "0", hides the shown choices and opens the country dialog.
 */
package com.ralbetor.treats;

import android.view.View;

final class ResetAllClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;

	ResetAllClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.countryList.clear();
		activity.cardTypeList.clear();
		activity.countryView.setTag("1");
		activity.selectorView.setTag("0");
		activity.countryView.setVisibility(View.INVISIBLE);
		activity.userTypeView.setVisibility(View.INVISIBLE);
		// Slot one keeps its space because it uses INVISIBLE; slots two to five use GONE.
		activity.cardSlot1.setVisibility(View.INVISIBLE);
		activity.cardSlot2.setVisibility(View.GONE);
		activity.cardSlot3.setVisibility(View.GONE);
		activity.cardSlot4.setVisibility(View.GONE);
		activity.cardSlot5.setVisibility(View.GONE);
		activity.showCountryDialog();	
	}
}
