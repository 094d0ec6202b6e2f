/*
 * Shows a web page inside a fragment and hands load progress to ApplyNowChromeClient2, which reads
 * the three package-private view fields to swap the loading views for the page. onCreateView
 * inflates the layout, and onActivityCreated then finds the views through the activity, so the
 * inflated layout must be attached before those lookups. Without a network the load is skipped,
 * and the page stays hidden with an offline message in the loading text.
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
public final class ApplyNowFragment
        extends Fragment {
    ProgressBar progressBar;
    TextView loadingText;
    WebView webView;

    /**
     * Returns false on any failure, including a null active network info, whose call throws inside
     * the try and is swallowed.
     */
    private boolean isNetworkAvailable() {
        boolean conn = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            conn = connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        }
        catch (Exception e) {
        }
        return conn;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSlidingMenu().setSlidingEnabled(true);
        MainMenuActivity.trackAbout();
        this.progressBar = ((ProgressBar) getActivity().findViewById(R.id.progressBar_pro));
        this.loadingText = ((TextView) getActivity().findViewById(R.id.textView_loading));
        this.webView = ((WebView) getActivity().findViewById(R.id.webView_applynow));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Hidden until the chrome client sees progress reach 90.
        this.webView.setVisibility(View.INVISIBLE);
        // Set before loadUrl so the first progress callbacks of the load reach the client.
        this.webView.setWebChromeClient(new ApplyNowChromeClient2(this));
        if (isNetworkAvailable())
            this.webView.loadUrl("https://www.bank-portal.example/info/public/programCardsList.do?cntTypeId=0&channelId=CRD-Cards&programId=CRD01-CreditCards&cntKey=&chCatId=/Personal/CRD-Cards");
        else {
            // The web view stays hidden, and the loading text view now carries the offline
            // message.
            this.progressBar.setVisibility(View.INVISIBLE);
            this.loadingText.setText("No internet connection!");
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout's root params are not applied by a parent here.
        return inflater.inflate(R.layout.frag_applynow, null);
    }
}
