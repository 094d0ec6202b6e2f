/*
 * Gives the submit button a pressed look by changing its background colour on touch down and
 * restoring it on release or cancel.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sets the background to "#237EA0" on ACTION_DOWN and to "#33B5E5" on ACTION_UP or ACTION_CANCEL.
 */
final class SubmitTouchListener
implements View.OnTouchListener {
    final PromotionFilterFragment fragment;

    SubmitTouchListener(PromotionFilterFragment promotionFilterFragment) {
        this.fragment = promotionFilterFragment;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.submitButton.setBackgroundColor(Color.parseColor("#237EA0"));
            // Returning false leaves the event unconsumed, so the button's click handling still
            // runs.
            return false;
        }
        // Moves and any other actions leave the colour as it is.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL) return false;
        this.fragment.submitButton.setBackgroundColor(Color.parseColor("#33B5E5"));
        return false;
    }
}
