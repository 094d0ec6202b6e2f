/*
 * Click handler that starts the Facebook login by passing its LoginFB activity to
 * LoginFB.performFbLogin.
 */
package com.ralbetor.treats;

import android.view.View;

final class FbLoginClickListener implements android.view.View.OnClickListener {
	
	final LoginFB activity;
	
	FbLoginClickListener(LoginFB loginFB) {
		activity = loginFB;
	}
	
	@Override
	public final void onClick(View view) {
		LoginFB.performFbLogin(activity);
	}

}
