/*
 * On OK in the email sign-up success dialog, this dismisses the dialog, finishes the SignUpEmail
 * screen, logs the email sign-up event and opens TermsConditions with the entered email as the
 * "signup_email" extra.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;

final class SignUpEmailSuccessListener implements DialogInterface.OnClickListener {

	final SignUpEmailTask task;
	
	SignUpEmailSuccessListener(final SignUpEmailTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int switchFlag) {
		switch (switchFlag) {
			
			case DialogInterface.BUTTON_POSITIVE:
				
				dialog.dismiss();
				
				this.task.activity.finish();
				
				Splash.trackSignupEmailEvent();
				
			    final Intent signupEmail = new Intent(this.task.activity, TermsConditions.class);
			    // The field is read after finish(), which only schedules the activity's teardown,
			    // so its text is still there.
			    signupEmail.putExtra("signup_email", this.task.activity.emailField.getText().toString());
			    this.task.activity.startActivity(signupEmail);
				
				break;
				
			default:
				break;
		}
		
		return;
	}
}
