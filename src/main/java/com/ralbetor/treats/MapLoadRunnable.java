package com.ralbetor.treats;

import java.io.IOException;

final class MapLoadRunnable implements Runnable {
	final PromotionMapView mapView;

	MapLoadRunnable(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void run() {
		// An IOException from fetchPromotions is dropped without any message.
		try {
			mapView.fetchPromotions();
		} catch (IOException e) {
		}
	}
}
