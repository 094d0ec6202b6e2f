/*
 * Shows the picker and done button. When online, it clears the category names and starts
 * MapCategoryLoadTask to refill them; offline, it shows a toast.
 */
package com.ralbetor.treats;

import android.view.View;
import android.widget.Toast;

final class ShowFilterClickListener implements View.OnClickListener {
	final PromotionMapView mapView;

	ShowFilterClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void onClick(View v) {
		// The picker appears even when offline.
		mapView.numberPicker.setVisibility(View.VISIBLE);
		mapView.doneButton.setVisibility(View.VISIBLE);
		if (mapView.isNetworkAvailable()) {
			mapView.categoryNames.clear();
			new MapCategoryLoadTask(mapView, (byte) 0).execute();
		}
		else {
			Toast.makeText(mapView, "No internet connection.", Toast.LENGTH_SHORT).show();
		}
		// the tag tells the picker which value to apply when it is closed
		mapView.doneButton.setTag("1");
	}
}
