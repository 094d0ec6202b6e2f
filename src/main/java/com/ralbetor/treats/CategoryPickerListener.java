package com.ralbetor.treats;

import android.widget.NumberPicker;

final class CategoryPickerListener
implements NumberPicker.OnValueChangeListener {
    final PromotionFilterFragment fragment;

    CategoryPickerListener(PromotionFilterFragment promotionFilterFragment) {
        this.fragment = promotionFilterFragment;
    }

    /**
     * Updates the category button live while scrolling, using the label at the picker's position
     * in displayValues.
     */
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        this.fragment.wantoButton.setText(String.valueOf(this.fragment.displayValues[this.fragment.picker.getValue()]));
    }
}
