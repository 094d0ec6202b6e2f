/*
 * Turns the add button into confirm and next buttons for the current slot held in countryView's
 * tag. Both new listeners get this one, so they reach the same activity.
 */
package com.ralbetor.treats;

import android.view.View;
import android.widget.LinearLayout;

final class CardAddClickListener implements View.OnClickListener {

	final CardTypeMain activity;

	CardAddClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {					
		activity.addButton.setVisibility(View.INVISIBLE);
		activity.confirmButton.setVisibility(View.VISIBLE);
		activity.nextButton.setVisibility(View.VISIBLE);
		// last slot: no next card, confirm fills the row
		if (activity.countryView.getTag().equals("5")) {
			activity.nextButton.setVisibility(View.GONE);
			activity.confirmButton.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		// New listeners are made on each click and replace the earlier ones.
		activity.confirmButton.setOnClickListener(new CardConfirmClickListener(this));
		activity.nextButton.setOnClickListener(new CardNextClickListener(this));			
	}
}
