// Stand-in for Play services' FusedLocationProviderApi (com.google.android.gms.location): hands on to
// the platform LocationManager of the client's context.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClientImpl;

public final class FusedLocationProviderApi {

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) ((GoogleApiClientImpl) client).context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the enabled providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    /** Fixes go to the listener on the client's looper until it disconnects. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        GoogleApiClientImpl apiClient = (GoogleApiClientImpl) client;
        LocationManager manager = manager(client);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        android.location.LocationListener previous = apiClient.locationListeners.put(listener, forward);
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        for (String provider : manager.getAllProviders()) {
            if (provider.equals(LocationManager.NETWORK_PROVIDER) || request.gps && provider.equals(LocationManager.GPS_PROVIDER)) {
                manager.requestLocationUpdates(provider, request.interval, 0f, forward, apiClient.looper);
            }
        }
    }
}
