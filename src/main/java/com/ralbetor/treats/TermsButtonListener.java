/*
 * Handles the terms screen's accept button in two steps keyed by its tag. Tag "1" raises an
 * agreement dialog whose AGREE handler, TermsDialogListener, retags the button "2"; any other tag
 * closes the screen and moves on. With a signup email present it opens LoginEmail carrying that
 * email; otherwise it stores the first-launch flag and opens MainActivity in a fresh task.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class TermsButtonListener implements View.OnClickListener {

	final TermsConditions termsActivity;
	
	TermsButtonListener(TermsConditions termsConditions) {
		this.termsActivity = termsConditions;
	}

	@Override
	public final void onClick(View view) {
		if ((this.termsActivity.acceptButton.getTag()).equals("1")) {
			TermsDialogListener dialogListener = new TermsDialogListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this.termsActivity);
			builder.setTitle("Terms & Conditions Acceptance");
			builder.setMessage("Do you agree to the Terms & Conditions?")
				.setPositiveButton("AGREE", dialogListener)
				.setNegativeButton("DECLINE", dialogListener)
				.show();
		} else {
			// finish() only schedules the close, so the intents below still start from this
			// activity.
			termsActivity.finish();
			
			// An empty signupEmail selects the first-launch path; signupEmail must not be null
			// here.
			if (!termsActivity.signupEmail.equals("")) {
				Intent loginIntent = new Intent(termsActivity, LoginEmail.class);
				loginIntent.putExtra("signup_email", termsActivity.signupEmail);
				termsActivity.startActivity(loginIntent);
			} else {
				termsActivity.userPrefs = termsActivity.getSharedPreferences("firstlaunch", Context.MODE_PRIVATE);
				termsActivity.prefsEditor = termsActivity.userPrefs.edit();
				termsActivity.prefsEditor.putBoolean("savefirstlaunch", true);
				// commit() writes synchronously, so the flag is stored before MainActivity starts.
				termsActivity.prefsEditor.commit();
				Intent mainIntent = new Intent(termsActivity, MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// NEW_TASK with CLEAR_TASK clears the existing task, leaving MainActivity as its
				// root.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				termsActivity.startActivity(mainIntent);
			}
		}
	}
}
