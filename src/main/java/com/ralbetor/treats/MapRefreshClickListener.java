package com.ralbetor.treats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.RuntimeRemoteException;

final class MapRefreshClickListener implements View.OnClickListener {
	final PromotionMapView mapView;

	MapRefreshClickListener(PromotionMapView promotionMapView) {
		this.mapView = promotionMapView;
	}

	@Override
	public final void onClick(View v) {
		// The dialog closes and markers are cleared before startLoading. A RemoteException from
		// the map is rethrown unchecked.
		mapView.dialog.dismiss();
		mapView.updateSelection();
		// clear the map
		try {
			mapView.googleMap.clear();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		mapView.startLoading();
	}
}
