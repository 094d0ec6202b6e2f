/*
 * Handles the OK button of the update-success alert from UpdateProfileTask: the positive button
 * dismisses the alert, while the negative case does nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final UpdateProfileTask task;

	DismissDialogListener(UpdateProfileTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}
}
