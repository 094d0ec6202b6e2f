/*
 * Self-rescheduling poll on app.handler, every 900000 ms (15 minutes): a run with idleSeconds 0
 * only sets it to 1, and later runs start a BeaconMessageTask when the network is available.
 */
package com.ralbetor.treats;

final class BeaconPollRunnable implements Runnable {
	final TreatsApp app;
	
	BeaconPollRunnable(TreatsApp app) {
		this.app = app;
	}

	@Override
	public final void run() {
		if (app.idleSeconds == 0) {
			app.idleSeconds = 1;
		} else if (app.isNetworkAvailable()) {
			new BeaconMessageTask(app).execute(new String[0]);
		}
		app.handler.postDelayed(this, 900000L);
	}
}
