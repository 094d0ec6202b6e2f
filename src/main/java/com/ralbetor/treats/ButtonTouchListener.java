/*
 * Darkens the map's submit button while it is pressed and restores the lighter colour on release
 * or cancel.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener implements View.OnTouchListener {
	final PromotionMapView mapView;

	ButtonTouchListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			mapView.submitButton.setBackgroundColor(Color.parseColor("#237EA0"));
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP
				|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			mapView.submitButton.setBackgroundColor(Color.parseColor("#33B5E5"));
		}
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs.
		return false;
	}
}
