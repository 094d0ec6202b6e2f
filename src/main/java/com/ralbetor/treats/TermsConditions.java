/*
 * Shows the terms and conditions page in a JavaScript-enabled WebView, or a "No internet
 * connection!" text when offline. It uses a custom action bar view and ignores back and the up
 * arrow, so the accept button's TermsButtonListener is the exit path this class provides. The
 * signup_email extra is kept in signupEmail.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled") public class TermsConditions extends Activity {
	WebView webView;
	ProgressBar progressBar;
	TextView loadingText;
	Button acceptButton;
	String signupEmail = "";
	SharedPreferences userPrefs;
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Returns false both when the check fails and when getActiveNetworkInfo returns null and the
	 * call on it throws.
	 */
	private Boolean isNetworkAvailable() {
		Boolean available = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		    available = networkInfo.isConnectedOrConnecting();
		} catch (Exception ex) {
		    available = false;
		}
        return available;
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
	}
	
	/**
	 * Empty on purpose as far as this class goes: back is swallowed, and the home case below
	 * forwards to it, so the up arrow does nothing either.
	 */
	@Override
    public void onBackPressed() 
    { 	
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    getWindow().requestFeature(Window.FEATURE_ACTION_BAR); // must be before setContentView
	    getActionBar().show(); // Show the action bar
	    getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    getActionBar().setCustomView(getLayoutInflater().inflate(R.layout.action_tc, null), new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	    setContentView(R.layout.activity_terms_conditions);
	    
	    Bundle extras = getIntent().getExtras();
		if(extras !=null) {
			// signupEmail stays "" when the intent has no extras bundle.
			signupEmail =extras.getString("signup_email").toString();
        }
	    
	    progressBar = (ProgressBar) findViewById(R.id.progressBar_pro);
	    loadingText = (TextView) findViewById(R.id.textView_loading);
	    webView = (WebView) findViewById(R.id.webView_about); 
	    webView.getSettings().setJavaScriptEnabled(true);
	    // The WebView starts hidden and the TermsChromeClient receives this activity.
	    webView.setVisibility(View.INVISIBLE);
	    webView.setWebChromeClient(new TermsChromeClient(this));	    
	    // Offline, the page is never loaded, so the spinner is hidden and the text changes.
	    if (isNetworkAvailable() == true) {
	    	webView.loadUrl("https://www.acme.example/en/mobile-app/acme-cards/treats/terms-conditions.page");
	    }
	    else {
	    	progressBar.setVisibility(View.INVISIBLE);
	    	loadingText.setText("No internet connection!");
	    }
	    
	    webView.getSettings().setBuiltInZoomControls(true);
	    webView.getSettings().setDisplayZoomControls(false);
	    webView.getSettings().setLoadWithOverviewMode(true);
	    webView.getSettings().setUseWideViewPort(true);
	    
	    acceptButton = (Button) findViewById(R.id.button_accept);
	    // The tag starts as "1" and is set before the listener that receives this activity is
	    // attached.
	    acceptButton.setTag("1");
	    acceptButton.setOnClickListener(new TermsButtonListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Routed to the empty onBackPressed, so selecting home has no effect.
	    case android.R.id.home:
	        onBackPressed();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
}
