/*
 * Handles the alert that ProfileLoadTask shows for code 2. OK dismisses the alert and hands
 * control to the profile's handleSessionExpired; other buttons do nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final ProfileLoadTask task;

	RetryDialogListener(ProfileLoadTask profileloadtask) {
		super();
		task = profileloadtask;
	}

	/**
	 * OK hands the expired session to handleSessionExpired, as RetryUpdateListener does.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			task.profile.handleSessionExpired();
			break;
		}
	}
}
