/*
 * Handles a tap on the lost and stolen cards button: with a network available it shows a dialog
 * displaying ContactFragment's lostCardPhone and passes both its buttons, with a tel: URI, to
 * CallLostStolenDialogListener. Without a network it only shows a toast.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

final class CallLostStolenClickListener implements View.OnClickListener {
	final ContactFragment fragment;

	CallLostStolenClickListener(final ContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		if (this.fragment.isNetworkAvailable()) {
			// Prefixing the stored number gives, for example, tel:12345 for 12345, which is the
			// form Uri.parse needs for the call intent.
			final String phoneUri = new StringBuilder().append("tel:")
					.append(this.fragment.lostCardPhone).toString();
			final DialogInterface.OnClickListener dialogClickListener = new CallLostStolenDialogListener(
					this, phoneUri);
			final AlertDialog.Builder lostDialog = new AlertDialog.Builder(
					this.fragment.getActivity());
			lostDialog.setTitle("LOST & STOLEN CARDS")
					.setMessage(this.fragment.lostCardPhone)
					.setPositiveButton("CALL", dialogClickListener)
					.setNegativeButton("CANCEL", dialogClickListener).show();
		} else {
			Toast.makeText(this.fragment.getActivity(), "No internet connection.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
