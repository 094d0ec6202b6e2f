/*
 * Finishes a Twitter sign-up by asking only for an email address, on the same layout as email
 * sign-up with the profile picture and password rows hidden. onCreate logs a screen view through
 * Splash, reads the Twitter id, token and first name from the intent extras, and may reformat a
 * birth date. On submit the email is checked and SignUpTwiTask is started with this activity when
 * the network is up. Back runs the default handling, then calls LoginTwi.onSignUpBackPressed.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class SignUpTwi extends Activity implements View.OnClickListener {
	EditText emailField;
	EditText passwordField;
	EditText confirmPasswordField;
	TextView passwordLabel;
	TextView confirmPasswordLabel;
	Button loginButton;
	Button signupButton;
	Button submitButton;
	RelativeLayout profilePicLayout;
	ProgressDialog progressDialog;	
	String email;
	String birthDate;
	String twitterId;
	String twitterToken;
	String sessionId;
	String firstName;
	String dateOfBirth;
	String deviceId;
	String message;
	HttpJsonClient jsonClient = new HttpJsonClient();
	int success;
	private SharedPreferences userPrefs;
	SharedPreferences.Editor prefsEditor;
	 
    public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9+._%\\-+]{1,256}@"
            + "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
            + "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
    );

    private boolean isNetworkAvailable() {
		boolean available = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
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
    public void onBackPressed() {
     	super.onBackPressed();
     	// Runs after the default back handling has started finishing this activity.
     	LoginTwi.onSignUpBackPressed();
    }
     
	@Override
	public void onClick(View v) {
		switch(v.getId()) 
		{	
		case R.id.button_submit:
				// email is stored before validation, so it keeps the typed text even when a check
				// fails.
				email = emailField.getText().toString();
    			if (emailField.getText().toString().equals("") == false) {
    				String myEmailString = emailField.getText().toString();
    				if (emailPattern.matcher(myEmailString).matches()) {
    					// Both password fields are hidden and set to "" in onCreate, so "" equals
    					// "" and this passes unless the user types into them, leaving the email
    					// and network checks.
    					if (passwordField.getText().toString().equals(confirmPasswordField.getText().toString()) == true) {
    						if (isNetworkAvailable()) {
    							new SignUpTwiTask(this).execute();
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
    				Toast.makeText(this, "You'll need to complete the fields to sign up to TREATS", Toast.LENGTH_SHORT).show();
    			}
			break;
		}
	}
	
	/**
	 * The editor is obtained in onCreate without a commit there, which is why this lint warning is
	 * suppressed.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    getWindow().requestFeature(Window.FEATURE_ACTION_BAR); // must be before setContentView
	    getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
	    getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
	    getActionBar().setTitle("Signup with Twitter"); // Set the title
	    getActionBar().show(); // Show the action bar
		setContentView(R.layout.activity_sign_up); 
		
		Splash.trackSignupTwitter();
		
        emailField =(EditText)findViewById(R.id.editText_email);
        passwordField =(EditText)findViewById(R.id.editText_pword);
        confirmPasswordField =(EditText)findViewById(R.id.editText_pword2);
        loginButton = (Button)findViewById(R.id.button_login);
        signupButton = (Button)findViewById(R.id.button_signup);
        submitButton = (Button)findViewById(R.id.button_submit);
        profilePicLayout = (RelativeLayout)findViewById(R.id.RelativeLayout_dp);
        // The password label and field use INVISIBLE, which keeps their layout space, while the
        // confirm label and field use GONE, which removes theirs.
        profilePicLayout.setVisibility(View.GONE);
        passwordLabel = (TextView) findViewById(R.id.TextView_pass);
        confirmPasswordLabel = (TextView) findViewById(R.id.TextView_cpass);
        
        submitButton.setOnClickListener(this);
        loginButton.setVisibility(View.GONE);
        signupButton.setVisibility(View.GONE);
        passwordLabel.setVisibility(View.INVISIBLE);
        confirmPasswordLabel.setVisibility(View.GONE);
        passwordField.setVisibility(View.INVISIBLE);
        confirmPasswordField.setVisibility(View.GONE);
		
        //get shared variables
        userPrefs = getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
	    prefsEditor = userPrefs.edit();
	    
	    Bundle extras = getIntent().getExtras();
		if(extras !=null) {
			// All three extras are read only when the intent carries a bundle; otherwise the
			// fields stay null.
			twitterId =extras.getString("txt_twi_id").toString();
			twitterToken =extras.getString("txt_twi_token").toString();
			firstName =extras.getString("txt_first_name").toString();
        }
		
		// Converts "MM/dd/yyyy" to "yyyy-MM-dd", e.g. "07/04/1990" becomes "1990-07-04"; on a
		// ParseException the trace is printed and birthDate stays unchanged.
		if (dateOfBirth != null && !dateOfBirth.trim().isEmpty()) {
			try {
	            Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(dateOfBirth);
	
	            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	            birthDate = formatter.format(date).toString();
	        } catch (ParseException e) {
	            e.printStackTrace();
	        } 
		}
		
		// Fills the email field from the email field value and blanks both password fields, so the
		// match check starts from two empty strings.
		try {
			emailField.setText(this.email);
			passwordField.setText("");
			confirmPasswordField.setText("");			
		}
		catch (Exception ex) {		
		}
		// Read last, after the views and extras, into deviceId.
		deviceId = MainActivity.getDeviceId(this);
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
