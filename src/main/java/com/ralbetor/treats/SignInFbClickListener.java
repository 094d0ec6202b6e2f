/*
 * Opens the LoginFB screen from SignInAll on each click, without intent flags and without
 * finishing SignInAll.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class SignInFbClickListener implements View.OnClickListener {

	final SignInAll activity;
	
	SignInFbClickListener(final SignInAll activity)	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent loginFb = new Intent(this.activity, LoginFB.class);
		this.activity.startActivity(loginFb);
	}
}
