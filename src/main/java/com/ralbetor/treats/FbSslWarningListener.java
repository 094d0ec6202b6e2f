/*
 * OK handler for the invalid-certificate alert FbInfoSubmitTask shows for code 4, which is set
 * when an unexpected exception ends the request; OK dismisses it.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class FbSslWarningListener implements android.content.DialogInterface.OnClickListener {
	
	final FbInfoSubmitTask task;
	
	FbSslWarningListener(FbInfoSubmitTask fbInfoSubmitTask) {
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
