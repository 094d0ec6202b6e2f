/*
 * Closes the dialog given at construction whenever its view is clicked.
 */
package com.ralbetor.treats;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
	final PromotionFragment2 fragment; 
	private final Dialog dialog;

	DismissDialogListener2(PromotionFragment2 promotionFragment, Dialog dialog) {
		this.fragment = promotionFragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
