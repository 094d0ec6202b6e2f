/*
 * Shows the user's saved favourites as rows with a merchant name and a network-loaded image, and
 * holds the state of the remove-favourite flow. getView binds each row and attaches a tap listener
 * that opens the promotion detail and a long-press listener that asks whether to remove the
 * favourite. The long-press path fills userId, email, promoId and currentItem on this adapter.
 * DeleteFavouriteTask reads those fields and writes its response, success code, message and
 * session id back here, and the dialogs it shows call logoutIfSessionExpired or getMerchantName on
 * this same object.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public final class FavouriteAdapter extends BaseAdapter {

	/**
	 * ListView data objects
	 */
	LayoutInflater inflater;
	/**
	 * Holder of the row being bound; getView reassigns it on every call.
	 */
	FavouriteViewHolder holder = null;
	@SuppressWarnings("unchecked")
	ArrayList<HashMap<String, String>> favouriteList;
	Context context;
	/**
	 * Map of the row last bound, tapped or long-pressed; the listeners share it and
	 * getMerchantName reads it.
	 */
	HashMap<String, String> currentItem = new HashMap<String, String>();
	String deviceId;
	com.nostra13.universalimageloader.core.ImageLoaderConfiguration config;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	// For Favourite
	String message;
	/**
	 * Session id from the last successful removal; DeleteFavouriteTask also copies it to
	 * MainActivity.sessionId.
	 */
	String sessionId;
	/**
	 * Id of the promotion to remove; FavouriteLongClickListener sets it only when the user is
	 * logged in.
	 */
	String promoId;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String userId;
	String email;
	// Create JSON Parser object
	HttpJsonClient jsonParser = new HttpJsonClient();
	JSONObject response;
	/**
	 * Server result code of the last removal request: 0 if the request failed before the code was
	 * read, 1 for removed, 2 for an ended session.
	 */
	int success;
	/**
	 * Login flag as read on the last long press.
	 */
	Boolean loggedIn = Boolean.valueOf(false);

	/**
	 * Set display variables
	 */
	@SuppressWarnings({ "unchecked" })
	public FavouriteAdapter(Context context,
			ArrayList<HashMap<String, String>> favouriteList) {
		this.context = context;
		this.favouriteList = favouriteList;
		// The device id is read once here and sent with every removal request.
		this.deviceId = MainActivity.getDeviceId(this.context);

		// Setup image loader and display options
		this.config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.context)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(this.config);

		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		this.displayOptions = builder.build();
	}

	/**
	 * Merchant name of currentItem, used to label the removal when it is logged.
	 */
	public final String getMerchantName() {
		return this.currentItem
				.get(PromotionFragment2.merchantNameKey);
	}

	public final boolean isNetworkAvailable() {
		try {
			ConnectivityManager manager = (ConnectivityManager) this.context
					.getSystemService("connectivity");
			// getActiveNetworkInfo returns null when no network is active; the call on it then
			// throws, and the catch turns that into false.
			return manager.getActiveNetworkInfo()
					.isConnectedOrConnecting();
		} catch (Exception e) {
			return false;
		}
	}

	/** Clear sessionid and navigate user to Login page **/
	public final void logoutIfSessionExpired() {
		// An empty session id is what DeleteFavouriteTask stores when the server answers 2; any
		// other value leaves the user signed in.
		if (MainActivity.sessionId.equals("")) {
			this.prefs = this.context.getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
			this.prefsEditor = this.prefs.edit();
			// clear removes every key in userPrefs, including user_id and user_email, before
			// is_login is written back as false.
			this.prefsEditor.clear();
			this.prefsEditor.commit();
			this.prefsEditor.putBoolean("is_login", false);
			this.prefsEditor.commit();

			Intent intent = new Intent(this.context, SignInAll.class);
			// clear the back stack and start the login page in a new task
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// setFlags replaces the whole flag set, so only NEW_TASK and CLEAR_TASK from this
			// second call take effect.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// SignInAll gets actionbar "off" here, while the login prompt elsewhere sends "on".
			intent.putExtra("actionbar", "off");
			this.context.startActivity(intent);
			return;
		}

	}

	@Override
	public int getCount() {
		return this.favouriteList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the listeners read favouriteList by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Only new rows are inflated, and the inflater is fetched here rather than in the
		// constructor.
		if (convertView == null) {
			this.inflater = ((LayoutInflater) this.context
					.getSystemService("layout_inflater"));
			vi = this.inflater.inflate(R.layout.row_fav, parent, false);
			this.holder = new FavouriteViewHolder();

			this.holder.layout = ((LinearLayout) vi
					.findViewById(R.id.row_linear));
			this.holder.image = ((ImageView) vi.findViewById(R.id.row_icon));
			this.holder.title = ((TextView) vi.findViewById(R.id.row_title));
			vi.setTag(this.holder);
		} else
			this.holder = ((FavouriteViewHolder) vi.getTag());

		this.currentItem = this.favouriteList
				.get(position);
		this.holder.title
				.setText(this.currentItem
						.get(PromotionFragment2.merchantNameKey));

		this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

		// init is called again with this adapter's config before each image request.
		this.imageLoader.init(this.config);
		this.imageLoader.displayImage(
				this.currentItem.get(PromotionFragment2.imageKey),
				this.holder.image, this.displayOptions);

		// The long press is attached to the inner layout, and the tap is attached to the whole row
		// view.
		this.holder.layout
				.setOnLongClickListener(new FavouriteLongClickListener(this,
						position));

		vi.setOnClickListener(new FavouriteClickListener(this, position));

		return vi;
	}
}
