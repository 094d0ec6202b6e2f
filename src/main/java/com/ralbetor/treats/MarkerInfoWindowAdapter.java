/*
 * Builds a marker's info-window body from the row_map layout. It fills the title and snippet from
 * the marker and loads the image named in the marker's markerInfo row. It records the marker as
 * selectedMarker so MarkerImageLoadListener can redraw the window once the image arrives.
 */
package com.ralbetor.treats;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

final class MarkerInfoWindowAdapter implements
		com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
	final PromotionMapView mapView;

	MarkerInfoWindowAdapter(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
		mapView.selectedMarker = marker;
		View v = mapView.getLayoutInflater().inflate(R.layout.row_map, null);
		ImageView markerIcon = (ImageView) v.findViewById(R.id.imageView_pic);
		// A marker with no entry yields null, and the image lookup below throws.
		HashMap<String, String> markerRow = mapView.markerInfo.get(marker.getId());
		// get the data from hashmap based on key
		String imageUrl = markerRow.get("image");
		mapView.imageLoader.displayImage(imageUrl,
				markerIcon, mapView.displayImageOptions, new MarkerImageLoadListener(this));

		TextView title = (TextView) v.findViewById(R.id.textView_title);
		TextView desc = (TextView) v.findViewById(R.id.textView_desc);

		title.setText(marker.getTitle());
		desc.setText(marker.getSnippet());
		
		return v;
	}
}
