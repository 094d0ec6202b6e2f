/*
 * Handles a pushed display-message broadcast by recording its sender and the app's configured
 * sender id on the activity. Only when the action and the sender both match does it take a wake
 * lock and drop it.
 */
package com.ralbetor.treats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DisplayMessageReceiver2 extends BroadcastReceiver {
	
	final MainActivity activity;

	DisplayMessageReceiver2(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onReceive(Context context, Intent intent) {
		// The sender is read from the extras before the checks below, on every intent that reaches
		// this receiver.
		activity.fromSender = intent.getExtras().getString("from");
		activity.senderId = activity.getResources().getString(R.string.SENDER_ID);
		
		if (intent != null && intent.getAction() != null &&
				intent.getAction().equals("com.ralbetor.treats.DISPLAY_MESSAGE")  && 
				activity.fromSender.equals(activity.senderId)) {
			PushNotificationHelper.acquireWakeLock(activity.getApplicationContext());
			// Release follows acquire at once, so the lock is held only during this call.
			PushNotificationHelper.releaseWakeLock();
		}
	}
}
