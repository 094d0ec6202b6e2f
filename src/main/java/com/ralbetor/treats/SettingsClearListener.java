package com.ralbetor.treats;

import android.view.View;

/**
 * Empties both settings lists, then calls reloadSettings with both lists empty.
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
    this.settings.itemList.clear();
    this.settings.valueList.clear();
    this.settings.reloadSettings();
  }
  final AppSettings settings;
}
