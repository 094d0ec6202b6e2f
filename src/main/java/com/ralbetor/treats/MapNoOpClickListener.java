/*
 * Click listener for the map screen whose click handler does nothing.
 */
package com.ralbetor.treats;

import android.view.View;

final class MapNoOpClickListener implements View.OnClickListener {
	final PromotionMapView mapView;

	MapNoOpClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void onClick(View view) {
	}
}
