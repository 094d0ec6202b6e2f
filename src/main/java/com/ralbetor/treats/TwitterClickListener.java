/*
 * Click handler whose only action is the static LoginTwi.clearTwitterSession call.
 */
package com.ralbetor.treats;

import android.view.View;

final class TwitterClickListener implements android.view.View.OnClickListener {
	
	final LoginTwi activity;
	
	TwitterClickListener(LoginTwi loginTwi) {
		activity = loginTwi;
	}
	
	@Override
	public final void onClick(View view) {
        LoginTwi.clearTwitterSession();
	}
	
}
