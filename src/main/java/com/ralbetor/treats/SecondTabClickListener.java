/*
 * Tags the country button with "3" and reloads the saved country code, which is empty when none is
 * stored. It then clears both name lists so new loads start empty, and opens the card type dialog,
 * or shows a toast when offline.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class SecondTabClickListener
        implements View.OnClickListener {
    final AppSettings settings;

    SecondTabClickListener(AppSettings appSettings) {
        settings = appSettings;
    }

    public final void onClick(View view) {
        settings.countryButton.setTag("3");
        settings.countryPrefs = settings.getSharedPreferences("countrycode", Context.MODE_PRIVATE);
        settings.countryCode = settings.countryPrefs.getString("country", "");
        settings.countryNames.clear();
        settings.cardTypeNames.clear();
        if (settings.isNetworkAvailable())
            settings.showCardTypeDialog();
        else
            Toast.makeText(settings, "No internet connection!", Toast.LENGTH_SHORT).show();
    }
}
