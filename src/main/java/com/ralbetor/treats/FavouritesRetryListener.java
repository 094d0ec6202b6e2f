package com.ralbetor.treats;

import android.content.DialogInterface;

/**
 * Listener for the code-2 message dialog. OK dismisses it and calls requireLogin on the task's
 * fragment.
 */
final class FavouritesRetryListener implements DialogInterface.OnClickListener {

	final FavouritesTask task;
	
	FavouritesRetryListener (FavouritesTask paramFavouritesTask)
	{
		this.task = paramFavouritesTask;
	}
	
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		switch (paramInt)
		{
		// Other buttons are ignored.
		case DialogInterface.BUTTON_POSITIVE:
			paramDialogInterface.dismiss();
			PromotionFragment localPromotionFragment = this.task.fragment;
			localPromotionFragment.requireLogin();
			return;
		default:
		}
	}
}
