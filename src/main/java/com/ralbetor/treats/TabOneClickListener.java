/*
 * Switches the map to the normal type, gives the first tab the rect_text_edit background and greys
 * the satellite and hybrid tabs.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

final class TabOneClickListener implements View.OnClickListener {
	final PromotionMapView mapView;

	TabOneClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void onClick(View v) {
		// Listener to switch to normal mode view
		mapView.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		// The selected tab gets the drawable and the other two the flat grey.
		mapView.mapButton.setBackgroundResource(R.drawable.rect_text_edit);
		mapView.satelliteButton.setBackgroundColor(Color.parseColor("#C0C0C0"));
		mapView.hybridButton.setBackgroundColor(Color.parseColor("#C0C0C0"));
	}
}
