/*
 * Waits one second off the UI thread. Then, on the UI thread, it starts a new CardListFetchTask
 * and ends the list's pull-to-refresh state.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;

final class CardListDelayTask extends AsyncTask<Void, Void, Void> {

	final CardListFragment fragment;

	CardListDelayTask(final CardListFragment fragment) {
		this.fragment = fragment;
	}

	private static Void pause() {
		try {
			// An interrupt cuts the wait short and is ignored.
			Thread.sleep(1000);
		} catch (InterruptedException e) {}
		return null;
	}

	@Override
	protected final Void doInBackground(Void ... arg0) {
		return pause();

	}

	@Override
	protected final void onPostExecute(Void result) {
		new CardListFetchTask(fragment).execute();
		fragment.listView.onRefreshComplete();
		super.onPostExecute(result);
	}	
}
