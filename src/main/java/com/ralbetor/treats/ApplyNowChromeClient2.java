/*
 * Switches the fragment between a loading state and the shown page as web view progress arrives,
 * using 90 percent as the cutoff.
 */
package com.ralbetor.treats;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ApplyNowChromeClient2
        extends WebChromeClient {
    final ApplyNowFragment fragment;

    ApplyNowChromeClient2(ApplyNowFragment applyNowFragment) {
        fragment = applyNowFragment;
    }

    public final void onProgressChanged(WebView view, int progress) {
        // The hidden-bar check makes a new load that starts below 90 switch back to the loading
        // state once, for example progress 10 arriving after a finished page.
        if ((progress < 90) && (fragment.progressBar.getVisibility() == View.INVISIBLE)) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.loadingText.setVisibility(View.VISIBLE);
            fragment.webView.setVisibility(View.INVISIBLE);
        }
        fragment.progressBar.setProgress(progress);
        if (progress >= 90) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.loadingText.setVisibility(View.INVISIBLE);
            fragment.webView.setVisibility(View.VISIBLE);
        }
    }
}
