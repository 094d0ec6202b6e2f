/*
 * onCreate reads the Facebook id, names, token and email from the intent extras and prefills the
 * email field. It then asks Facebook for the current user's profile through FbProfileCallback, and
 * the submit button goes to SubmitEmailClickListener with this activity.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.ProfilePictureView;

import java.util.regex.Pattern;

/**
 * Confirms the e-mail address of a Facebook user; FbInfoSubmitTask then signs up or logs in.
 */
public class LoginFBinfo extends Activity {
	String fbUserId;
	String emailAddress;
	String firstName;
	String lastName;
	String ssoUdid;
	String fbToken;
	String message;
	String sessionId;
	String userEmail;
	int loginResult;
	HttpJsonClient jsonClient = new HttpJsonClient();
	ProgressDialog progressDialog;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences firstLaunchPrefs;
	Boolean firstLaunchSaved;
	EditText emailField;
	ProfilePictureView profilePicture;

	public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9+._%\\-+]{1,256}@"
			+ "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
			+ "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
	);

	boolean isNetworkAvailable() {
		try {
			NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// When there is no active network, networkInfo is null and this line throws; the catch
			// turns that, like any other failure, into false.
			return networkInfo.isConnectedOrConnecting();
		} catch (Exception ex) {
			return false;
		}
	}

	static boolean isValidEmail(LoginFBinfo activity, String email) {
		return activity.emailPattern.matcher(email).matches();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_fbinfo);
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with them.
		Bundle extras = getIntent().getExtras();
		fbUserId = extras.getString("txt_fb_id");
		firstName = extras.getString("txt_first_name");
		lastName = extras.getString("txt_last_name");
		fbToken = extras.getString("txt_fbtoken");
		ssoUdid = MainActivity.getDeviceId(this);
		prefsEditor = getSharedPreferences("userPrefs", Context.MODE_PRIVATE).edit();
		profilePicture = (ProfilePictureView) findViewById(R.id.profile_picture);
		emailField = (EditText) findViewById(R.id.editText_email);
		emailField.setText(extras.getString("txt_email"));
		findViewById(R.id.button_submit).setOnClickListener(new SubmitEmailClickListener(this));
		Request.executeMeRequestAsync(Session.getActiveSession(), new FbProfileCallback(this, Session.getActiveSession()));
	}
}
