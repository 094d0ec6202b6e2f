package com.ralbetor.treats;

import android.os.Message;
import android.os.RemoteException;

import com.estimote.sdk.Region;
import com.estimote.sdk.SecureRegion;

final class RegionMonitorStarter implements com.estimote.sdk.k {
	
	final TreatsApp app;
	
	RegionMonitorStarter(TreatsApp app) {
		this.app = app;
	}
	
	@Override
	public final void a() {
		com.estimote.sdk.b sc = app.beaconManager;
		Region region = app.region;
		// Without a connection nothing is recorded or sent.
		if (!sc.a()) {
			com.estimote.sdk.internal.a.g.c("Not starting monitoring, not connected to service");
		} else {	
			com.estimote.sdk.internal.d.a(region, "region cannot be null");
			if ((region instanceof SecureRegion) && !com.estimote.sdk.cloud.a.i.a()) {
				com.estimote.sdk.internal.a.g.d("SecureRegion used without AppID and AppToken being set. See EstimoteSDK#initialize in order to resolve Secure UUID beacons");
			}
			// A duplicate region is only logged; it is still added and the request is sent again.
			if (sc.d_3.contains(region.a())) {
				com.estimote.sdk.internal.a.g.c("Region already monitored but that's OK: " + region);
			}
			sc.d_3.add(region.a());
	
			Message message = Message.obtain(null, 4);
			message.getData().putParcelable("region", region);
			message.replyTo = sc.c;
			// A failed send is logged, not rethrown, and the region stays in d_3.
			try {
				sc.e.send(message);
			} catch (RemoteException remoteException) {
				com.estimote.sdk.internal.a.g.a("Error while starting monitoring", remoteException);
			}
		}
	}
}
