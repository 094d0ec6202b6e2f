package com.ralbetor.treats;

import android.view.View;
import android.widget.Toast;

final class SubmitEmailClickListener implements android.view.View.OnClickListener {

	final LoginFBinfo activity;

	SubmitEmailClickListener(LoginFBinfo loginFBinfo) {
		activity = loginFBinfo;
	}

	/**
	 * Checked in order: network, non-empty email, then the email pattern. FbInfoSubmitTask
	 * starts only if all pass; each failure shows its own toast.
	 */
	@Override
	public final void onClick(View view) {
		if (activity.isNetworkAvailable()) {
			// Stored before validation, so emailAddress holds the typed text even when it is
			// rejected.
			activity.emailAddress = activity.emailField.getText().toString();
			activity.userEmail = activity.emailAddress;
			if (!activity.emailField.getText().toString().equals("")) {
				if (LoginFBinfo.isValidEmail(activity, activity.emailField.getText().toString())) {
					(new FbInfoSubmitTask(activity, (byte) 0)).execute(new String[0]);
				} else {
					Toast.makeText(activity, "Invalid Email Addresss", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "Please enter your Facebook email address", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "Internet connection is required!", Toast.LENGTH_SHORT).show();
		}
	}

}
