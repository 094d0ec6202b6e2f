/*
 * On click, closes PromotionDetail.dialog and opens a centred, cancellable "SHARE" chooser listing
 * Facebook and Twitter. The chosen item goes to ShareOptionListener, and the CANCEL button goes to
 * ShareCancelListener.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	final PromotionDetail detail;

	ShareClickListener(PromotionDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		detail.dialog.dismiss();

		// The item order matters: ShareOptionListener treats index 0 as Facebook and index 1 as
		// Twitter.
		CharSequence[] items = { "Facebook", "Twitter" };

		AlertDialog.Builder builder = new AlertDialog.Builder(detail);
		builder.setItems(items, new ShareOptionListener(this));

		AlertDialog shareDialog = builder.create();
		shareDialog.setTitle("SHARE");
		shareDialog.setButton("CANCEL", new ShareCancelListener(this));
		shareDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		shareDialog.setCancelable(true);
		shareDialog.show();
	}
}
