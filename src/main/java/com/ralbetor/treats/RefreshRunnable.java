/*
 * Wraps a call to MainActivity.refresh on the held activity, so the call can run as a Runnable.
 */
package com.ralbetor.treats;

final class RefreshRunnable implements Runnable {
	final MainActivity activity;

	RefreshRunnable(MainActivity mainactivity) { super();
		activity = mainactivity;
	}

	public final void run() {
		MainActivity.refresh(activity);
	}
}
