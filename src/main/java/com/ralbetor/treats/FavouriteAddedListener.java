/*
 * OK handler for the "Added to Favourites" dialog. Pressing OK dismisses it and then records an
 * analytics event naming the merchant and promotion taken from the task's adapter; other buttons
 * do nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class FavouriteAddedListener implements android.content.DialogInterface.OnClickListener {
	
	final AddFavouriteTask task;
	
	FavouriteAddedListener(AddFavouriteTask addFavouriteTask) {
		task = addFavouriteTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		switch (i) {
		default:
			break;
		// The add is tracked only after OK, labelled as "merchant - promoId".
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			MainMenuActivity.trackAddFav((new StringBuilder()).append(task.owner.getMerchantName()).append(" - ").append(task.owner.getPromoId()).toString());
			break;
		}
	}
	
}
