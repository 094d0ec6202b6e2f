/*
 * Closes LoginFB and opens LoginFBinfo, passing the Facebook id, names, birthday, email and token
 * held on LoginFB as intent extras. finish() only schedules the close, so the new activity still
 * starts.
 */
package com.ralbetor.treats;

import android.content.Intent;

final class OpenFbInfoRunnable implements Runnable {
	
	final LoginFB activity;
	
	OpenFbInfoRunnable(LoginFB loginFB) {
		activity = loginFB;
	}
	
	@Override
	public final void run() {
		activity.finish();
		Intent intent = new Intent(activity, LoginFBinfo.class);
		intent.putExtra("txt_fb_id", activity.fbId);
		intent.putExtra("txt_first_name", activity.firstName);
		intent.putExtra("txt_last_name", activity.lastName);
		intent.putExtra("txt_birthday", activity.birthday);
		intent.putExtra("txt_email", activity.email);
		intent.putExtra("txt_fbtoken", activity.fbToken);
		activity.startActivity(intent);
	}
	
}
