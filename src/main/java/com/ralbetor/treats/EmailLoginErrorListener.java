/*
 * OK handler for LoginEmailTask's error alert, shown for code 0, which includes a failed request;
 * the positive button only dismisses it.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class EmailLoginErrorListener implements android.content.DialogInterface.OnClickListener {
	
	final LoginEmailTask task;
	
	EmailLoginErrorListener(LoginEmailTask loginEmailTask) {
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
