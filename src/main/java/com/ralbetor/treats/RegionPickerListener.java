/*
 * Copies the region label at the picker's current position onto the world button as the user
 * scrolls, reading the position from the fragment's picker rather than from newVal.
 */
package com.ralbetor.treats;

import android.widget.NumberPicker;

final class RegionPickerListener
implements NumberPicker.OnValueChangeListener {
    final PromotionFilterFragment fragment;

    RegionPickerListener(PromotionFilterFragment promotionFilterFragment) {
        this.fragment = promotionFilterFragment;
    }

    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        this.fragment.worldButton.setText(String.valueOf(this.fragment.regionOptions[this.fragment.picker.getValue()]));
    }
}
