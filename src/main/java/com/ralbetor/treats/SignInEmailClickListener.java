/*
 * Opens the LoginEmail screen from SignInAll on each click, without intent flags and without
 * finishing SignInAll.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class SignInEmailClickListener implements View.OnClickListener {

	final SignInAll activity;
	
	SignInEmailClickListener(final SignInAll activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent loginEmail = new Intent(this.activity, LoginEmail.class);
		this.activity.startActivity(loginEmail);
	}
}
