/*
 * Shows a fixed web page inside MainActivity. onCreateView inflates the layout. onActivityCreated
 * enables the sliding menu, logs the about event, sets up the web view, and either loads the page
 * or shows an offline message. The web view starts invisible, and StatementChromeClient reveals it
 * once loading reaches 90 percent.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

@SuppressLint("InflateParams")
public final class StatementFragment extends Fragment {

	WebView webView;
	ProgressBar progressBar;
	TextView loadingText;
	
	/**
	 * Any failure counts as offline, including the null that getActiveNetworkInfo returns when no
	 * network is active.
	 */
	private boolean isNetworkAvailable() {
	    boolean networkStatus = false;
	    
	    try {
	    	final ConnectivityManager networkManager =
	    			(ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	    	networkStatus = networkManager.getActiveNetworkInfo().isConnectedOrConnecting();
	    } catch (Exception e) { }
	    
	    return networkStatus;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        
		// The fragment must be hosted by MainActivity, because the cast below fails for any other
		// activity.
		super.onActivityCreated(savedInstanceState);

        ((MainActivity) this.getActivity()).getSlidingMenu().setSlidingEnabled(Boolean.TRUE);
        
        MainMenuActivity.trackAbout();
        
        // These are looked up through the activity rather than this fragment's view, so they are
        // found anywhere in the activity's view hierarchy.
        this.progressBar = (ProgressBar) this.getActivity().findViewById(R.id.progressBar_pro);
        this.loadingText = (TextView) this.getActivity().findViewById(R.id.textView_loading);
        
        this.webView = (WebView) this.getActivity().findViewById(R.id.webView_statement);
        this.webView.getSettings().setJavaScriptEnabled(Boolean.TRUE);
        this.webView.getSettings().setBuiltInZoomControls(Boolean.TRUE);
		this.webView.getSettings().setDisplayZoomControls(Boolean.FALSE);
		this.webView.getSettings().setLoadWithOverviewMode(Boolean.TRUE);
		this.webView.getSettings().setUseWideViewPort(Boolean.TRUE);
		this.webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.webView.setVisibility(View.INVISIBLE);
        this.webView.setWebChromeClient(new StatementChromeClient(this));
        
        final boolean checkNetwork = this.isNetworkAvailable();
        
        if (checkNetwork == Boolean.TRUE) {
        	
            this.webView.loadUrl("https://www.bank-portal.example/info/public/personalDetail04.do?cntTypeId=1&cntKey=HL15.04.27a&programId=HI-Highlights&newsCatId=/Highlights/2015&chCatId=/Personal");
            
        } else {
        	
        	// When offline, the page is never loaded: the web view stays invisible and the loading
        	// text is reused for the message.
        	this.progressBar.setVisibility(View.INVISIBLE);
        	
        	this.loadingText.setText("No internet connection!");
        }
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_statement, null);
	}
}
