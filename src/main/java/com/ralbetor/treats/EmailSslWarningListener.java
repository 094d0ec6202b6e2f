/*
 * OK handler for the invalid-certificate alert LoginEmailTask shows for result 3; the positive
 * button dismisses it and other buttons are ignored.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class EmailSslWarningListener implements android.content.DialogInterface.OnClickListener {
	
	final LoginEmailTask task;
	
	EmailSslWarningListener(LoginEmailTask loginEmailTask) {
		task = loginEmailTask;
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
