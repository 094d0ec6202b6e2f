/*
 * Stores each new location in the static Splash.lastLocation, where LocationAddressRunnable reads
 * it. Status and provider changes are ignored.
 */
package com.ralbetor.treats;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
	final PromotionFragment2 fragment;
	
	private LocationUpdateListener(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	/**
	 * The byte argument is ignored; this constructor just delegates to the private one.
	 */
	LocationUpdateListener(PromotionFragment2 promotionFragment, byte ignored) {
		this(promotionFragment);
	}

	@Override
	public final void onLocationChanged(Location location) {
		Splash.lastLocation = location;
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}
}
