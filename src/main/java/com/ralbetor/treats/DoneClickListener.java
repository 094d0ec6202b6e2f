/*
 * Hides the shared picker and the Done button, then uses Done's tag to write the picked label onto
 * the category button ("1") or the world button ("2"); any other tag only hides them.
 */
package com.ralbetor.treats;

import android.view.View;

final class DoneClickListener
implements View.OnClickListener {
    final PromotionFilterFragment fragment;

    DoneClickListener(PromotionFilterFragment promotionFilterFragment) {
        this.fragment = promotionFilterFragment;
    }

    public final void onClick(View view) {
        this.fragment.picker.setVisibility(View.GONE);
        this.fragment.doneButton.setVisibility(View.GONE);
        if (this.fragment.doneButton.getTag().toString().equals("1")) {
            // Picker position indexes displayValues, the same array CategoryPickerListener uses.
            this.fragment.wantoButton.setText(String.valueOf(this.fragment.displayValues[this.fragment.picker.getValue()]));
        }
        if (!this.fragment.doneButton.getTag().toString().equals("2")) return;
        // Uses the same regionOptions index as RegionPickerListener, so the label matches what the
        // picker showed.
        this.fragment.worldButton.setText(String.valueOf(this.fragment.regionOptions[this.fragment.picker.getValue()]));
    }
}
