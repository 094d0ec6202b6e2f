package com.ralbetor.treats;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the bar and loading text while a page loads, and reveals the WebView once progress reaches
 * 90.
 */
final class ProgressChromeClient extends WebChromeClient {

	final AboutFragment views;
	
	ProgressChromeClient(AboutFragment paramAboutFragment)
	{
		this.views = paramAboutFragment;
	}
	
	public final void onProgressChanged(WebView paramWebView, int paramInt)
	{
		// Switches to the loading view only when the bar is hidden, so updates of 30 then 60
		// toggle visibility just once.
		if ((paramInt < 90) && (this.views.progressBar.getVisibility() == 4))
		{
			this.views.progressBar.setVisibility(0);
			this.views.loadingText.setVisibility(0);
			this.views.webView.setVisibility(4);			
		}
		this.views.progressBar.setProgress(paramInt);
		if(paramInt>=90)
		{
			this.views.progressBar.setVisibility(4);
			this.views.loadingText.setVisibility(4);
			this.views.webView.setVisibility(0);
		}
	}
}
