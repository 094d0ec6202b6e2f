/*
 * Runs after the user confirms a successful email login. It finishes LoginEmail, records the login
 * event, opens MainActivity or TermsConditions according to the saved first-launch flag, and
 * rewrites the login preferences. The new session id from LoginEmailTask is copied into the static
 * MainActivity.sessionId last.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class EmailLoginSuccessListener implements android.content.DialogInterface.OnClickListener {
	
	final LoginEmailTask task;
	
	EmailLoginSuccessListener(LoginEmailTask loginEmailTask) {
		task = loginEmailTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		switch (i) {
		default:
			break;
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			// Clearing and committing first removes every key of a previous login before the
			// email-login keys are written below.
			task.activity.prefsEditor.clear();
			task.activity.prefsEditor.commit();
			task.activity.finish();
			Splash.trackLoginEmailEvent();
			task.activity.firstLaunchPrefs = task.activity.getSharedPreferences("firstlaunch", Context.MODE_PRIVATE);
			task.activity.firstLaunchPrefs.edit();
			// A missing "savefirstlaunch" reads as false, so a first run goes to TermsConditions.
			task.activity.firstLaunchSaved = task.activity.firstLaunchPrefs.getBoolean("savefirstlaunch", false);
			if (task.activity.firstLaunchSaved) {
				Intent intent = new Intent(task.activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				task.activity.startActivity(intent);
			} else {
				Intent intent = new Intent(task.activity, TermsConditions.class);
				task.activity.startActivity(intent);
			}
			// These writes come after finish() and startActivity; finish only schedules the close,
			// so this code still runs.
			task.activity.prefsEditor.putBoolean("is_login", true);
			task.activity.prefsEditor.putString("user_email", task.activity.email);
			task.activity.prefsEditor.putString("user_pass", "");
			task.activity.prefsEditor.putString("user_id", "");
			task.activity.prefsEditor.putString("user_name", "");
			task.activity.prefsEditor.putString("type", "em");
			task.activity.prefsEditor.putInt("is_count", 0);
			task.activity.prefsEditor.commit();
			MainActivity.sessionId = task.activity.sessionId;
			break;
		}
	}

}
