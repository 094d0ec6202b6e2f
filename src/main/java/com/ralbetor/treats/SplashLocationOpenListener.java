/*
 * Opens the system location source settings from Splash on click. Unlike the cancel listeners, it
 * neither dismisses nor cancels the dialog, and Splash does not proceed.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;

final class SplashLocationOpenListener implements DialogInterface.OnClickListener {
	
	final Splash activity;

	SplashLocationOpenListener(final Splash activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Intent gpsOptionsIntent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		
        this.activity.startActivity(gpsOptionsIntent);
        
        return;
	}
}
