package com.ralbetor.treats;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Progress handler for TermsConditions. It switches at 80 percent: e.g. 50 keeps the bar, 85
 * reveals the page. A restarted load shows the bar again but leaves the page visible.
 */
final class TermsChromeClient extends WebChromeClient {

	final TermsConditions activity;
	
	TermsChromeClient(final TermsConditions activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(final WebView view, final int progress) {
		
		// Show the progress indicators while the page is loading
        if (progress < 80 && this.activity.progressBar.getVisibility() == ProgressBar.INVISIBLE) {
    		this.activity.progressBar.setVisibility(View.VISIBLE);
    		this.activity.loadingText.setVisibility(View.VISIBLE);
        }
        
        // Update the progressBar
        this.activity.progressBar.setProgress(progress);
        
        // Once mostly loaded, hide the progress indicators and show the page
        if (progress >= 80) {
        	this.activity.progressBar.setVisibility(View.INVISIBLE);
        	this.activity.loadingText.setVisibility(View.INVISIBLE);
        	this.activity.webView.setVisibility(View.VISIBLE);
        }
	}
}
