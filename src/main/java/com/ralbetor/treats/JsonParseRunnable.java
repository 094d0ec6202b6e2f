package com.ralbetor.treats;

import org.json.JSONException;

/**
 * Passes the built text to parseMarkers. A JSONException is dropped silently.
 */
final class JsonParseRunnable implements Runnable {
	final PromotionMapView mapView;
	private final StringBuilder builder;

	JsonParseRunnable(PromotionMapView promotionMapView, StringBuilder stringBuilder) {
		this.mapView = promotionMapView;
		this.builder = stringBuilder;
	}

	@Override
	public final void run() {
		try {
			mapView.parseMarkers(builder.toString());
		} catch (JSONException e) {
		}
	}
}
