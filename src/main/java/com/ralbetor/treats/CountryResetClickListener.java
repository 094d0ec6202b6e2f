/*
 * Click handler that reloads the saved country code from the "countrycode" preferences, empties
 * the country and card-type name lists, and then opens the card type dialog, or shows a toast when
 * there is no network.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class CountryResetClickListener implements View.OnClickListener {
	final AppSettings  settings;
	
	CountryResetClickListener(AppSettings appSettings) {
		this.settings = appSettings;
	}

	@Override
	public final void onClick(View v) {
		settings.countryButton.setTag("1");
		settings.countryPrefs = settings.getSharedPreferences("countrycode", Context.MODE_PRIVATE);
		// Yields an empty string when no country has been saved yet.
		settings.countryCode = settings.countryPrefs.getString("country", "");
		settings.countryNames.clear();
		settings.cardTypeNames.clear();
		
		if (settings.isNetworkAvailable())
		{
		 settings.showCardTypeDialog();
		}
		else
		{
		 Toast.makeText(settings, "No internet connection!", Toast.LENGTH_SHORT).show();
		}
	}
}
