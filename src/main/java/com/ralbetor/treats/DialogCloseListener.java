/*
 * Dismisses the dialog given at construction when its view is clicked.
 */
package com.ralbetor.treats;

import android.app.Dialog;
import android.view.View;

/**
 *  OnClickListener that closes the given dialog
 */
final class DialogCloseListener implements View.OnClickListener {
	final PromotionDetail detail;
    /**
     * The dialog is fixed at construction, so each dialog needs its own listener instance.
     */
    private final Dialog dialog;
    
    DialogCloseListener(PromotionDetail detail, Dialog dialog) {
    	this.detail = detail;
    	this.dialog = dialog;
    }

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
