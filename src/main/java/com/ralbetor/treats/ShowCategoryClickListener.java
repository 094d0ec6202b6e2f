package com.ralbetor.treats;

import android.view.View;

final class ShowCategoryClickListener implements View.OnClickListener {
	final PromotionMapView mapView;

	ShowCategoryClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void onClick(View v) {
		mapView.numberPicker.setVisibility(View.VISIBLE);
		mapView.pickerLayout.setVisibility(View.VISIBLE);
		// Fills the picker from populateCategories, with no network check, unlike the filter
		// button.
		mapView.populateCategories();
		// the tag tells the picker which value to apply when it is closed
		mapView.pickerLayout.setTag("2");
	}
}
