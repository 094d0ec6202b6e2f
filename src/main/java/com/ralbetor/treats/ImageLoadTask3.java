/*
 * Downloads one image in the background and, if decoding succeeds, shows it in the given ImageView
 * and keeps it as the PromotionDetail's shareBitmap. The address is first passed through
 * HttpJsonClient.mapUrl.
 */
package com.ralbetor.treats;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.net.URL;

/** AsyncTask that calls the web server in a background thread. */
final class ImageLoadTask3 extends AsyncTask<String, Void, Bitmap> {
	final PromotionDetail detail;
	ImageView imageView;

	public ImageLoadTask3(PromotionDetail detail, ImageView imageView) {
		super();
		this.detail = detail;
		this.imageView = imageView;

	}

	private static Bitmap downloadBitmap(String... url) {
		// Only the first URL is used; any later arguments are ignored.
		String address = url[0];
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(new URL(HttpJsonClient.mapUrl(address)).openStream());
			
		} catch (Exception e) {
			// Any failure, such as a bad URL or a stream error, is printed and yields null, so
			// onPostExecute leaves the view and shareBitmap unchanged.
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected final Bitmap doInBackground(String... urls) {
		return downloadBitmap(urls);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Bitmap result) {
		if (result != null) {
			imageView.setImageBitmap(result);
			detail.shareBitmap = result;
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
