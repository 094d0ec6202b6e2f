/*
 * Handles a tap on the credit card centre button: with a network available it shows a dialog
 * displaying ContactFragment's phoneNumber and passes both its buttons, with a tel: URI, to
 * CallCreditCardDialogListener. Without a network it only shows a toast.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

final class CallCreditCardClickListener implements View.OnClickListener {
	final ContactFragment fragment;

	CallCreditCardClickListener(final ContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		if (this.fragment.isNetworkAvailable()) {
			// Prefixing the stored number gives, for example, tel:12345 for 12345, which is the
			// form Uri.parse needs for the call intent.
			final String phoneUri = new StringBuilder().append("tel:")
					.append(this.fragment.phoneNumber).toString();
			final DialogInterface.OnClickListener dialogClickListener = new CallCreditCardDialogListener(
					this, phoneUri);
			final AlertDialog.Builder creditDialog = new AlertDialog.Builder(
					this.fragment.getActivity());
			creditDialog.setTitle("CREDIT CARD CENTRE")
					.setMessage(this.fragment.phoneNumber)
					.setPositiveButton("CALL", dialogClickListener)
					.setNegativeButton("CANCEL", dialogClickListener).show();
		} else {
			Toast.makeText(this.fragment.getActivity(), "No internet connection.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
