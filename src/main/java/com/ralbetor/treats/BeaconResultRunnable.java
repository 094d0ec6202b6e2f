/*
 * Runs on the main thread after a monitoring enter event: copies the first beacon's major and
 * minor into scanState and rangeState, which BeaconMessageTask posts as fld_major and fld_minor,
 * then starts that task if online.
 */
package com.ralbetor.treats;

import com.estimote.sdk.Beacon;

import java.util.List;

final class BeaconResultRunnable implements Runnable {
	private final List beacons;
	final BeaconScanListener listener;
	
	BeaconResultRunnable(BeaconScanListener beaconScanListener, List list) {
		this.listener = beaconScanListener;
		this.beacons = list;
	}

	@Override
	public final void run() {
		// An empty beacon list changes no state and sends no request.
		if (!this.beacons.isEmpty()) {
			this.listener.app.rangeState = ((Beacon)this.beacons.get(0)).getMinor();
			this.listener.app.scanState = ((Beacon)this.beacons.get(0)).getMajor();
			if (this.listener.app.isNetworkAvailable()) {
				new BeaconMessageTask(this.listener.app).execute(new String[0]);
			}
		}
	}
}
