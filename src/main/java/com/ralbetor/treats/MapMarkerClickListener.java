package com.ralbetor.treats;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

final class MapMarkerClickListener implements
		com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
	final PromotionDetail detail;

	MapMarkerClickListener(PromotionDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
		// When online, this starts location updates and navigates with "B"; a failure shows a
		// toast. When offline, it shows a toast and opens the wireless settings.
		if (detail.isOnline()) {
			try {
				detail.startLocationUpdates();
				detail.navigateTo("B");
			} catch (Exception e) {
				Toast.makeText(detail, "Please try again", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(detail,
					"You Do not have Internet Connection. Please turn on.",
					Toast.LENGTH_LONG).show();
			detail.startActivity(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

}
