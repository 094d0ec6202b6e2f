/*
 * Lets the user request a password reset for an email address. onCreate sets up an action bar
 * titled "Forgot Password" and loads the layout. It reads the stored email and device id through
 * MainActivity helpers and makes this activity the reset button's click handler. A click hides the
 * keyboard, copies the typed address into emailAddress and checks, in order, that the address is
 * non-empty, matches EMAIL_PATTERN and that a network is reported. Only then does it start a
 * ForgotPasswordTask, which receives this activity and can reach its fields, such as emailAddress,
 * deviceId, apiClient, progressDialog and successCode.
 */
package com.ralbetor.treats;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends Activity implements View.OnClickListener{

	String emailAddress,email;
	EditText emailField;
	Button resetButton;
	ProgressDialog progressDialog;
	int emailLength = 0;
	
	/**
	 * The whole input must match: 1 to 256 local-part characters from letters, digits and + . _ %
	 * -, then "@". After that comes a domain label starting with a letter or digit, then one or
	 * more dot-separated labels. A domain with no dot therefore fails.
	 */
	public final Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9+._%\\-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
					 + "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
			        );
	
	//Check Internet Connection
	private boolean isNetworkAvailable() {
		try{
			ConnectivityManager conMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	        // A null active network makes this call throw, and the catch reports no connection.
	        return activeNetwork.isConnectedOrConnecting();
		}catch (Exception e){
			return false;
		}
    }
	
	HttpJsonClient apiClient = new HttpJsonClient();
	String deviceId;
	int successCode;
	
	 @Override
	 protected void attachBaseContext(Context newBase) {
	        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	 }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		    case R.id.button_reset: 
		    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    	// The keyboard is hidden before any validation, so the toasts below are not
		    	// covered by it.
		    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);
		    	// Stored before any check, so emailAddress holds the raw text even when validation
		    	// then fails.
		    	emailAddress = emailField.getText().toString();
		    	// Whitespace-only input is not empty here, so it passes this check and then fails
		    	// the pattern with the invalid-address toast.
		    	if(!emailField.getText().toString().equals("")){
		    		String emailInput = emailField.getText().toString();
		    		if(EMAIL_PATTERN.matcher(emailInput).matches()) {
		    			if(isNetworkAvailable()){
		    				new ForgotPasswordTask(ForgotPassword.this).execute();
							}else{
							Toast.makeText(ForgotPassword.this, "You Do not have Internet Connection. Please turn on.", Toast.LENGTH_SHORT).show();
							}
		    		} else { //Email is invalid
		    			Toast.makeText(this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
		    		}
		    	}else{
	    			Toast.makeText(this, "Please enter your Email Address", Toast.LENGTH_SHORT).show();
	    		}
				break;	
			default:
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		//Get Action Bar
	    ActionBar ab = getActionBar();
	    ab.setHomeButtonEnabled(true);
	    ab.setDisplayHomeAsUpEnabled(true);
		ab.setIcon( new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        ab.setTitle("Forgot Password");
        ab.show();
		
		setContentView(R.layout.activity_forgot_password);
	    Splash.trackForgotPassword();
	    
	    // The stored email and the device id are read once when the screen is created.
	    email = MainActivity.getEmail(ForgotPassword.this);
	    deviceId = MainActivity.getDeviceId(this);
	    
	    //Initialize Ui
		emailField = (EditText) findViewById (R.id.editText_email);
		resetButton = (Button) findViewById (R.id.button_reset);
		resetButton.setOnClickListener(this);
	}
	
	/*
	 * Action Bar
	 */

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home is handled, acting as back; every item returns true, so unhandled ones are
        // consumed as well.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }
	
}
