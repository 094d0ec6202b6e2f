/*
 * On click, this cancels the location dialog and calls requestNetworkLocation on Splash. Only
 * after that does it call Splash.proceedAfterLocation, so the request is made before Splash moves
 * on.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SplashLocationCancelAltListener implements DialogInterface.OnClickListener {

	final Splash activity;
	
	SplashLocationCancelAltListener(final Splash activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		
		this.activity.requestNetworkLocation();
		
		Splash.proceedAfterLocation(this.activity);
	}
}
