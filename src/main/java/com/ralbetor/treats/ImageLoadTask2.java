/*
 * Downloads one image off the UI thread and shows it in the given ImageView. The first execute
 * argument is the image address, which HttpJsonClient.mapUrl rewrites before the stream is opened.
 */
package com.ralbetor.treats;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.net.URL;

final class ImageLoadTask2 extends AsyncTask<String, Void, Bitmap> {

	final NewsDetail detail;
	ImageView imageView;

	public ImageLoadTask2(NewsDetail newsdetail, ImageView imageview) {
		super();
		detail = newsdetail;
		imageView = imageview;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	private static Bitmap downloadBitmap(String... params) {
		String url = params[0];
		Bitmap bitmap = null;
		try {
			// Any failure, such as a bad address or an undecodable stream, is printed, and the
			// method returns null.
			bitmap = BitmapFactory.decodeStream(new URL(HttpJsonClient.mapUrl(url)).openStream());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return downloadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A null result leaves the view's current image in place.
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}
}
