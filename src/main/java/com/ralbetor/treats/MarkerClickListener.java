/*
 * Opens the promotion detail screen when a marker's info window is tapped. It looks up the
 * marker's row in markerInfo by marker id and passes the row's fields on as intent extras.
 */
package com.ralbetor.treats;

import android.content.Intent;

import java.util.HashMap;

final class MarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
	final PromotionMapView mapView;

	MarkerClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
		
		// A marker with no entry in markerInfo yields null, and the next line throws.
		HashMap<String, String> markerRow = this.mapView.markerInfo.get(marker.getId());

		// get the data from hashmap based on key
		String puid = markerRow.get("id");
		String title = markerRow.get("merchantname");
		String latitude = markerRow.get("latitude");
		// Reads the "logitude" key and sends it as the "log" extra, beside "lat".
		String longitude = markerRow.get("logitude");
		String distance = markerRow.get("distance");
		
		Intent mapDetailIntent = new Intent(this.mapView, PromotionDetail.class);
		mapDetailIntent.putExtra("id", puid);
		mapDetailIntent.putExtra("merchantname", title);
		mapDetailIntent.putExtra("lat", latitude);
		mapDetailIntent.putExtra("log", longitude);
		mapDetailIntent.putExtra("distance", distance);
		// "type" is set to "maplist" for every launch from here.
		mapDetailIntent.putExtra("type", "maplist");
		this.mapView.startActivity(mapDetailIntent);
	}
}
