/*
 * Opens the LoginTwi screen from SignInAll on each click, with no intent flags and without
 * finishing SignInAll.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class SignInTwiClickListener implements View.OnClickListener {

	final SignInAll activity;
	
	SignInTwiClickListener(final SignInAll activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent loginTwi = new Intent(activity, LoginTwi.class);
		activity.startActivity(loginTwi);
	}
}
