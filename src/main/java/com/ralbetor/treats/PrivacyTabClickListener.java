/*
 * Switches TermsWebFragment from the terms tab (selectedTab 0) to the privacy tab (1), mirroring
 * TermsTabClickListener: it swaps the two button shades, disables the now-active privacy button
 * and loads the privacy page into a hidden WebView.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.view.View;

final class PrivacyTabClickListener implements View.OnClickListener {
	final TermsWebFragment fragment;

	PrivacyTabClickListener(TermsWebFragment termsWebFragment) {
		this.fragment = termsWebFragment;
	}

	@Override
	public final void onClick(View view) {
		// A click while the privacy tab is already showing does nothing.
		if(fragment.selectedTab == 0) {
			if (fragment.isNetworkAvailable().booleanValue()) {
				fragment.termsButton.setBackgroundColor(Color.parseColor("#696969"));
				fragment.privacyButton.setBackgroundColor(Color.parseColor("#3A3A3A"));
				fragment.termsButton.setEnabled(true);
				fragment.privacyButton.setEnabled(false);
				fragment.loadingText.setText("Loading..");
				// The WebView stays hidden until TermsWebChromeClient sees progress reach 90.
				fragment.webView.setVisibility(View.INVISIBLE);
				fragment.webView.loadUrl("https://www.bank.example/en/mobile-app/cards/privacy.page");
				// selectedTab flips only when a load starts; offline it stays 0, so a later click
				// can retry.
				fragment.selectedTab = 1;
			} else {
				fragment.loadingText.setVisibility(View.VISIBLE);
				fragment.webView.setVisibility(View.INVISIBLE);
				fragment.loadingText.setText("No internet connection!");
			}
		}
	}
}
