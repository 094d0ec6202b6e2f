/*
 * Builds and shows a fresh email form dialog each time the email button is tapped. The dialog, its
 * three text fields and its submit button are stored on ContactFragment, where sendEmail later
 * reads them, and the button gets an EmailSubmitClickListener. When the userPrefs file marks the
 * user as logged in, the name and email fields are prefilled from it.
 */
package com.ralbetor.treats;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

final class EmailUsClickListener implements View.OnClickListener {
	final ContactFragment fragment;

	EmailUsClickListener(final ContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		this.fragment.emailDialog = new Dialog(this.fragment.getActivity());
		this.fragment.emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.fragment.emailDialog.setContentView(R.layout.dialog_email);
		this.fragment.emailDialog.setCancelable(true);
		this.fragment.nameEdit = (EditText) this.fragment.emailDialog
				.findViewById(R.id.EditText_name);
		this.fragment.emailEdit = (EditText) this.fragment.emailDialog
				.findViewById(R.id.EditText_email);
		this.fragment.messageEdit = (EditText) this.fragment.emailDialog
				.findViewById(R.id.EditText_msg);
		this.fragment.submitButton = (Button) this.fragment.emailDialog
				.findViewById(R.id.button_submit);
		// The edit fields are assigned above before submit can be tapped, because sendEmail reads
		// them.
		this.fragment.submitButton.setOnClickListener(new EmailSubmitClickListener(this));

		this.fragment.countryPrefs = this.fragment.getActivity().getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
		this.fragment.countryPrefsEditor = this.fragment.countryPrefs.edit();
        
		this.fragment.loggedIn = this.fragment.countryPrefs.getBoolean("is_login",
				false);
		// Missing name or email keys fall back to empty strings, which leave those fields blank.
		if (this.fragment.loggedIn == true) {
			this.fragment.userName = this.fragment.countryPrefs.getString(
					"user_name", "");
			this.fragment.userEmail = this.fragment.countryPrefs.getString(
					"user_email", "");

			this.fragment.nameEdit.setText(this.fragment.userName);
			this.fragment.emailEdit.setText(this.fragment.userEmail);
		}

		this.fragment.emailDialog.show();

	}

}
