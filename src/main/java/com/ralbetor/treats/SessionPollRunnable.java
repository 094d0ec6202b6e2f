/*
 * A run that sees sessionPhase 0 sets it to 1. Any other run clears the shared session id unless
 * PromotionDetail.launchingExternal is set.
 */
package com.ralbetor.treats;

final class SessionPollRunnable implements Runnable {
	public final void run() {
		if(MainActivity.sessionPhase == 0) {
			MainActivity.sessionPhase = 1;
		} else {
			if (!PromotionDetail.launchingExternal) { MainActivity.sessionId = ""; }
		}
		// Reposts itself every second, so it keeps running until it is removed from the handler.
		MainActivity.pollHandler.postDelayed(this, 1000);
	}
}
