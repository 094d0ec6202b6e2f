/*
 * Opens LoginTwi from the MainDialogFragment's activity on click. CLEAR_TOP with SINGLE_TOP brings
 * an existing LoginTwi in the task to the front instead of stacking another, and the dialog stays
 * open.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class SignUpTwiClickListener implements View.OnClickListener {

	final MainDialogFragment fragment;
	
	SignUpTwiClickListener(final MainDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final Intent loginTwi = new Intent(fragment.getActivity(), LoginTwi.class);
		loginTwi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						  Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.fragment.startActivity(loginTwi);
	}
}
