/*
 * Shows the terms and privacy pages in one WebView with two tab buttons. onActivityCreated finds
 * its views through the host activity, loads the terms page when online and wires
 * TermsTabClickListener and PrivacyTabClickListener, which swap pages and flip selectedTab.
 * TermsWebChromeClient reveals the hidden WebView once loading progress reaches 90, and
 * isNetworkAvailable is the connectivity check all of them use before loading.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class TermsWebFragment extends Fragment {
	WebView webView;
    Button privacyButton;
    Button termsButton;
    ProgressBar progressBar;
    TextView loadingText;
    
    /**
     * 0 means the terms tab is showing, 1 the privacy tab; each tab listener acts only from the
     * other value.
     */
    int selectedTab = 0;
    
    /**
     * Any failure, such as a null active network when nothing is connected or a detached fragment
     * with no activity, counts as offline.
     */
    public final Boolean isNetworkAvailable() {
    	Boolean isConnected = false;
    	try {
    		ConnectivityManager cManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo activeNetInfo = cManager.getActiveNetworkInfo();
    		isConnected = Boolean.valueOf(activeNetInfo.isConnectedOrConnecting());
    	} catch (Exception e) {
    		isConnected = false;
    	}
    	
    	return isConnected;
    }
    
	@SuppressLint("SetJavaScriptEnabled")
	@Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity, or this cast throws.
        MainActivity mActivity = (MainActivity) getActivity();
        // Sliding is turned on for this screen; TutorialFragment turns it off for its own.
        mActivity.getSlidingMenu().setSlidingEnabled(true);
        
        MainMenuActivity.trackTerms();
        
        // Views are looked up through the activity, so the frag_terms_web layout inflated in
        // onCreateView must already be attached.
        progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar_pro);
        loadingText = (TextView) getActivity().findViewById(R.id.textView_loading);
        
        webView = (WebView) getActivity().findViewById(R.id.webView_term);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Stays hidden until TermsWebChromeClient reports progress of 90 or more.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebChromeClient(new TermsWebChromeClient(this));
        
        if (isNetworkAvailable().booleanValue()) {
        	webView.loadUrl("https://www.bank.example/en/mobile-app/cards/terms-conditions.page");
        } else {
        	// Offline, no page loads and the message stays until a tab click finds a connection.
        	progressBar.setVisibility(View.INVISIBLE);
        	loadingText.setText("No internet connection!");
        }
        this.     termsButton = (Button) getActivity().findViewById(R.id.button_terms);
        // The terms tab starts active and disabled, matching selectedTab 0.
        this.     termsButton.setEnabled(false);
        this.     termsButton.setOnClickListener(new TermsTabClickListener(this));
        this.     privacyButton = (Button) getActivity().findViewById(R.id.button_privacy);

        this.     privacyButton.setOnClickListener(new PrivacyTabClickListener(this));
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view to its
		// container.
		View rootView = inflater.inflate(R.layout.frag_terms_web, null);		
		return rootView;
	}
}
