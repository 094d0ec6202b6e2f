/*
 * As the country picker moves, this hides the detected-country notice and shows the name at the
 * picker's value in countryNames; for example, value 0 shows the first name.
 */
package com.ralbetor.treats;

import android.view.View;
import android.widget.NumberPicker;

final class CountryPickerChangeListener implements NumberPicker.OnValueChangeListener {

	final CardTypeMain activity;

	CountryPickerChangeListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.countryDetectedText.setVisibility(View.INVISIBLE);
		activity.detectedCountryText.setText(String.valueOf(activity.countryNames[activity.countryPicker.getValue()]));				
	}
}
