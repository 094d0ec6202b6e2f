/*
 * Answers the agreement dialog raised by TermsButtonListener: AGREE relabels and recolours the
 * accept button and retags it "2", so its next click leaves the terms screen; DECLINE only closes
 * the dialog and keeps tag "1".
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.graphics.Color;

final class TermsDialogListener implements DialogInterface.OnClickListener {
	final TermsButtonListener buttonListener;
	
	TermsDialogListener(TermsButtonListener termsButtonListener) {
		this.buttonListener = termsButtonListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any other button value is ignored.
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				buttonListener.termsActivity.acceptButton.setText("CLICK TO CONTINUE");
				buttonListener.termsActivity.acceptButton.setTag("2");
				buttonListener.termsActivity.acceptButton.setBackgroundColor(Color.parseColor("#3299FF"));
				break;
	
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
		}
	}
}
