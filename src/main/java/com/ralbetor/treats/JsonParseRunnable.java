package com.ralbetor.treats;

import org.json.JSONException;

/**
 * Passes the built text to parsePromoJson. A JSONException is dropped silently.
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
			mapView.parsePromoJson(builder.toString());
		} catch (JSONException e) {
		}
	}
}
