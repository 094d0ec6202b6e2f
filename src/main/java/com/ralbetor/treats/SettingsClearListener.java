package com.ralbetor.treats;

import android.view.View;

/**
 * Empties both settings lists, then calls showCountryDialog with both lists empty.
 */
final class SettingsClearListener
  implements android.view.View.OnClickListener
{
  SettingsClearListener(AppSettings appSettings)
  {
	this.settings = appSettings;
  }

  public final void onClick(View view)
  {
    this.settings.countryNames.clear();
    this.settings.cardTypeNames.clear();
    this.settings.showCountryDialog();
  }
  final AppSettings settings;
}
