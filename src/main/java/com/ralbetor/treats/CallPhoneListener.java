/*
 * Answers the call confirmation dialog: the positive button dials the merchant's phone number
 * through an ACTION_CALL intent, and the negative button dismisses the dialog.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OnClickListener for confirming a call to the merchant
 */
final class CallPhoneListener implements DialogInterface.OnClickListener {
	final PromotionDetail detail;

	CallPhoneListener(PromotionDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Launch intent to phone number
			PromotionDetail.launchingExternal = true;
			PromotionDetail.resumingFromExternal = true;

			// The number is used exactly as stored after "tel:"; e.g. phoneNo "0312345678" gives
			// the URI tel:0312345678.
			final String telUrl = "tel:" + detail.phoneNo;
			final Intent myIntent = new Intent(Intent.ACTION_CALL);
			myIntent.setData(Uri.parse(telUrl));
			detail.startActivity(myIntent);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			// clicked 'cancel'
			dialog.dismiss();
			break;
		}
	}
}
