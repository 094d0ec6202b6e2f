/*
 * Handles the OK button of the invalid-certificate alert, which UpdateProfileTask shows when the
 * update ends with code 3; the positive button dismisses the alert.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SslErrorDialogListener implements
		DialogInterface.OnClickListener {
	final UpdateProfileTask task;

	SslErrorDialogListener(UpdateProfileTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}
}
