/*
 * Sends an in-app broadcast through LocalBroadcastManager with action
 * com.ralbetor.treats.DISPLAY_MESSAGE, carrying the sender and the text as the "from" and
 * "message" extras.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class MessageBroadcaster {
	static void send(final Context context, final String from,
			final String message) {
		final Intent i = new Intent(context, PushActivity.class);
		i.setAction("com.ralbetor.treats.DISPLAY_MESSAGE");
		i.putExtra("from", from);
		i.putExtra("message", message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(i);
	}
}
