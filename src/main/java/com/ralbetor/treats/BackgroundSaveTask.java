package com.ralbetor.treats;

import android.os.AsyncTask;

final class BackgroundSaveTask extends AsyncTask<Object, Object, Object> {

	final MainActivity activity;
	
	BackgroundSaveTask(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Runs off the UI thread. The server URL is derived from the registration id.
	 */
	protected final Object doInBackground(Object aobj[]) {
		StatsSender.send(activity.registrationId, MainActivity.getServerUrl(activity.registrationId), activity.deviceId, MainActivity.serverKey);
		return null;
	}

	protected final void onPostExecute(Object obj) {
		// Drops the activity's reference once the send finishes.
		activity.saveTask = null;
	}
}
