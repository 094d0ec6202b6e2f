package com.ralbetor.treats;

import android.widget.NumberPicker;

final class CountryPickerValueListener
  implements NumberPicker.OnValueChangeListener
{
  final AppSettings settings;

  CountryPickerValueListener(AppSettings paramAppSettings)
  {
    settings = paramAppSettings;
  }
  
  public final void onValueChange(NumberPicker paramNumberPicker, int paramInt1, int paramInt2)
  {
    // Reads the picker itself rather than the callback arguments; the index must stay within
    // countryNames.
    settings.detectedCountryText.setText(String.valueOf(settings.countryItems[settings.countryPicker.getValue()]));
  }
}
