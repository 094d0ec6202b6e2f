/*
 * Opens the shared picker with the fixed region list and tags Done with "2", so DoneClickListener
 * writes the pick onto the world button.
 */
package com.ralbetor.treats;

import android.view.View;

final class WorldButtonListener
implements View.OnClickListener {
    final PromotionFilterFragment fragment;

    WorldButtonListener(PromotionFilterFragment promotionFilterFragment) {
        this.fragment = promotionFilterFragment;
    }

    public final void onClick(View view) {
        this.fragment.picker.setVisibility(View.VISIBLE);
        this.fragment.doneButton.setVisibility(View.VISIBLE);
        this.fragment.showRegionPicker();
        this.fragment.doneButton.setTag("2");
    }
}
