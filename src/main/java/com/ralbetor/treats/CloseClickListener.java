/*
 * Click handler that closes the LoginFB screen by finishing that activity when the view is tapped.
 */
package com.ralbetor.treats;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
	
	final LoginFB activity;
	
	CloseClickListener(LoginFB loginFB) {
		activity = loginFB;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	
}
