/*
 * Keeps StatementFragment's progress bar and loading text in step with the page load. Below 90
 * percent the page stays hidden behind the indicators; from 90 on, the indicators are hidden and
 * the page is shown.
 */
package com.ralbetor.treats;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class StatementChromeClient extends WebChromeClient {

	final StatementFragment fragment;
	
	StatementChromeClient(final StatementFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onProgressChanged(final WebView view, final int progress) {
		
		// Checking for an invisible bar makes the swap happen once per load, for example at
		// progress 10 after a finished page, rather than on every update.
		if (progress < 90 && 
				this.fragment.progressBar.getVisibility() == ProgressBar.INVISIBLE) {
	    	
			this.fragment.progressBar.setVisibility(View.VISIBLE);
			this.fragment.loadingText.setVisibility(View.VISIBLE);
			this.fragment.webView.setVisibility(View.INVISIBLE);
	    }
	    
		this.fragment.progressBar.setProgress(progress);
		
	    if (progress >= 90) {
	    	this.fragment.progressBar.setVisibility(View.INVISIBLE);
	    	this.fragment.loadingText.setVisibility(View.INVISIBLE);
			this.fragment.webView.setVisibility(View.VISIBLE);	
	    }
	}
}
