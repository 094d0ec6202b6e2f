package com.ralbetor.treats;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.RuntimeRemoteException;

final class MarkerImageLoadListener extends com.nostra13.universalimageloader.core.d.c {
	final MarkerInfoWindowAdapter adapter;

	MarkerImageLoadListener(MarkerInfoWindowAdapter markerInfoWindowAdapter) {
		this.adapter = markerInfoWindowAdapter;
	}

	@Override
	public final void a(String imageUri, View view,
			Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		// Acts only while selectedMarker is non-null and its e() check holds. A RemoteException
		// from the delegate is rethrown unchecked.
		if (adapter.mapView.selectedMarker != null && adapter.mapView.selectedMarker
				.e()) {
			com.google.android.gms.maps.model.d marker = adapter.mapView.selectedMarker;
			// call through to the marker's delegate
			try {
				marker.a.h();
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
			adapter.mapView.selectedMarker.d();
		}
	}
}
