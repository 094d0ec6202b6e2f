/*
 * Waits about one second off the UI thread, then, back on the UI thread, starts a fresh
 * ClusterLoadTask for the same activity and marks the pull-to-refresh list as finished.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;

final class ClusterDelayTask extends AsyncTask<Void, Void, Void> {
	final PromotionAR_ClusterList activity;
	
	ClusterDelayTask(PromotionAR_ClusterList activity) {
		this.activity =  activity;
    }
	
	private static Void sleepBriefly() {
		try {
			// An interrupt just ends the wait early.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}

		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return sleepBriefly();
	}

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(final Void result) {
    	new ClusterLoadTask(activity).execute();
    	activity.promoList.onRefreshComplete();

        super.onPostExecute(result);
    }
}
