package com.ralbetor.treats;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

final class FbUserCallback implements LoginButton.UserInfoChangedCallback {
	
	final LoginFB activity;

	FbUserCallback(LoginFB loginFB) {
		activity = loginFB;
	}

	@Override
	public final void onUserInfoFetched(GraphUser user) {
		// A null user causes no change and does not open LoginFBinfo.
		if (user != null) {
			// A missing map entry leaves that field null; the other fields are still copied.
			try {
				activity.fbId = user.getId().toString();
				activity.firstName = (String) user.asMap().get("first_name");
				activity.lastName = (String) user.asMap().get("last_name");
				activity.email = (String) user.asMap().get("email");
			} catch (Exception e) {}
			LoginFB.openFbInfo(activity);
		}
	}

}
