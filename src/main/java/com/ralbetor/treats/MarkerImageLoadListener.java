package com.ralbetor.treats;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.RuntimeRemoteException;

final class MarkerImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final MarkerInfoWindowAdapter adapter;

	MarkerImageLoadListener(MarkerInfoWindowAdapter markerInfoWindowAdapter) {
		this.adapter = markerInfoWindowAdapter;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// Acts only while selectedMarker is non-null and its info window is shown. A RemoteException
		// from the marker is rethrown unchecked.
		if (adapter.mapView.selectedMarker != null && adapter.mapView.selectedMarker
				.isInfoWindowShown()) {
			// hide the window, then show it again with the image
			try {
				adapter.mapView.selectedMarker.hideInfoWindow();
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
			adapter.mapView.selectedMarker.showInfoWindow();
		}
	}
}
