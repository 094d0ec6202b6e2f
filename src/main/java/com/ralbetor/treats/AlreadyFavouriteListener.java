/*
 * OK handler for the "Already Added to Favourites" dialog from AddFavouriteTask: the positive
 * button only dismisses the dialog, and every other button is ignored.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class AlreadyFavouriteListener implements android.content.DialogInterface.OnClickListener {
	
	final AddFavouriteTask task;
	
	AlreadyFavouriteListener(AddFavouriteTask addFavouriteTask) {
		task = addFavouriteTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		switch (i) {
		default:
			break;

		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		}
	}

}
