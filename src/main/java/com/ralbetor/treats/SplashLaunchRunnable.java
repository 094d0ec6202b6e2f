/*
 * Closes Splash and picks the next screen from the "savefirstlaunch" flag in the "firstlaunch"
 * preferences and from the activity's isLoggedIn value. A false flag opens Tutorial_Main. A true
 * flag opens MainActivity when logged in and SignInAll when not, and both of these get "actionbar"
 * set to "off".
 */
package com.ralbetor.treats;

import android.content.Context;
import android.content.Intent;

final class SplashLaunchRunnable implements Runnable {

	final Splash activity;
	
	SplashLaunchRunnable(final Splash activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
    	
 		// finish() only schedules teardown, so the activity can still read preferences and start
 		// the next screen below.
 		this.activity.finish();
 		
 		// Without a saved "savefirstlaunch", the default false sends the user to Tutorial_Main.
 		this.activity.sharedPrefs = this.activity.getSharedPreferences("firstlaunch", Context.MODE_PRIVATE);
    	this.activity.loginFlag = this.activity.sharedPrefs.getBoolean("savefirstlaunch", false);
    	
 		if (this.activity.loginFlag) {
 			
 			if (this.activity.isLoggedIn) {
 				
 				// Launch Main
     			final android.content.Intent launchMain = new android.content.Intent(this.activity, MainActivity.class);
     			launchMain.putExtra("actionbar", "off");
     			this.activity.startActivity(launchMain);
     			
 			} else {
 				
 				// Launch Login
 				final Intent launchLogin = new Intent(this.activity, SignInAll.class);
 				launchLogin.putExtra("actionbar", "off");
 		        this.activity.startActivity(launchLogin);
 			}
 				
        } else {
        	
        	// Launch Tutorial
        	final android.content.Intent launchTutorial = new android.content.Intent(this.activity, Tutorial_Main.class);
        	this.activity.startActivity(launchTutorial);
        }

 		return;
	}
}
