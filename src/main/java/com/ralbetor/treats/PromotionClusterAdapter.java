/*
 * Lists promotions with each row showing merchant, description, distance and a network-loaded
 * image. The constructor stores the rows in a static list shared with
 * PromotionClusterClickListener, fetches the inflater once and prepares the shared image loader.
 * getView reuses recycled rows through a PromotionClusterViewHolder tag and attaches a click
 * listener for each row that opens the promotion detail.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class PromotionClusterAdapter extends BaseAdapter {

	/**
	 * ListView data objects
	 */
	LayoutInflater inflater;
	/**
	 * Holder of the row being bound; getView reassigns it on every call.
	 */
	PromotionClusterViewHolder holder = null;
	/**
	 * Static, so every instance shares it, each new adapter replaces it, and click listeners read
	 * it by position.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<HashMap<String, String>> promotionList;
	Context context;
	HashMap<String, String> currentItem = new HashMap<String, String>();
	com.nostra13.universalimageloader.core.ImageLoaderConfiguration config;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;;
	DisplayImageOptions displayOptions;

	/**
	 * Set display variables
	 */
	@SuppressWarnings("unchecked")
	public PromotionClusterAdapter(Context context,
			ArrayList<HashMap<String, String>> promotionList) {
		this.context = context;
		PromotionClusterAdapter.promotionList = promotionList;
		// The inflater is fetched once here and reused for every new row.
		this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));

		// Setup image loader and display options
		this.config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.context)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(this.config);

		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		// Memory and disk caching let a row that is bound again get its image from cache.
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		this.displayOptions = builder.build();
	}

	@Override
	public int getCount() {

		// Every promotion gets a row; this adapter has no display limit.
		return promotionList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Only a fresh row is inflated and searched for its child views; a recycled row already
		// carries its holder as its tag.
		if (convertView == null) {

			// Display view and store view object to convertView when
			// convertView is null
			vi = this.inflater.inflate(R.layout.list_listview_clusterlist,
					parent, false);
			this.holder = new PromotionClusterViewHolder();

			this.holder.image = ((ImageView) vi
					.findViewById(R.id.ImageView_promo));
			this.holder.outlet = ((TextView) vi
					.findViewById(R.id.textView_outlet));
			this.holder.description = ((TextView) vi
					.findViewById(R.id.textView_desc));
			this.holder.distance = ((TextView) vi
					.findViewById(R.id.textView_distance));
			vi.setTag(this.holder);

		} else
			// Get view object from convertView when convertView is not null
			this.holder = ((PromotionClusterViewHolder) vi.getTag());

		// Set the content of the view
		this.currentItem = promotionList.get(position);
		// Text values are read from the row map with key names defined in PromotionAR_ClusterList.
		this.holder.outlet.setText(this.currentItem
				.get(PromotionAR_ClusterList.merchantNameKey));
		this.holder.description.setText(this.currentItem
				.get(PromotionAR_ClusterList.promoDetailKey));
		this.holder.distance.setText(this.currentItem
				.get(PromotionAR_ClusterList.distanceKey));

		// Load image from server
		this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// init is called again with this adapter's config before each image request.
		this.imageLoader.init(this.config);
		this.imageLoader.displayImage(this.currentItem.get(PromotionAR_ClusterList.imageKey),
				this.holder.image, this.displayOptions);

		// Capture button clicks
		vi.setOnClickListener(new PromotionClusterClickListener(this, position));

		return vi;
	}
}
