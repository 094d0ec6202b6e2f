/*
 * Opens the system location source settings from Splash on click. The dialog is neither cancelled
 * nor dismissed here, and proceedAfterLocation is not called.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;

final class SplashLocationSettingsAltListener implements DialogInterface.OnClickListener {

	final Splash activity;
	
	SplashLocationSettingsAltListener(final Splash activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
		final Intent gpsOptionsIntent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.activity.startActivity(gpsOptionsIntent);
	}
}
