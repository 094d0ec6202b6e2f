/*
 * Handles the country dialog's confirm button: it closes the dialog, wipes the countrycode
 * preferences, stores the picked country's name and code, and shows the name on the country
 * button.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.View;

final class CountryPickerConfirmListener
  implements View.OnClickListener
{
  final AppSettings settings;

  CountryPickerConfirmListener(AppSettings appSettings)
  {
    settings = appSettings;
  }
  
  public final void onClick(View view)
  {
    settings.dialog.dismiss();
    settings.countryPrefs = settings.getSharedPreferences("countrycode", Context.MODE_PRIVATE);
    settings.countryPrefsEditor = settings.countryPrefs.edit();
    // Clearing and committing first leaves only the three keys written below in that file.
    settings.countryPrefsEditor.clear();
    settings.countryPrefsEditor.commit();
    // The picker value indexes countryItems, so its range must stay within the array.
    settings.selectedCountry = settings.countryName = String.valueOf(settings.countryItems[settings.countryPicker.getValue()]);
    // Maps selectedCountry to selectedCountryCode, which is stored below.
    settings.resolveCountryCode();
    settings.countryPrefsEditor.putBoolean("is_country", true);
    settings.countryPrefsEditor.putString("country", settings.selectedCountryCode);
    settings.countryPrefsEditor.putString("countryname", settings.countryName);
    // apply queues the write, and the commit after it writes synchronously, so the values are
    // stored when onClick returns.
    settings.countryPrefsEditor.apply();
    settings.countryPrefsEditor.commit();
    settings.countryButton.setText(settings.countryName);
    MainMenuActivity.trackSettingCountry(settings.countryName);
  }
}
