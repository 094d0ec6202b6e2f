/*
 * Mirrors the card-holder picker's current choice into the settings screen's text view whenever
 * the picker value changes.
 */
package com.ralbetor.treats;

import android.widget.NumberPicker;

final class NumberPickerListener implements NumberPicker.OnValueChangeListener {
	final AppSettings settings;

	NumberPickerListener(AppSettings appsettings) {
		super();
		settings = appsettings;
	}

	public final void onValueChange(NumberPicker picker, int oldVal,
			int newVal) {
		// Uses the picker's current value rather than newVal as the index into yesNoOptions.
		settings.detectedCardHolderText.setText(String
				.valueOf(settings.yesNoOptions[settings.cardHolderPicker.getValue()]));
	}
}
