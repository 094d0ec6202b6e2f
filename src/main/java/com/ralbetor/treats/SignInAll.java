/*
 * Shows the sign-in choice screen, which offers Facebook, Twitter, email sign-in and skip buttons,
 * each wired to its own listener class that is handed this activity. onCreate reads the
 * "actionbar" intent extra and picks one of two action bar setups before inflating the layout.
 * Back and the up arrow both go through a double-press exit: the first press arms exitPending and
 * schedules its reset, and a second press inside that window ends the process.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

public class SignInAll extends Activity {
	Button facebookButton;
	Button twitterButton;
	Button emailSignInButton;
	Button skipButton;
	/**
	 * Read once in onCreate from the "firstlaunch" preferences file; it defaults to false when the
	 * key was never written.
	 */
	Boolean firstLaunchSaved;
	String actionBarMode;
	/**
	 * Set true by the first back press and cleared by runDelayed, so only a second press inside
	 * the window exits.
	 */
	boolean exitPending = false;
	private SharedPreferences userPrefs;
	private SharedPreferences firstLaunchPrefs;
	SharedPreferences.Editor prefsEditor;
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Every activity here wraps its base context in Calligraphy's wrapper before the framework
		// attaches it.
		super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
	}
	
	@Override
    public void onBackPressed() { 
    	if (exitPending) { 
    	    // finish runs before the process is killed, and TreatsApp.hideCounter is reset to 0 in
    	    // between.
    	    super.finish();
    	    TreatsApp.hideCounter = 0;
    	    android.os.Process.killProcess(android.os.Process.myPid()); 
    	} 
    	else { 
    	    exitPending = true;
    	    Toast.makeText(this, "Double press to exit Acme TREATS App", Toast.LENGTH_SHORT).show();
    	    // SignInDelayedRunnable clears exitPending 1000 ms after the first press.
    	    new Handler().postDelayed(new SignInDelayedRunnable(this), 1000); 
    	} 
    }
	
	/**
	 * Static helper that takes the activity as a parameter, so the delayed runnable can disarm the
	 * exit flag on that instance.
	 */
	static void runDelayed(SignInAll activity) {
		activity.exitPending = false;
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		if(extras !=null) {
			// Only the "actionbar" extra is read; the value "off" selects the custom centred
			// action bar, and any other string selects the titled "Login" bar.
			actionBarMode =extras.getString("actionbar").toString();
		}
		
		userPrefs = getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
	    prefsEditor = userPrefs.edit();
	    firstLaunchPrefs = getSharedPreferences("firstlaunch", Context.MODE_PRIVATE);
		firstLaunchSaved = firstLaunchPrefs.getBoolean("savefirstlaunch", false);
		
		// Both branches must request FEATURE_ACTION_BAR before getActionBar is used and before
		// setContentView.
		if (actionBarMode.equals("off") == false) {
	    	getWindow().requestFeature(Window.FEATURE_ACTION_BAR); // must be before setContentView
	    	getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayHomeAsUpEnabled(true);
	    	getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
	    	getActionBar().setTitle("Login"); // Set the title
	    	getActionBar().show(); // Show the action bar
	    } 
	    else {
	    	getWindow().requestFeature(Window.FEATURE_ACTION_BAR); // must be before setContentView
	    	getActionBar().show();
	    	// DISPLAY_SHOW_CUSTOM replaces the title and icon options, so the inflated
	    	// action_signup view fills the bar instead.
	    	getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    	getActionBar().setDisplayHomeAsUpEnabled(true);
	        getActionBar().setCustomView(
	        getLayoutInflater().inflate(R.layout.action_signup, null), new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		}
		setContentView(R.layout.frag_signup);
		
        // define action buttons
        facebookButton = (Button)findViewById(R.id.button_signupfb);
        twitterButton = (Button)findViewById(R.id.button_signuptwi);
        emailSignInButton = (Button)findViewById(R.id.button_signinemail);
        skipButton = (Button)findViewById(R.id.button_skip);
                
        // Each listener gets this activity, so it can read fields such as firstLaunchSaved or
        // start the next screen from it.
        facebookButton.setOnClickListener(new SignInFbClickListener(this));
        twitterButton.setOnClickListener(new SignInTwiClickListener(this));
        emailSignInButton.setOnClickListener(new SignInEmailClickListener(this));
        skipButton.setOnClickListener(new SignInContinueClickListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // The up arrow is routed through onBackPressed, so it also needs a double press to exit.
	    case android.R.id.home:
	        onBackPressed();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
}
