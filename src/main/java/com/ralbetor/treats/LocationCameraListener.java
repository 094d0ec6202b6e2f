package com.ralbetor.treats;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Moves the promotion map camera to each new location fix while the view's useCurrentLocation is
 * "yes"; provider enable, disable and status events are ignored.
 */
final class LocationCameraListener
implements LocationListener {
    final PromotionMapView mapView;

    private LocationCameraListener(PromotionMapView promotionMapView) {
        this.mapView = promotionMapView;
    }

    LocationCameraListener(PromotionMapView promotionMapView, byte by) {
        this(promotionMapView);
    }

    public final void onLocationChanged(Location location) {
        // Exact, case-sensitive match on "yes": any other value leaves the camera where it is, and
        // a null useCurrentLocation throws NullPointerException.
        if (this.mapView.useCurrentLocation.equals("yes")) {
            // Move the map camera to the new position at a fixed zoom level
            CameraPosition.Builder positionBuilder = new CameraPosition.Builder();
            positionBuilder.target = new LatLng(location.getLatitude(), location.getLongitude());
            positionBuilder.zoom = 14.0f;
            CameraPosition cameraPosition = positionBuilder.build();
            com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition);
            try {
                this.mapView.googleMap.animateCamera(cameraUpdate);
            } catch (RemoteException e) {
                // Rethrown unchecked because onLocationChanged cannot declare RemoteException.
                throw new RuntimeRemoteException(e);
            }
        }
    }

    public final void onProviderDisabled(String provider) {
    }

    public final void onProviderEnabled(String provider) {
    }

    public final void onStatusChanged(String provider, int status, Bundle bundle) {
    }
}
