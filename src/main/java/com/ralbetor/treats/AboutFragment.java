/*
 * Shows an about page in a web view on a screen with a sliding menu. onCreateView inflates the
 * layout. onActivityCreated runs after it: it finds the views, sets up the web view and loads the
 * page only when a network is active. Otherwise it hides the progress bar and puts a message in
 * the loading text.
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
import android.widget.ProgressBar;
import android.widget.TextView;

public final class AboutFragment extends Fragment {	
	
	WebView webView;
	TextView loadingText;
	ProgressBar progressBar; 	
	
	/**
	 * Returns false when the lookup throws, as it does when getActiveNetworkInfo returns null
	 * because no network is active. A network that is still connecting counts as available.
	 */
	private boolean isNetworkAvailable() {
		boolean isAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			isAvailable = networkInfo.isConnectedOrConnecting();
		} catch (Exception e) {}
		return isAvailable;
}  

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);			
		((MainActivity) getActivity()).getSlidingMenu().setSlidingEnabled(true);	
		MainMenuActivity.trackAbout();
		// These views are looked up through the activity, which works because the layout inflated
		// in onCreateView is attached by this point.
		progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar_pro);	
		loadingText = (TextView) getActivity().findViewById(R.id.textView_loading);
		webView = (WebView) getActivity().findViewById(R.id.webView_about);		
		webView.getSettings().setJavaScriptEnabled(true);		
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);		
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// The web view starts hidden. With no network it stays hidden and only the message in the
		// loading text shows.
		webView.setVisibility(WebView.INVISIBLE);
		webView.setWebChromeClient(new ProgressChromeClient(this));		
		if (isNetworkAvailable()) {
			webView.loadUrl("http://www.company.example/en/about-us.page");
		} else {
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			loadingText.setText("No internet connection!");
		}
	}	

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_about_web, null);
	}
}
