/*
 * Shows AboutFragment's progress bar and loading text in place of its web view while a page loads,
 * and swaps the web view back once progress reaches 90.
 */
package com.ralbetor.treats;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final AboutFragment fragment;
	
	ProgressChromeClient(AboutFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final void onProgressChanged(WebView view, int progress)
	{
		// Example: a new load reporting 10 while the bar is hidden shows the bar, and any value of
		// 90 or more hides it again and reveals the page.
		if ((progress < 90) && (this.fragment.progressBar.getVisibility() == View.INVISIBLE))
		{
			this.fragment.progressBar.setVisibility(View.VISIBLE);
			this.fragment.loadingText.setVisibility(View.VISIBLE);
			this.fragment.webView.setVisibility(View.INVISIBLE);			
		}
		this.fragment.progressBar.setProgress(progress);
		if(progress>=90)
		{
			this.fragment.progressBar.setVisibility(View.INVISIBLE);
			this.fragment.loadingText.setVisibility(View.INVISIBLE);
			this.fragment.webView.setVisibility(View.VISIBLE);
		}
	}
}
