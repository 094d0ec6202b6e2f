/*
 * Switches the map to the satellite type, gives the satellite tab the rect_text_edit background
 * and greys the map and hybrid tabs.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

final class TabTwoClickListener implements View.OnClickListener {
	final PromotionMapView mapView;

	TabTwoClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void onClick(View v) {
		// Listener to switch to satellite mode view
		mapView.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		// The selected tab gets the drawable and the other two the flat grey.
		mapView.mapButton.setBackgroundColor(Color.parseColor("#C0C0C0"));
		mapView.satelliteButton.setBackgroundResource(R.drawable.rect_text_edit);
		mapView.hybridButton.setBackgroundColor(Color.parseColor("#C0C0C0"));
	}
}
