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
		mapView.doneButton.setVisibility(View.VISIBLE);
		// Fills the picker with the countries, with no network check, unlike the filter button.
		mapView.setupCountryPicker();
		// the tag tells the picker which value to apply when it is closed
		mapView.doneButton.setTag("2");
	}
}
