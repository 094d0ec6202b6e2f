/*
 * Runs SignInAll.runDelayed on the stored activity when the posted Runnable fires.
 */
package com.ralbetor.treats;

final class SignInDelayedRunnable implements Runnable {

	final SignInAll activity;
	
	SignInDelayedRunnable(final SignInAll activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		SignInAll.runDelayed(activity);
		
		return;
	}
}
