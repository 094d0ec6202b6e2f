/*
 * Each time the picker moves, this shows the cardholder option at the picker's current value in
 * cardholderDetectedText. It reads the activity's picker rather than newVal.
 */
package com.ralbetor.treats;

import android.widget.NumberPicker;

final class UserTypePickerChangeListener implements NumberPicker.OnValueChangeListener {
	
	final CardTypeMain activity;

	UserTypePickerChangeListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.cardholderDetectedText.setText(String.valueOf(activity.cardholderOptions[activity.cardholderPicker.getValue()]));				
	}
}
