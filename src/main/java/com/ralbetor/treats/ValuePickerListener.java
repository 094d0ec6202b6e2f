package com.ralbetor.treats;

import android.widget.NumberPicker;

final class ValuePickerListener implements NumberPicker.OnValueChangeListener {
	final PromotionMapView mapView;

	ValuePickerListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	/**
	 * Reads the picker's current value, not newVal. That value must be a valid index into
	 * countryItems.
	 */
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		//Display the newly selected option from picker
		mapView.worldButton.setText(String.valueOf(mapView.countryItems[mapView.numberPicker.getValue()]));
	}
}
