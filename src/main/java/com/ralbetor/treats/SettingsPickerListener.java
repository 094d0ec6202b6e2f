package com.ralbetor.treats;

import android.widget.NumberPicker;

final class SettingsPickerListener
implements NumberPicker.OnValueChangeListener {
    final AppSettings settings;

    SettingsPickerListener(AppSettings appSettings) {
        this.settings = appSettings;
    }

    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Mirrors the picker position into detectedCardTypeText, so the picker range must stay
        // inside settings.cardTypeItems.
        this.settings.detectedCardTypeText.setText(String.valueOf(this.settings.cardTypeItems[this.settings.cardTypePicker.getValue()]));
    }
}
