package com.ralbetor.treats;

import android.widget.Toast;

import java.io.IOException;

final class MapLoadRunnable implements Runnable {
	final PromotionMapView mapView;

	MapLoadRunnable(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void run() {
		// An IOException from fetchPromotions is reported with a toast on the UI thread.
		try {
			mapView.fetchPromotions();
		} catch (IOException e) {
			mapView.runOnUiThread(() -> Toast.makeText(mapView, "Please try again", Toast.LENGTH_SHORT).show());
		}
	}
}
