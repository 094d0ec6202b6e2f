/*
 * On OK in the Twitter sign-up success dialog, this dismisses the dialog, finishes the SignUpTwi
 * screen, logs both the Twitter sign-up and Twitter login events, and opens TermsConditions with
 * no extras. SignUpTwiTask has already saved the login to preferences by this point.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;

final class SignUpTwiSuccessListener implements DialogInterface.OnClickListener {

	final SignUpTwiTask task;
	
	SignUpTwiSuccessListener(final SignUpTwiTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int switchFlag) {
		switch (switchFlag) {
			
			case DialogInterface.BUTTON_POSITIVE:
				
				dialog.dismiss();
				
				this.task.activity.finish();
				
				Splash.trackSignupTwitterEvent();
				Splash.trackLoginTwitterEvent();
				
	        	final Intent loginTwi = new Intent(this.task.activity, TermsConditions.class);
	        	this.task.activity.startActivity(loginTwi);
	        	
				break;
				
			default:
				break;
        }
		
        return;
	}
}
