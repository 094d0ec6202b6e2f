/*
 * Twitter login screen. signInWithTwitter runs the Twitter sign-in, and its success callback
 * stores the id, token and name on the activity before it starts TwitterProgressTask; a failure
 * only shows a toast. logout and onSignUpBackPressed both just sign out of Twitter. onCreate sets
 * the device id and prefs editor before either button is wired.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.twitter.TwitterSignIn;

/**
 * Twitter login: after the Twitter sign-in, TwitterProgressTask logs in on the server, or leads
 * to SignUpTwi for a new Twitter user.
 */
public class LoginTwi extends Activity {
	String ssoUdid;
	String twitterId;
	String twitterToken;
	String firstName;
	String message;
	String sessionId;
	int success;
	HttpJsonClient apiClient = new HttpJsonClient();
	ProgressDialog progressDialog;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	Boolean savedFirstLaunch;

	boolean isNetworkAvailable() {
		try {
			NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// When there is no active network, networkInfo is null and this throws; the catch
			// returns false for that and for any other failure.
			return networkInfo.isConnectedOrConnecting();
		} catch (Exception ex) {
			return false;
		}
	}

	static void clearTwitterSession() {
		TwitterSignIn.signOut();
	}

	static void logout() {
		clearTwitterSession();
	}

	static void onSignUpBackPressed() {
		clearTwitterSession();
	}

	static void signInWithTwitter(final LoginTwi activity) {
		TwitterSignIn.signIn(new TwitterSignIn.Callback() {
			public void success(String id, String token, String name) {
				activity.twitterId = id;
				activity.twitterToken = token;
				activity.firstName = name;
				// The three fields are assigned before the task is created, and the byte argument
				// is always passed as 0.
				new TwitterProgressTask(activity, (byte) 0).execute();
			}

			public void failure(Exception exception) {
				Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_twi);
		Splash.trackLoginTwitter();
		ssoUdid = MainActivity.getDeviceId(this);
		// Opening the editor commits nothing; writes through it take effect only when commit or
		// apply is called on it.
		prefsEditor = getSharedPreferences("userPrefs", Context.MODE_PRIVATE).edit();
		findViewById(R.id.button_twilogin).setOnClickListener(new TwitterLoginClickListener(this));
		findViewById(R.id.button_twilogout).setOnClickListener(new TwitterClickListener(this));
	}
}
