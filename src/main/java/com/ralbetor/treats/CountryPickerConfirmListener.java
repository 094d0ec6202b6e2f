package com.ralbetor.treats;

import android.view.View;

final class CountryPickerConfirmListener
  implements View.OnClickListener
{
  final AppSettings settings;

  CountryPickerConfirmListener(AppSettings paramAppSettings)
  {
    settings = paramAppSettings;
  }
  
  public final void onClick(View paramView)
  {
    settings.countryDialog.dismiss();
    settings.countryPrefs = settings.getSharedPreferences("countrycode", 0);
    settings.countryPrefsEditor = settings.countryPrefs.edit();
    // Wipes every key in this preference file before the new selection is written.
    settings.countryPrefsEditor.clear();
    settings.countryPrefsEditor.commit();
    // The picker value indexes countryNames, so its range must stay within the array.
    settings.countryName = String.valueOf(settings.countryNames[settings.countryPicker.getValue()]);
    // Must run before countryCode is stored below.
    settings.resolveCountryCode();
    settings.countryPrefsEditor.putBoolean("is_country", true);
    settings.countryPrefsEditor.putString("country", settings.countryCode);
    settings.countryPrefsEditor.putString("countryname", settings.countryName);
    settings.countryPrefsEditor.apply();
    settings.countryPrefsEditor.commit();
    settings.countryView.setText(settings.countryName);
    MainMenuActivity.trackSettingCountry(settings.countryName);
  }
}
