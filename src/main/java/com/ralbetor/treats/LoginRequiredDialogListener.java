/*
 * Handles the login prompt that PromotionFragment shows to a logged-out user. YES opens
 * MainDialogFragment with an empty tag, NO dismisses the prompt, and both hide the fragment's
 * progress bar.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.view.View;

final class LoginRequiredDialogListener implements DialogInterface.OnClickListener {
	final PromotionFragment fragment;

	LoginRequiredDialogListener(final PromotionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		// Any other button value does nothing.
		case DialogInterface.BUTTON_POSITIVE:
			// Yes button clicked: show the login dialog
			new MainDialogFragment()
					.show(this.fragment.getFragmentManager(), "");
			this.fragment.progressBar.setVisibility(View.INVISIBLE);
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			// No button clicked
			dialog.dismiss();
			this.fragment.progressBar.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
