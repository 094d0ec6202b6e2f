/*
 * OK handler for the alert FbInfoSubmitTask shows on code 2; pressing OK dismisses it and leaves
 * the user on LoginFBinfo, and other buttons do nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SignupAlertListener implements android.content.DialogInterface.OnClickListener {
	
	final FbInfoSubmitTask task;
	
	SignupAlertListener(FbInfoSubmitTask fbInfoSubmitTask) {
		task = fbInfoSubmitTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		switch (i) {
		default:
			break;
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		}
	}
	
}
