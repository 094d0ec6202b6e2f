/*
 * OK handler for FbInfoSubmitTask's fallback alert, used for code 0 or any code the task does not
 * map; the positive button only dismisses it.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class FbErrorListener implements android.content.DialogInterface.OnClickListener {
	
	final FbInfoSubmitTask task;
	
	FbErrorListener(FbInfoSubmitTask fbInfoSubmitTask) {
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
