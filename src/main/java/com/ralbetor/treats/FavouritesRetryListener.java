/*
 * Handles the dialog FavouritesTask shows for success code 2: OK dismisses it and asks the task's
 * fragment to require a login.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class FavouritesRetryListener implements DialogInterface.OnClickListener {

	final FavouritesTask task;
	
	FavouritesRetryListener (FavouritesTask task)
	{
		this.task = task;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		// Other buttons are ignored.
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			this.task.fragment.requireLogin();
			return;
		default:
		}
	}
}
