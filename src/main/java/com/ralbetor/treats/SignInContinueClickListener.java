/*
 * Handles the continue action on SignInAll. Unless actionBarMode is "off", it just finishes the
 * screen. Otherwise it either opens TermsConditions on a first run, saving is_login as false and
 * is_count as 0, or opens MainActivity in a fresh task, logging the login skip in both cases.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class SignInContinueClickListener implements View.OnClickListener {

	final SignInAll activity;
	
	SignInContinueClickListener(final SignInAll activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View btn) {
		
		// actionBarMode must be non-null here, since equals is called on it.
		if (!this.activity.actionBarMode.equals("off")) {
			this.activity.finish();
			return;
		}

		if (this.activity.firstLaunchSaved == false) {
			
			final Intent launchTerms = new Intent(this.activity, TermsConditions.class);
			this.activity.startActivity(launchTerms);
			
			this.activity.prefsEditor.putBoolean("is_login", false);
			this.activity.prefsEditor.putInt("is_count", 0);
			this.activity.prefsEditor.commit();
			
			Splash.trackLoginSkipEvent();
			
		} else {
			
			Splash.trackLoginSkipEvent();
			
			final Intent launchMain = new Intent(this.activity, MainActivity.class);
			launchMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
								Intent.FLAG_ACTIVITY_SINGLE_TOP);
			launchMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.activity.startActivity(launchMain);
		}
	}
}
