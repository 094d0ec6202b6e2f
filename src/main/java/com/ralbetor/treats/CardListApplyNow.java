/*
 * Opens a fixed card-listing web page inside this screen. The WebView has JavaScript and pinch
 * zoom turned on and is sized to fit the page's width. It starts invisible behind a progress bar
 * and loading text, and nothing in this class makes it visible. ApplyNowChromeClient receives a
 * reference to this activity. When offline, no page is loaded and the loading text shows a message
 * instead.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("SetJavaScriptEnabled")
public class CardListApplyNow extends Activity {

	TextView loadingText;
	ProgressBar progressBar;
	WebView applyWebView;

    @SuppressWarnings("deprecation")
	private boolean isNetworkAvailable() {
	    boolean isConnected = false;
	    try {
	        ConnectivityManager ConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = ConnectivityManager.getActiveNetworkInfo();
	        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
	            isConnected = true;
	        }
	    } catch (Exception e) {
	        isConnected = false;
	    }

	    return isConnected;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
	    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle("Apply Now");
		getActionBar().show();
        setContentView(R.layout.activity_card_list_apply_now);

        progressBar = (ProgressBar) findViewById(R.id.progressBar_pro);
        loadingText = (TextView) findViewById(R.id.textView_loading);

        applyWebView = (WebView) findViewById(R.id.WebView_apply);
        applyWebView.getSettings().setJavaScriptEnabled(true);
        applyWebView.getSettings().setBuiltInZoomControls(true);
        // Built-in zoom stays on for pinch gestures, while this hides the on-screen zoom buttons.
        applyWebView.getSettings().setDisplayZoomControls(false);
        // Overview mode together with a wide viewport makes the page start zoomed out to fit the
        // screen width.
        applyWebView.getSettings().setLoadWithOverviewMode(true);
        applyWebView.getSettings().setUseWideViewPort(true);
        applyWebView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        applyWebView.setVisibility(View.INVISIBLE);
        applyWebView.setWebChromeClient(new ApplyNowChromeClient(this));
        
    	// The network is checked once, before loading. If it is down, the progress bar is hidden,
    	// the loading text shows the message and the WebView stays invisible.
    	if (isNetworkAvailable()){
    		applyWebView.loadUrl("https://www.cards-portal.example/public/programCardsList.do?cntTypeId=0&channelId=CRD-Cards&programId=CRD01-CreditCards&cntKey=&chCatId=/Personal/CRD-Cards");
    	} else {
        	progressBar.setVisibility(View.INVISIBLE);
    		loadingText.setText("No internet connection!");
    	}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            onBackPressed();
	        break;
	    }
	    // This returns true for every item, so the default handler never runs, and only the up
	    // button acts.
	    return true;
	}
}
