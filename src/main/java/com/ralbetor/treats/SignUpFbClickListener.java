/*
 * Opens LoginFB from the MainDialogFragment's activity on click. CLEAR_TOP with SINGLE_TOP brings
 * an existing LoginFB in the task to the front instead of stacking another, and the dialog stays
 * open.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class SignUpFbClickListener implements View.OnClickListener {

	final MainDialogFragment fragment;
	
	SignUpFbClickListener(final MainDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final Intent loginFb = new Intent(fragment.getActivity(), LoginFB.class);
		loginFb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						 Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.fragment.startActivity(loginFb);
	}
}
