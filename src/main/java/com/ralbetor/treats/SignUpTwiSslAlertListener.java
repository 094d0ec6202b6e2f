/*
 * Handles the OK button of the certificate alert that SignUpTwiTask shows when success is 2,
 * dismissing it on a positive click. Other button values are ignored.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SignUpTwiSslAlertListener implements DialogInterface.OnClickListener {

	final SignUpTwiTask task;
	
	SignUpTwiSslAlertListener(final SignUpTwiTask task) {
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
