package com.ralbetor.treats;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final ProfileLoadTask task;

	RetryDialogListener(ProfileLoadTask profileloadtask) {
		super();
		task = profileloadtask;
	}

	/**
	 * OK calls loadProfile directly instead of starting a new task, so onPostExecute does not run
	 * again.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			task.loadProfile();
			break;
		}
	}
}
