/*
 * Receives location updates for the Splash flow and stores each new fix in the static
 * Splash.lastLocation, so the latest position is shared by every instance and replaced on each
 * callback. Status and provider on/off callbacks do nothing.
 */
package com.ralbetor.treats;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener2 implements LocationListener {
	
	final Splash activity;
	
    private LocationUpdateListener2(final Splash activity) {
        this.activity = activity;
    }

    LocationUpdateListener2(final Splash activity, final byte marker) {
        this(activity);
    }

    @Override
    public final void onLocationChanged(final Location location) {
    	Splash.lastLocation = location;
    	return;
    }

    @Override
    public final void onStatusChanged(final String provider, final int status, final Bundle extras) { }

    @Override
    public final void onProviderEnabled(final String provider) { }

    @Override
    public final void onProviderDisabled(final String provider) { }
}
