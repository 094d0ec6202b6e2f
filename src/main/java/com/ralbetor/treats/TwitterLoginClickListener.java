/*
 * Starts a Twitter sign-in from a click. It first calls LoginTwi.clearTwitterSession; then, if a
 * network is available, it shows a wait toast and calls LoginTwi.signInWithTwitter, otherwise it
 * shows a no-connection toast.
 */
package com.ralbetor.treats;

import android.view.View;
import android.widget.Toast;

final class TwitterLoginClickListener implements android.view.View.OnClickListener {

	final LoginTwi activity;

	TwitterLoginClickListener(LoginTwi loginTwi) {
		activity = loginTwi;
	}

	@Override
	public final void onClick(View view) {
		LoginTwi.clearTwitterSession();
		if (activity.isNetworkAvailable()) {
			Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
			LoginTwi.signInWithTwitter(activity);
		} else {
			Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
		}
	}

}
