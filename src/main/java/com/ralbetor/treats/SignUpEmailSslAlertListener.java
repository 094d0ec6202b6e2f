/*
 * Handles the OK button of the certificate alert that SignUpEmailTask shows when success is 2. A
 * positive click dismisses it, other button values are ignored, and sign-up does not continue.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SignUpEmailSslAlertListener implements DialogInterface.OnClickListener {

	final SignUpEmailTask task;
	
	SignUpEmailSslAlertListener(final SignUpEmailTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int switchFlag) {
		switch (switchFlag) {
			
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				break;
				
			default:
				break;
        }
		
        return;
	}
}
