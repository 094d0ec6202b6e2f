/*
 * Drives TermsWebFragment's loading UI from WebView progress: below 90 it shows the progress bar
 * and loading text, and at 90 or above it hides them and reveals the WebView.
 */
package com.ralbetor.treats;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TermsWebChromeClient extends WebChromeClient {
	final TermsWebFragment fragment;

	TermsWebChromeClient(TermsWebFragment termsWebFragment) {
		this.fragment = termsWebFragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// A new load after a finished one starts with the bar invisible, so its first report below
		// 90, say 10, shows the bar and text again.
		if(newProgress < 90 && fragment.progressBar.getVisibility() == View.INVISIBLE) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.loadingText.setVisibility(View.VISIBLE);
		}
		fragment.progressBar.setProgress(newProgress);
		// The page is revealed at 90 rather than waiting for 100.
		if(newProgress >= 90) {
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.loadingText.setVisibility(View.INVISIBLE);
			fragment.webView.setVisibility(View.VISIBLE);
		}
	}
}
