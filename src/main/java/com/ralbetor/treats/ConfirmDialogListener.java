/*
 * Handles a dialog's positive and negative buttons. Positive dismisses the dialog and shows the
 * fragment's beacon offer, negative only dismisses it, and any other button does nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final PromotionFragment2 fragment;
	
	ConfirmDialogListener(PromotionFragment2 promotionFragment) {
        this.fragment = promotionFragment;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    switch (which){
	    case DialogInterface.BUTTON_POSITIVE:
	    	// Exceptions from dismissing or from showing the offer are swallowed.
	    	try {
	    		dialog.dismiss();
	    		fragment.showBeaconOffer();
			} catch (Exception e) {
				
			}
	        break;

	    case DialogInterface.BUTTON_NEGATIVE:
	    	dialog.dismiss();
	        break;
	    }
	}
}
