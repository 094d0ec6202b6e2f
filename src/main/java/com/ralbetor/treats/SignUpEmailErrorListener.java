/*
 * Handles the OK button of the email sign-up error dialog shown by SignUpEmailTask: a positive
 * click dismisses the dialog, and any other button value does nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SignUpEmailErrorListener implements DialogInterface.OnClickListener {

	final SignUpEmailTask task;
	
	SignUpEmailErrorListener(final SignUpEmailTask task) {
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
