/*
 * Keeps the card name label in step with the card type picker. It indexes cardTypeNames with the
 * activity's picker value rather than newVal.
 */
package com.ralbetor.treats;

import android.widget.NumberPicker;

final class CardPickerChangeListener implements NumberPicker.OnValueChangeListener {
	
	final CardTypeMain activity;

	CardPickerChangeListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.cardNameView.setText(String.valueOf(activity.cardTypeNames[activity.cardTypePicker.getValue()]));										
	}
}
