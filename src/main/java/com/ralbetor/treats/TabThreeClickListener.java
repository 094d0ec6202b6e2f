/*
 * Switches the map to the hybrid type, gives the hybrid tab the rect_text_edit background and
 * greys the map and satellite tabs.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

final class TabThreeClickListener implements View.OnClickListener {
	final PromotionMapView mapView;

	TabThreeClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void onClick(View v) {
		// Listener to switch to hybrid mode view
		mapView.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		// The selected tab gets the drawable and the other two the flat grey.
		mapView.mapButton.setBackgroundColor(Color.parseColor("#C0C0C0"));
		mapView.satelliteButton.setBackgroundColor(Color.parseColor("#C0C0C0"));
		mapView.hybridButton.setBackgroundResource(R.drawable.rect_text_edit);
	}
}
