/*
 * OK handler for the alert AddFavouriteTask shows on code 2, after the shared session id has been
 * cleared. OK dismisses the alert, then calls the adapter's logoutIfSessionExpired.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class FavouriteAlertListener implements android.content.DialogInterface.OnClickListener {
	
	final AddFavouriteTask task;
	
	FavouriteAlertListener(AddFavouriteTask addFavouriteTask) {
		task = addFavouriteTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		switch (i) {
		default:
			break;

		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			task.owner.logoutIfSessionExpired();
			break;
		}
	}
	
}
