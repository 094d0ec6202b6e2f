package com.ralbetor.treats;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards each Facebook session change to LoginFB, then, when the session is open, makes the
 * "me" request with an FbMeRequestCallback.
 */
final class FbSessionCallback implements Session.StatusCallback {

	final LoginFB activity;

	FbSessionCallback(LoginFB loginFB) {
		activity = loginFB;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		activity.handleSessionState(state, exception);
		if (session.isOpened()) {
			Request.executeMeRequestAsync(session, new FbMeRequestCallback(this));
		}
	}

}
