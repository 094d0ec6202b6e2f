/*
 * Mirrors each country picker change into detectedCountryText, reading the picker's current value,
 * not newVal, as an index into countryItems.
 */
package com.ralbetor.treats;

import android.widget.NumberPicker;

final class CountryPickerValueListener
  implements NumberPicker.OnValueChangeListener
{
  final AppSettings settings;

  CountryPickerValueListener(AppSettings appSettings)
  {
    settings = appSettings;
  }
  
  public final void onValueChange(NumberPicker picker, int oldVal, int newVal)
  {
    settings.detectedCountryText.setText(String.valueOf(settings.countryItems[settings.countryPicker.getValue()]));
  }
}
