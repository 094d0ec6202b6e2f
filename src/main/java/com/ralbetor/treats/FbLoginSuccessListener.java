/*
 * Runs when the user confirms a Facebook login, which is code 3 from FbInfoSubmitTask. It finishes
 * LoginFBinfo, publishes the session id to MainActivity.sessionId, records the login event, and
 * opens MainActivity or TermsConditions according to the saved first-launch flag.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class FbLoginSuccessListener implements android.content.DialogInterface.OnClickListener {
	
	final FbInfoSubmitTask task;
	
	FbLoginSuccessListener(FbInfoSubmitTask fbInfoSubmitTask) {
		task = fbInfoSubmitTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		switch (i) {
		default:
			break;

		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			task.activity.finish();
			MainActivity.sessionId = task.activity.sessionId;
			Splash.trackLoginFacebookEvent();
			task.activity.firstLaunchPrefs = task.activity.getSharedPreferences("firstlaunch", Context.MODE_PRIVATE);
			task.activity.firstLaunchPrefs.edit();
			// An absent "savefirstlaunch" reads as false, so a first run goes to TermsConditions,
			// which receives none of the extras given to MainActivity.
			task.activity.firstLaunchSaved = task.activity.firstLaunchPrefs.getBoolean("savefirstlaunch", false);
			if (task.activity.firstLaunchSaved) {
				Intent intent = new Intent(task.activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// MainActivity gets an empty id and the email the user submitted.
				intent.putExtra("id", "");
				intent.putExtra("fld_email_add", task.activity.userEmail);
				task.activity.startActivity(intent);
			} else {
				Intent intent = new Intent(task.activity, TermsConditions.class);
				task.activity.startActivity(intent);
			}
			break;
		}
	}

}
