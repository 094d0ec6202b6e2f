/*
 * Downloads one image off the UI thread and puts it in the given image view. Only the first string
 * passed to execute is used. It goes through HttpJsonClient.mapUrl before the stream is opened and
 * decoded.
 */
package com.ralbetor.treats;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.net.URL;

final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	final CardListDetail detail;
	ImageView imageView;

	public ImageLoadTask(CardListDetail detail, ImageView imageView) {
		this.detail = detail;
		this.imageView = imageView;

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private static Bitmap downloadBitmap(String... url) {
		String address = url[0];
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeStream(new URL(HttpJsonClient.mapUrl(address)).openStream());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	@Override
	protected final Bitmap doInBackground(String... url) {
		return downloadBitmap(url);
	}

	@Override
	protected final void onPostExecute(Bitmap result) {
		// A failed or undecodable download gives null, and the view keeps its current image.
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}
}
