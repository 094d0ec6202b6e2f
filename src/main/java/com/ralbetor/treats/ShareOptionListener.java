/*
 * Acts on the share chooser's choice by capturing the promotion screen as a bitmap and sharing it.
 * Index 0 builds a Photo captioned "discount from merchant" and publishes it through
 * SimpleFacebook. Index 1 saves the capture and passes the same caption to shareImage for Twitter.
 * Any other index does nothing.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.sromku.simple.fb.entities.Photo;

import java.io.ByteArrayOutputStream;

final class ShareOptionListener implements DialogInterface.OnClickListener {
	final ShareClickListener parent;

	ShareOptionListener(ShareClickListener parent) {
		this.parent = parent;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(DialogInterface dialog, int item) {
		if (item == 0) {
			// facebook
			View view = parent.detail.voucherLayout.getRootView();
			// The capture starts from the root view of voucherLayout, so it covers the whole
			// window, not just the voucher; the drawing cache is enabled first so the rendered
			// view can be read.
			view.setDrawingCacheEnabled(true);
			parent.detail.promoBitmap = PromotionDetail
					.captureView(view);

			final String shareTxt = parent.detail.discount + " from "
					+ parent.detail.merchantName;

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			parent.detail.promoBitmap.compress(Bitmap.CompressFormat.JPEG,
					90, stream);

			Photo.Builder builder = new Photo.Builder();
			builder.image = parent.detail.promoBitmap;
			builder.name = shareTxt;
			Photo photo = new Photo(builder);

			com.sromku.simple.fb.SimpleFacebook.getInstance();
			com.sromku.simple.fb.SimpleFacebook.publish(photo, new FacebookShareCallback(this));
		}

		if (item == 1) {
			// twitter
			
			View view = parent.detail.voucherLayout.getRootView();
			view.setDrawingCacheEnabled(true);

			parent.detail.promoBitmap = PromotionDetail
					.captureView(view);
			
			// savePromoBitmap runs after the capture, so it sees the new promoBitmap.
			PromotionDetail.savePromoBitmap(parent.detail);
			
			final String shareTxt = parent.detail.discount + " from "
					+ parent.detail.merchantName;

			parent.detail.shareImage("twitter", shareTxt);
		}
	}
}
