package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;

final class SignupSuccessListener implements android.content.DialogInterface.OnClickListener {
	
	final FbInfoSubmitTask task;
	
	SignupSuccessListener(FbInfoSubmitTask fbInfoSubmitTask) {
		task = fbInfoSubmitTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		switch (i) {
		default:
			break;
		// A signup always goes to TermsConditions and is tracked as both a signup and a login.
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			task.activity.finish();
			MainActivity.sessionId = task.activity.sessionId;
			Splash.trackSignupFacebookEvent();
			Splash.trackLoginFacebookEvent();
			Intent intent = new Intent(task.activity, TermsConditions.class);
			task.activity.startActivity(intent);
			break;
		}
	}

}
