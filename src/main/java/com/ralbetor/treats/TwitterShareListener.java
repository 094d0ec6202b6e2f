/*
 * Dismisses the given dialog. When online and the Twitter app is installed, it saves the share
 * bitmap, passes the text "discount from merchant" to shareImage and tracks the share. A missing
 * app and a lost connection each show their own toast.
 */
package com.ralbetor.treats;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

/**
 * OnClickListener for sharing the promotion on Twitter
 */
final class TwitterShareListener implements View.OnClickListener {
	final PromotionDetail detail;
    private final Dialog dialog;
    
    TwitterShareListener(PromotionDetail detail, Dialog dialog) {
    	this.detail = detail;
    	this.dialog = dialog;
    }
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (detail.isOnline()) {
			try {
				PackageManager pm = detail.getPackageManager();
				try {
					// The package lookup throws NameNotFoundException when the app is absent,
					// which leads to the "No Twitter installed!" toast before anything is saved.
					pm.getPackageInfo("com.twitter.android", 0).toString();
					PromotionDetail.saveShareBitmap(
							detail);
					
					
					final String shareTxt = detail.discount
							+ " from " + detail.merchantName;

					detail.shareImage("twitter", shareTxt);

					MainMenuActivity
							.trackShareTwi(detail.merchantName + " - "
									+ detail.promoId);

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(detail, "No Twitter installed!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(detail, "Please try again",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(detail, "No internet connection!",
					Toast.LENGTH_SHORT).show();
		}
	}
}
