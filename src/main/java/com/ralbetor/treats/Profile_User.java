/*
 * Profile screen. onCreate binds the six fields, attaches a date picker to the birth date field
 * and starts loading the profile. The update button copies the typed values into fields before
 * starting the update task, and logout asks for confirmation first. handleSessionExpired wipes the
 * stored login and restarts at SignInAll.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The user's profile: ProfileLoadTask fills the form, UpdateProfileTask saves it, and logout goes
 * through LogoutDialogListener.
 */
public class Profile_User extends Activity implements View.OnClickListener {
	String userEmail;
	String deviceId;
	HttpJsonClient apiClient = new HttpJsonClient();
	/**
	 * Both names refer to the same HttpJsonClient object.
	 */
	HttpJsonClient client = apiClient;
	String url = "https://www.promo-portal.example/android/profile_update_2.php";
	int success;
	String message, profileId, firstName, lastName, email, dob, phoneNo, sessionId;
	String emailAddress, dateOfBirth, password;
	View profileLayout;
	EditText firstNameField, lastNameField, emailField, phoneField, dobField, passwordField;
	ProgressDialog progressDialog;
	/**
	 * updateDateLabel formats whatever date this calendar holds; it starts as the current date and
	 * time.
	 */
	Calendar calendar = Calendar.getInstance();
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	SharedPreferences.Editor prefsEditor;

	boolean isNetworkAvailable() {
		try {
			NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// When there is no active network, networkInfo is null and this throws; the catch
			// returns false.
			return networkInfo.isConnectedOrConnecting();
		} catch (Exception ex) {
			return false;
		}
	}

	void updateDateLabel() {
		// E.g. 5 March 1990 is shown as 1990-03-05; the fixed English locale keeps the format the
		// same whatever the device language.
		dobField.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime()));
	}

	/** As PromotionFragment.requireLogin: the login is wiped and sign-in opens in a new task. */
	void handleSessionExpired() {
		// clear removes every saved pref, then is_login is written back as false, so later reads
		// find an explicit false rather than a missing key.
		prefsEditor.clear();
		prefsEditor.commit();
		prefsEditor.putBoolean("is_login", false);
		prefsEditor.commit();
		Intent intent = new Intent(this, SignInAll.class);
		// NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return to
		// the screens of the expired session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("actionbar", "off");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_update:
			// The fields are read at tap time, just before the task starts.
			firstName = firstNameField.getText().toString();
			lastName = lastNameField.getText().toString();
			emailAddress = emailField.getText().toString();
			phoneNo = phoneField.getText().toString();
			dateOfBirth = dobField.getText().toString();
			password = passwordField.getText().toString();
			new UpdateProfileTask(this).execute();
			break;
		case R.id.button_logout:
			LogoutDialogListener listener = new LogoutDialogListener(this);
			// One listener object serves both the YES and NO buttons.
			new AlertDialog.Builder(this).setTitle("Logout").setMessage("Do you want to logout?")
					.setPositiveButton("YES", listener).setNegativeButton("NO", listener).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		MainMenuActivity.trackProfile();
		userEmail = getIntent().getStringExtra("text_useremail");
		deviceId = MainActivity.getDeviceId(this);
		prefsEditor = getSharedPreferences("userPrefs", Context.MODE_PRIVATE).edit();
		profileLayout = findViewById(R.id.layout_profile);
		firstNameField = (EditText) findViewById(R.id.editText_firstname);
		lastNameField = (EditText) findViewById(R.id.editText_lastname);
		emailField = (EditText) findViewById(R.id.editText_email);
		phoneField = (EditText) findViewById(R.id.editText_phone);
		dobField = (EditText) findViewById(R.id.editText_dob);
		passwordField = (EditText) findViewById(R.id.editText_pword);
		dobField.setOnTouchListener(new DatePickerTouchListener(this));
		findViewById(R.id.button_update).setOnClickListener(this);
		findViewById(R.id.button_logout).setOnClickListener(this);
		new ProfileLoadTask(this).execute();
	}
}
