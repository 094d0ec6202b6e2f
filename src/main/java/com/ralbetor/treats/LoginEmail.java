/*
 * Email login screen. onCreate sets up the action bar before the layout, stores the device id and
 * a prefs editor, prefills the email field from the intent, and routes all three buttons through
 * onClick. Because all of this runs in onCreate, it is in place before any tap can start
 * LoginEmailTask, which receives this activity.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Email login form; LoginEmailTask does the login. It also leads to sign-up and forgot password.
 */
public class LoginEmail extends Activity implements View.OnClickListener {
	EditText emailField;
	EditText passwordField;
	String email;
	String password;
	String ssoUdid;
	String message;
	String sessionId;
	int loginResult;
	HttpJsonClient jsonClient = new HttpJsonClient();
	ProgressDialog progressDialog;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences firstLaunchPrefs;
	Boolean firstLaunchSaved;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_login:
			new LoginEmailTask(this).execute();
			break;
		case R.id.button_signup:
			// Finishing before opening sign-up takes this screen off the back stack, so back from
			// sign-up does not return here; forgot password keeps it.
			finish();
			startActivity(new Intent(this, SignUpEmail.class));
			break;
		case R.id.button_forgot:
			startActivity(new Intent(this, ForgotPassword.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR); // must be before setContentView
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// A transparent drawable hides the action bar icon while keeping the up arrow.
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle("Login with Email");
		setContentView(R.layout.activity_login_email);

		Splash.trackLoginEmail();

		// ssoUdid is the device's ANDROID_ID, taken from MainActivity.getDeviceId.
		ssoUdid = MainActivity.getDeviceId(this);
		prefsEditor = getSharedPreferences("userPrefs", Context.MODE_PRIVATE).edit();
		emailField = (EditText) findViewById(R.id.editText_email);
		passwordField = (EditText) findViewById(R.id.editText_pword);
		// Set after sign-up and terms (TermsButtonListener).
		emailField.setText(getIntent().getStringExtra("signup_email"));
		findViewById(R.id.button_login).setOnClickListener(this);
		findViewById(R.id.button_signup).setOnClickListener(this);
		findViewById(R.id.button_forgot).setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up in the action bar acts like the back key, and the item is reported as handled.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
