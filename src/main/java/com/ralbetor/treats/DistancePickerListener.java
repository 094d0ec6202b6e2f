package com.ralbetor.treats;

import android.widget.NumberPicker;

final class DistancePickerListener implements NumberPicker.OnValueChangeListener {
	final PromotionMapView mapView;

	DistancePickerListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	/**
	 * Reads the picker's current value, not newVal. That value must be a valid index into
	 * categoryPickerValues.
	 */
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		//Display the newly selected option from picker
		mapView.wantoButton.setText(String.valueOf(mapView.categoryPickerValues[mapView.numberPicker.getValue()]));
	}
}
