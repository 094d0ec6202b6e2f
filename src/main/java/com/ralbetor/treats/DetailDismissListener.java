/*
 * Closes the dialog held in PromotionDetail.dialog when its view is clicked; that field must be
 * set before any click.
 */
package com.ralbetor.treats;

import android.view.View;

/**
 * OnClickListener for dismissing Details Popup
 */
final class DetailDismissListener implements View.OnClickListener {
	final PromotionDetail detail;
	
	DetailDismissListener(PromotionDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public final void onClick(View view) {
		detail.dialog.dismiss();
  	             
	}
}
