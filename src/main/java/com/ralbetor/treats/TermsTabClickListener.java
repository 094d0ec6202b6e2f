/*
 * Switches TermsWebFragment from the privacy tab (selectedTab 1) back to the terms tab (0),
 * mirroring PrivacyTabClickListener: it swaps the button shades, disables the now-active terms
 * button and loads the terms page into a hidden WebView.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.view.View;

final class TermsTabClickListener implements View.OnClickListener {
	final TermsWebFragment fragment;

	TermsTabClickListener(TermsWebFragment termsWebFragment) {
		this.fragment = termsWebFragment;
	}

	@Override
	public final void onClick(View view) {
		// A click while the terms tab is already showing does nothing.
		if(fragment.selectedTab == 1) {
			if (fragment.isNetworkAvailable().booleanValue()) {
				fragment.termsButton.setBackgroundColor(Color.parseColor("#3A3A3A"));
				fragment.privacyButton.setBackgroundColor(Color.parseColor("#696969"));
				fragment.termsButton.setEnabled(false);
				fragment.privacyButton.setEnabled(true);
				fragment.loadingText.setText("Loading..");
				// Hidden until TermsWebChromeClient reports progress of 90 or more.
				fragment.webView.setVisibility(View.INVISIBLE);
				fragment.webView.loadUrl("https://www.bank.example/en/mobile-app/cards/terms-conditions.page");
				// Flips only when a load starts; offline it stays 1, so a later click can retry.
				fragment.selectedTab = 0;
			} else {
				fragment.loadingText.setVisibility(View.VISIBLE);
				fragment.webView.setVisibility(View.INVISIBLE);
				fragment.loadingText.setText("No internet connection!");
			}
		}
	}
}
