/*
 * On click, this finishes the current Splash and starts a new one. The intent's final flags are
 * NEW_TASK and CLEAR_TASK, so the task is emptied and the new Splash becomes its only activity.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;

final class SplashRestartListener implements DialogInterface.OnClickListener {

	final Splash activity;

	SplashRestartListener(final Splash activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.finish();

		final Intent splash = new Intent(this.activity, Splash.class);
		splash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_SINGLE_TOP);
		splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
		this.activity.startActivity(splash);
		
		return;
	}
}
