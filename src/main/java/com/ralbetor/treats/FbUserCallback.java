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
		// A null user causes no change and no call to access$600.
		if (user != null) {
			// A missing map entry throws on toString and stops the copy, so the later fields keep
			// earlier values; access$600 still runs.
			try {
				activity.fbId = user.getId().toString();
				activity.firstName = user.asMap().get("first_name").toString();
				activity.lastName = user.asMap().get("last_name").toString();
				activity.email = user.asMap().get("email").toString();
			} catch (Exception e) {}
			LoginFB.access$600(activity);
		}
	}

}
