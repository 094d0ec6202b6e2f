/*
 * Facebook login screen. onCreate creates a UiLifecycleHelper with FbSessionCallback before it
 * sets the layout, and gives the login button FbUserCallback for user info and
 * FbLoginClickListener for taps. handleSessionState copies the access token once the session opens
 * and otherwise shows any error. onResume and onPause forward to the helper.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;

/**
 * Facebook login. Once the LoginButton reports the user, OpenFbInfoRunnable opens LoginFBinfo.
 */
public class LoginFB extends Activity {
	String fbId;
	String firstName;
	String lastName;
	String email;
	String birthday;
	String fbToken;
	private UiLifecycleHelper uiHelper;

	static void performFbLogin(LoginFB activity) {
		Session.openActiveSession(activity, true, null);
	}

	static void openFbInfo(LoginFB activity) {
		// The info screen is opened through runOnUiThread, so this may be called from any thread.
		activity.runOnUiThread(new OpenFbInfoRunnable(activity));
	}

	static void logout(Context context) {
		// With no active session, logout does nothing; otherwise the session is closed and its
		// token information cleared.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
	}

	void handleSessionState(SessionState state, Exception exception) {
		// A session that is not open and comes with no exception leaves fbToken unchanged and
		// shows nothing.
		if (state.isOpened()) {
			fbToken = Session.getActiveSession().getAccessToken();
		} else if (exception != null) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(this, new FbSessionCallback(this));
		setContentView(R.layout.activity_login_fb);
		Splash.trackLoginFacebook();
		LoginButton loginButton = (LoginButton) findViewById(R.id.button_fblogin);
		loginButton.setUserInfoChangedCallback(new FbUserCallback(this));
		loginButton.setOnClickListener(new FbLoginClickListener(this));
		findViewById(R.id.button_close).setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}
}
