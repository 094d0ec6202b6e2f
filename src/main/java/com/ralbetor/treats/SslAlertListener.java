/*
 * Handles OK on FavouritesTask's SSL alert by dismissing the dialog; other buttons do nothing, and
 * the stored task is not used here.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SslAlertListener implements DialogInterface.OnClickListener {

	final FavouritesTask task;
	
	SslAlertListener(FavouritesTask favouritesTask)
	{
		this.task = favouritesTask;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			return;
		default:
		}
	}
}
