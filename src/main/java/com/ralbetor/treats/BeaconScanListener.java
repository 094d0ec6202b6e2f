/*
 * Receives the beacon SDK's monitoring callbacks: exit hides the app's loading view, and enter
 * hands the beacon list to BeaconResultRunnable on the main looper, so app state changes and the
 * task start happen on the main thread.
 */
package com.ralbetor.treats;

import android.os.Handler;
import android.os.Looper;

import com.estimote.sdk.Beacon;

import java.util.List;

final class BeaconScanListener implements com.estimote.sdk.MonitoringListener {
	final TreatsApp app;
	
	BeaconScanListener(TreatsApp app) {
		this.app = app;
	}

	@Override
	public final void onExit() {
		app.hideLoadingView();
	}

	@Override
	public final void onEnter(List<Beacon> beacons) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new BeaconResultRunnable(this, beacons));
	}
}
