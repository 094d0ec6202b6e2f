/*
 * Handles the session-expired alert from UpdateProfileTask: the positive button dismisses it and
 * calls handleSessionExpired on the task's Profile_User, while the negative case does nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class RetryUpdateListener implements
		DialogInterface.OnClickListener {
	final UpdateProfileTask task;

	RetryUpdateListener(UpdateProfileTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			// Okay clicked
			dialog.dismiss();
			task.profile.handleSessionExpired();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			// no clicked
			break;
		}
	}
}
