package com.ralbetor.treats;

import android.content.DialogInterface;

/**
 * OK handler for the SSL alert. It only dismisses the dialog and does not start another load.
 */
final class SslAlertListener implements DialogInterface.OnClickListener {

	final FavouritesTask task;
	
	SslAlertListener(FavouritesTask paramFavouritesTask)
	{
		this.task = paramFavouritesTask;
	}
	
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		switch (paramInt)
		{
		case DialogInterface.BUTTON_POSITIVE:
			paramDialogInterface.dismiss();
			return;
		default:
		}
	}
}
