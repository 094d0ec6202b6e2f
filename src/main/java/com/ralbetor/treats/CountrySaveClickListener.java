/*
 * Saves the chosen country. The "countrycode" preferences are wiped, and the picked name goes
 * through updateCountryCode. The name and countryCode are then stored with is_country and shown in
 * countryView.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.View;

final class CountrySaveClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;

	CountrySaveClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.countryPrefs = activity.getSharedPreferences("countrycode", Context.MODE_PRIVATE);
		activity.countryEditor = activity.countryPrefs.edit();
		activity.countryEditor.clear();
		activity.countryEditor.commit();
		activity.countryName = String.valueOf(activity.countryNames[activity.countryPicker.getValue()]);						
		// This runs before countryCode is written below, so the stored code is the one present
		// after this call with the new countryName.
		activity.updateCountryCode();
		// Unless the selector tag is "1", saving moves straight on to the cardholder picker.
		if (!activity.selectorView.getTag().equals("1")) {
			activity.showCardholderDialog();
		}
		// These puts use the editor cleared above, so only these three keys remain after this
		// commit.
		activity.countryEditor.putBoolean("is_country", true);
		activity.countryEditor.putString("country", activity.countryCode);
		activity.countryEditor.putString("countryname", activity.countryName);						
		activity.countryEditor.commit();
		activity.countryView.setText(activity.countryName);
		activity.countryView.setVisibility(View.VISIBLE);						
	}
}
