/*
 * Collects an email address and a password twice, then starts SignUpEmailTask when every check
 * passes. onCreate sets up a titled action bar, logs a screen view through Splash, reads the
 * device id and hides every button except submit. onClick validates the input in a fixed order,
 * shows one toast for the first check that fails, and stores email and password in fields only
 * when all of them pass.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

public class SignUpEmail extends Activity implements View.OnClickListener {
	EditText emailField;
	EditText passwordField;
	EditText confirmPasswordField;
	Button loginButton;
	Button signupButton;
	Button submitButton;
	Button midButton;
	HttpJsonClient jsonClient = new HttpJsonClient();
	ProgressDialog progressDialog;
	String message;
	String email;
	String password;
	String deviceId;
	int success;
	
    public final Pattern emailPattern = Pattern
            .compile("[a-zA-Z0-9+._%\\-+]{1,256}@" +
                    "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" +
                    "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
            );
    
    private boolean isNetworkAvailable() {
		boolean available = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		    // getActiveNetworkInfo returns null when there is no default network; the resulting
		    // exception is caught, so the method returns false.
		    available = networkInfo.isConnectedOrConnecting();
		} catch (Exception ex) {
		}
        return available;
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
	}
    
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.button_login:
			// The login button is hidden in onCreate, so this case only runs if that button is
			// made visible.
			finish();
			startActivity(new Intent(this, LoginEmail.class));
			break;
		case R.id.button_submit:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is hidden first so that any toast below is not hidden behind it.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
			// Checks run in order: both fields filled, email format, password match, then network.
			// The confirm field needs no empty check because it must equal a non-empty password.
			if (emailField.getText().toString().equals("") == false && passwordField.getText().toString().equals("") == false) {
				String myEmailString = emailField.getText().toString();
				if (emailPattern.matcher(myEmailString).matches()) {
					if (passwordField.getText().toString().equals(confirmPasswordField.getText().toString()) == true) {
						if (isNetworkAvailable()) {
							email = emailField.getText().toString();
							// Taken from the confirm field, which at this point equals the
							// password field.
							password = confirmPasswordField.getText().toString();
							
							// email and password are assigned just above, and only after every
							// check has passed, before the task is started with this activity.
							new SignUpEmailTask(this).execute();
						}
						else {
							Toast.makeText(this, "You Do not have Internet Connection. Please turn on.", Toast.LENGTH_SHORT).show();
						}
					}
					else {
						Toast.makeText(this, "Password and confirm password do not match", Toast.LENGTH_SHORT).show();
					}
				}
				else {
					Toast.makeText(this, "Please enter a valid email address", Toast.LENGTH_SHORT).show();
				}
			}
			else {
				Toast.makeText(this, "You'll need to complete the fields to sign up to Acme TREATS App", Toast.LENGTH_SHORT).show();
			}
			break;	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    getWindow().requestFeature(Window.FEATURE_ACTION_BAR); // must be before setContentView
	    getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
	    getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
	    getActionBar().setTitle("Signup with Email"); // Set the title
	    getActionBar().show(); // Show the action bar
		setContentView(R.layout.activity_sign_up); 
		
		// Splash.tracker is set by TreatsApp.onCreate.
		Splash.trackSignupEmail();
		
		// The device id is read once, on creation, and kept in deviceId.
		deviceId = MainActivity.getDeviceId(this);
        emailField =(EditText)findViewById(R.id.editText_email);
        passwordField =(EditText)findViewById(R.id.editText_pword);
        confirmPasswordField =(EditText)findViewById(R.id.editText_pword2);
        loginButton = (Button)findViewById(R.id.button_login);
        signupButton = (Button)findViewById(R.id.button_signup);
        submitButton = (Button)findViewById(R.id.button_submit);
        midButton = (Button)findViewById(R.id.button_mid);
        
        // The signup button gets this listener but onClick has no case for it, and it is hidden
        // two lines below.
        loginButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        loginButton.setVisibility(View.GONE);
        signupButton.setVisibility(View.GONE);
        midButton.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        onBackPressed();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
}
