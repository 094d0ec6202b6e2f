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
		mapView.doneButton.setVisibility(View.GONE);
		// The tag set when the picker opened chooses the target: "1" updates wantoButton and "2"
		// updates worldButton. A null tag throws here.
		if (mapView.doneButton.getTag().toString().equals("1")) {
			mapView.wantoButton.setText(String.valueOf(mapView.categoryPickerValues[mapView.numberPicker.getValue()]));
		}
		if (mapView.doneButton.getTag().toString().equals("2")) {
			mapView.worldButton.setText(String.valueOf(mapView.countryItems[mapView.numberPicker.getValue()]));
		}
	}
	
}
