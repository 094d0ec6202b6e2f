/*
 * Drives the progress bar, loading text and web view of CardListApplyNow from page-load progress,
 * treating 90% as done.
 */
package com.ralbetor.treats;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ApplyNowChromeClient extends WebChromeClient {
	
	final CardListApplyNow activity;
	
	ApplyNowChromeClient(final CardListApplyNow activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {	
		// A value under 90 while the bar is hidden marks a new load, for example 20 after a
		// finished page, so the page is hidden again.
		if (progress < 90 && activity.progressBar.getVisibility() == ProgressBar.INVISIBLE) {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.loadingText.setVisibility(View.VISIBLE);
			activity.applyWebView.setVisibility(View.INVISIBLE);
		}		
		activity.progressBar.setProgress(progress);
		// page counts as loaded from 90% on
		if (progress >= 90) {
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.loadingText.setVisibility(View.INVISIBLE);
			activity.applyWebView.setVisibility(View.VISIBLE);
		}
	}
}
