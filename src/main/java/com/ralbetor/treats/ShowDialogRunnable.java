/*
 * When run, shows a new MainDialogFragment through the activity's support fragment manager, under
 * an empty tag.
 */
package com.ralbetor.treats;

final class ShowDialogRunnable implements Runnable {
	final MainActivity activity;

	ShowDialogRunnable(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	public final void run() {
		MainDialogFragment newFragment = new MainDialogFragment();
		newFragment.show(activity.getSupportFragmentManager(), "");
	}
}
