/*
 * Dismisses the given dialog, then shares a Google Maps link to the promotion's position on
 * Facebook, with the text "discount from merchant" and the promotion image, and tracks the share.
 */
package com.ralbetor.treats;

import android.app.Dialog;
import android.view.View;

/**
 * OnClickListener for sharing the promotion on Facebook
 */
final class OpenMapsListener implements View.OnClickListener {
	final PromotionDetail detail;
    private final Dialog dialog;
    
    OpenMapsListener(PromotionDetail detail, Dialog dialog) {
    	this.detail = detail;
    	this.dialog = dialog;
    }
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		final String shareTxt = detail.discount + " from "
				+ detail.merchantName;

		// The coordinates are joined as "@lat,lon,15z"; e.g. latitude "3.15" and longitude "101.7"
		// give "@3.15,101.7,15z", which asks for zoom level 15.
		final String mapUrl = "https://www.google.com/maps/@"
				+ detail.latitude + "," + detail.longitude + ",15z";

		PromotionFragment2.shareOnFacebook(detail,
				detail.merchantName, mapUrl, shareTxt,
				detail.imageUrl);

		MainMenuActivity
				.trackShareFb(detail.merchantName + " - "
						+ detail.promoId);
	}
}
