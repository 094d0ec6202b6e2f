/*
 * Sets up the AR start screen with Calligraphy-wrapped fonts and a tracking call to
 * MainMenuActivity, and hands this activity to the start button's click listener.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/* The AR start screen: its button opens the camera view. */
public class ARview extends Activity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arview);
		MainMenuActivity.trackAr();
		findViewById(R.id.button_start_ar).setOnClickListener(new ArViewClickListener(this));
	}

	public final boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// When there is no active network, getActiveNetworkInfo returns null and this gives false;
		// a network that is still connecting already counts as true.
		return info != null && info.isConnectedOrConnecting();
	}
}
