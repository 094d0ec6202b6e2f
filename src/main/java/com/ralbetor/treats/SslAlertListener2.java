/*
 * Handles OK on the SSL alert that ProfileLoadTask shows for code 3 by dismissing the dialog. It
 * holds the task but takes no other action.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SslAlertListener2 implements DialogInterface.OnClickListener {
	final ProfileLoadTask task;

	SslAlertListener2(ProfileLoadTask profileloadtask) { super();
		task = profileloadtask;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		}
	}
}
