/*
 * Forwards a tap on the email dialog's submit button to ContactFragment.sendEmail, which validates
 * and sends the form.
 */
package com.ralbetor.treats;

import android.view.View;

final class EmailSubmitClickListener implements View.OnClickListener {
	final EmailUsClickListener emailListener;

	EmailSubmitClickListener(final EmailUsClickListener emailListener) {
		this.emailListener = emailListener;
	}

	@Override
	public final void onClick(final View v) {
		this.emailListener.fragment.sendEmail();
	}

}
