/*
 * Opens LoginEmail from the MainDialogFragment's activity on click. CLEAR_TOP with SINGLE_TOP
 * reuses a LoginEmail already in the task and clears the screens above it, instead of stacking a
 * new one. The dialog is left open.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class SignUpEmailClickListener implements View.OnClickListener {

	final MainDialogFragment fragment;
	
	SignUpEmailClickListener(final MainDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent loginEmail = new Intent(this.fragment.getActivity(), LoginEmail.class);
		loginEmail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				 			Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.fragment.startActivity(loginEmail);
	}
}
