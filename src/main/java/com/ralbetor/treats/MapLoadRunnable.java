package com.ralbetor.treats;

import java.io.IOException;

final class MapLoadRunnable implements Runnable {
	final PromotionMapView mapView;

	MapLoadRunnable(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void run() {
		// An IOException from loadMarkers is dropped without any message.
		try {
			mapView.loadMarkers();
		} catch (IOException e) {
		}
	}
}
