package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.os.AsyncTask;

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
