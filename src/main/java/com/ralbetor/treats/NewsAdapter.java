/*
 * Binds news rows. Each item is a map built by NewsListFragment.loadNews: its topic is shown as
 * text, and its image URL is loaded through the shared Universal Image Loader with memory and disk
 * caching. Tapping a row opens the detail screen through NewsItemClickListener, carrying the row's
 * topic, article, image and date.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;

public final class NewsAdapter extends SimpleAdapter {

	final NewsListFragment fragment;
	private Context context;
	public LayoutInflater inflater = null;
	ImageLoader imageLoader;
	ImageLoaderConfiguration loaderConfig;
	DisplayImageOptions displayOptions;

	public NewsAdapter(NewsListFragment newsListFragment, Context context, List list,
			String[] fields, int[] values) {
		// getView below is overridden and does all the binding itself, so SimpleAdapter's own
		// field-to-view binding is not used.
		super(context, list, R.layout.row_news, fields, values);
		fragment = newsListFragment;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService("layout_inflater");

		loaderConfig = new ImageLoaderConfiguration.Builder(context).build();

		// ImageLoader is a process-wide singleton that has to be initialised before displayImage
		// is called.
		ImageLoader.getInstance().init(loaderConfig);

		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		displayOptions = optionsBuilder.build();

	}

	public final View getView(int position, View view, ViewGroup parent) {

		View vi = view;
		// A recycled row view is reused when the list offers one; otherwise a fresh row is
		// inflated.
		if (view == null)
			vi = inflater.inflate(R.layout.row_news, parent, false);
		HashMap hashmap = (HashMap) getItem(position);

		TextView titleText = (TextView) vi.findViewById(R.id.row_title);
		String title = (String) hashmap.get("newstopic");
		titleText.setText(title);
		ImageView imageView = (ImageView) vi.findViewById(R.id.row_icon);
		String imageUrl = (String) hashmap.get("image");

		// Fetches the same singleton and repeats the init with the constructor's configuration.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(loaderConfig);
		imageLoader.displayImage(imageUrl, imageView, displayOptions);

		String article = (String) hashmap.get("newsarticle");
		String date = (String) hashmap.get("date");
		// A new listener on every bind means a recycled view opens the item it now shows, not the
		// one it showed before.
		vi.setOnClickListener(new NewsItemClickListener(this, title, article, imageUrl, date));

		return vi;
	}
}
