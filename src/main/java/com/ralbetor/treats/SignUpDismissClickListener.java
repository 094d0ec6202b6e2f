/*
 * Closes the sign-up dialog owned by MainDialogFragment on click; it serves as the skip button's
 * listener and opens nothing else.
 */
package com.ralbetor.treats;

import android.view.View;

final class SignUpDismissClickListener implements View.OnClickListener {

	final MainDialogFragment fragment;
	
	SignUpDismissClickListener(final MainDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View btn) {
		this.fragment.getDialog().dismiss();
	}
}
