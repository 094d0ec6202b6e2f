/*
 * Answers the route confirmation dialog: the positive button starts location updates, navigates
 * with "A" and tracks the route as "merchant - promoId"; the negative button dismisses the dialog.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

/**
 * OnClickListener for confirming the route to the merchant
 */
final class CallConfirmListener implements DialogInterface.OnClickListener {
	final PromotionDetail detail;
	
	CallConfirmListener(PromotionDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Exceptions from these calls are caught and dropped, so a failed navigation also
			// skips the tracking call.
			try {
				detail.startLocationUpdates();
				detail.navigateTo("A");
				MainMenuActivity.trackRoute(detail.merchantName + " - " + detail.promoId);
				} catch (Exception e) {
			}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
        }		
	}
}
