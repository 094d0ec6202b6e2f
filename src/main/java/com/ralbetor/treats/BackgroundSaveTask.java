package com.ralbetor.treats;

import android.os.AsyncTask;

final class BackgroundSaveTask extends AsyncTask<Object, Object, Object> {

	final MainActivity activity;
	
	BackgroundSaveTask(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Runs off the UI thread: registers the device's push id with the server.
	 */
	protected final Object doInBackground(Object params[]) {
		StatsSender.register(activity, activity.deviceId, activity.registrationId, MainActivity.registrationExtra);
		return null;
	}

	protected final void onPostExecute(Object result) {
		// Drops the activity's reference once the send finishes.
		activity.saveTask = null;
	}
}
