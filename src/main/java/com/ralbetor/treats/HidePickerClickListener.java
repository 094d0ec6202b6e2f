package com.ralbetor.treats;

import android.view.View;

final class HidePickerClickListener implements View.OnClickListener {
	final PromotionMapView mapView;

	HidePickerClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}
	
	@Override
	public final void onClick(View v) {
		mapView.numberPicker.setVisibility(View.GONE);
		mapView.pickerLayout.setVisibility(View.GONE);
		// The tag set when the picker opened chooses the target: "1" updates distanceText and "2"
		// updates valueText. A null tag throws here.
		if (mapView.pickerLayout.getTag().toString().equals("1")) {
			mapView.distanceText.setText(String.valueOf(mapView.distanceOptions[mapView.numberPicker.getValue()]));
		}
		if (mapView.pickerLayout.getTag().toString().equals("2")) {
			mapView.valueText.setText(String.valueOf(mapView.valueOptions[mapView.numberPicker.getValue()]));
		}
	}
	
}
