// Stand-in for Play services' LocationServices (com.google.android.gms.location), callers' name i: a is
// the location API a client is built with, b the fused location API, handing on to the platform
// LocationManager of the client's context.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.common.api.ag;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.j;

public final class i {
    public static final c a = new c();
    public static final i b = new i();

    private static LocationManager manager(j client) {
        return (LocationManager) ((ag) client).context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** getLastLocation: the newest last known fix of the enabled providers, or null. */
    public Location a(j client) {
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

    /** requestLocationUpdates: fixes go to the listener on the client's looper until it disconnects. */
    public void a(j client, LocationRequest request, final g listener) {
        ag apiClient = (ag) client;
        LocationManager manager = manager(client);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.a(location);
            }
        };
        LocationListener previous = apiClient.locationListeners.put(listener, forward);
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
