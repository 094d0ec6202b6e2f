package com.ralbetor.treats;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class FbProfileCallback implements Request.GraphUserCallback {
	
	final LoginFBinfo activity;
	private final Session session;
	
	FbProfileCallback(LoginFBinfo loginFBinfo, Session userSession) {
		activity = loginFBinfo;
		session = userSession;
	}
	
	@Override
	public final void onCompleted(GraphUser user, Response response) {
		// Replies for a session other than the active one, or with no user, leave the picture as
		// it is.
		if (session == Session.getActiveSession() && user != null) {
			activity.profilePicture.setProfileId(user.getId());
		}
		response.getError();
	}

}
