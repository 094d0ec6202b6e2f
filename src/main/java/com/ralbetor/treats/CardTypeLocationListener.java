/*
 * Passes each location update on to CardTypeMain, which detects the country when online. The
 * provider enabled, disabled and status callbacks are ignored. The package-visible constructor
 * forwards to the private one and ignores its byte argument.
 */
package com.ralbetor.treats;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class CardTypeLocationListener implements LocationListener {
	final CardTypeMain mainActivity;

	private CardTypeLocationListener(final CardTypeMain mainActivity) {
		this.mainActivity = mainActivity;
	}

	CardTypeLocationListener(final CardTypeMain mainActivity, final byte b) {
		this(mainActivity);
	}

	@Override
	public final void onLocationChanged(final Location location) {
		this.mainActivity.detectCountryIfOnline();
	};

	@Override
	public final void onProviderDisabled(final String provider) {
	};

	@Override
	public final void onProviderEnabled(final String provider) {
	}

	@Override
	public final void onStatusChanged(final String provider, final int status,
			final Bundle extras) {
	}
}
