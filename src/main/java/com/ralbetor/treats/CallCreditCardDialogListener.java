/*
 * Acts on the credit card call dialog: CALL raises both PromotionDetail flags, starts an
 * ACTION_CALL intent for the tel: URI through the fragment and records a tracking event, while
 * CANCEL dismisses the dialog. Any other button value does nothing.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallCreditCardDialogListener implements DialogInterface.OnClickListener {
	final CallCreditCardClickListener listener;
	private final String phoneUri;

	CallCreditCardDialogListener(
			final CallCreditCardClickListener listener,
			final String phoneUri) {
		this.listener = listener;
		this.phoneUri = phoneUri;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Raised before leaving, so ContactFragment's onStop keeps launchingExternal set and
			// its next onResume clears only resumingFromExternal.
			PromotionDetail.launchingExternal = true;
			PromotionDetail.resumingFromExternal = true;
			final Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(this.phoneUri));
			this.listener.fragment.startActivity(callIntent);
			// Reached only when startActivity did not throw.
			MainMenuActivity.trackContactTelCc();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		}
	}
}
