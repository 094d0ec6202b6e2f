package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

final class TwitterProgressTask extends AsyncTask {

	final LoginTwi activity;

	private TwitterProgressTask(LoginTwi loginTwi) {
		activity = loginTwi;
	}

	/**
	 * The byte argument is ignored; this constructor only gives package access.
	 */
	TwitterProgressTask(LoginTwi loginTwi, byte unused) {
		this(loginTwi);
	}

	/**
	 * Runs TwitterLoginRunnable (the login request) on this background thread.
	 */
	@Override
	protected final Object doInBackground(Object params[]) {
		new TwitterLoginRunnable(this).run();
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.progressDialog.dismiss();
		// The login failed if it neither moved on (finishing this screen) nor got code 2.
		if (!activity.isFinishing() && activity.success != 2) {
			Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Retrieving information..");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}
