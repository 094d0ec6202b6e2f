/*
 * Once the beacon service connection is up, starts monitoring app.region through
 * app.beaconManager. It records the region identifier in monitoredRegionIds and sends the service
 * a message with code 4 carrying the region as a parcelable, with the client messenger as reply
 * target. If the client reports it is not connected, it only logs and sends nothing.
 */
package com.ralbetor.treats;

import android.os.Message;
import android.os.RemoteException;

import com.estimote.sdk.Region;
import com.estimote.sdk.SecureRegion;

final class RegionMonitorStarter implements com.estimote.sdk.ConnectionListener {
	
	final TreatsApp app;
	
	RegionMonitorStarter(TreatsApp app) {
		this.app = app;
	}
	
	@Override
	public final void onConnected() {
		com.estimote.sdk.ServiceClient sc = app.beaconManager;
		Region region = app.region;
		// onConnected can still find the client disconnected; then nothing is recorded or sent.
		if (!sc.isConnected()) {
			com.estimote.sdk.internal.logging.Logger.debug("Not starting monitoring, not connected to service");
		} else {	
			com.estimote.sdk.internal.Preconditions.checkNotNull(region, "region cannot be null");
			// A SecureRegion without a cloud login only produces a warning; monitoring still
			// starts.
			if ((region instanceof SecureRegion) && !com.estimote.sdk.cloud.internal.CloudSession.isLoggedIn()) {
				com.estimote.sdk.internal.logging.Logger.warn("SecureRegion used without AppID and AppToken being set. See EstimoteSDK#initialize in order to resolve Secure UUID beacons");
			}
			// An already monitored identifier is only logged; the add and the send below still
			// run.
			if (sc.monitoredRegionIds.contains(region.getIdentifier())) {
				com.estimote.sdk.internal.logging.Logger.debug("Region already monitored but that's OK: " + region);
			}
			sc.monitoredRegionIds.add(region.getIdentifier());
	
			Message message = Message.obtain(null, 4);
			message.getData().putParcelable("region", region);
			// replyTo gives the service the messenger to send monitoring events back to this
			// client.
			message.replyTo = sc.clientMessenger;
			// A failed send is logged, not rethrown, and the region stays in monitoredRegionIds.
			try {
				sc.remoteMessenger.send(message);
			} catch (RemoteException remoteException) {
				com.estimote.sdk.internal.logging.Logger.error("Error while starting monitoring", remoteException);
			}
		}
	}
}
