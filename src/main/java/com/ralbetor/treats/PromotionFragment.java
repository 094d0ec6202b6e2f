/*
 * Shows the signed-in user's favourite promotions in a pull-to-refresh list. onActivityCreated
 * reads the login flag from the userPrefs file. For a logged-in user it records the user id, email
 * and a rounded location, wires the refresh, last-item and context-menu hooks, and starts
 * FavouritesTask when online. A logged-out user gets a non-cancelable login prompt handled by
 * LoginRequiredDialogListener. The list, its empty-state text, its data, its adapter and the
 * long-pressed position are static, so removeSelectedPromo can remove the long-pressed entry
 * without a fragment instance.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PromotionFragment extends Fragment {
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	/**
	 * Field key names, static and non-final, so any class in the package can read them without an
	 * instance.
	 */
	static String ID_KEY = "id";
	static String REGION_ID_KEY = "regionid";
	static String MERCHANT_NAME_KEY = "merchantname";
	static String VALUE_KEY = "value";
	static String VALUE_TYPE_KEY = "valuetype";
	static String DESCRIPTION_KEY = "description";
	static String IMAGE_KEY = "image";
	static String LATITUDE_KEY = "latitude";
	static String LONGITUDE_KEY = "logitude";
	static String DISTANCE_KEY = "distance";
	final long minTimeMs = 10;
	final long minDistanceM = 10000;
	Button listButton, mapButton, arButton;
	HttpJsonClient api = new HttpJsonClient();
	LocationManager locationManager;
	Location lastLocation;
	static PullToRefreshListView promoList;
	ProgressBar progressBar, loadMoreProgress;
	TextView loadingText;
	static TextView emptyText;
	ImageView emptyImage;
	/**
	 * Rows behind the list; removeSelectedPromo deletes from it and then tells adapter to redraw.
	 */
	static ArrayList<HashMap<String, String>> promoData;
	String userId, userEmail;
	JSONArray promoArray;
	JSONObject currentPromo;
	int success = 0;
	/**
	 * List position of the last long-pressed row, written by PromotionItemLongClickListener; it is
	 * one more than the matching promoData index.
	 */
	static int selectedPosition;
	String message;
	String sessionId;
	private Boolean loggedIn = false;
	static FavouriteAdapter adapter;
	/**
	 * latitude and longitude stay null when neither location source has a fix.
	 */
	String deviceId, latitude, longitude;

	/**
	 * Removes the row at selectedPosition minus one, so a long press at position 3 deletes
	 * promoData index 2. A position of 0, or one above size(), throws IndexOutOfBoundsException.
	 * When the removal empties the list, the empty-state text switches to the no-favourites
	 * message.
	 */
	public static void removeSelectedPromo() {
		PromotionFragment.promoData.remove(
				PromotionFragment.selectedPosition - 1);
		PromotionFragment.adapter.notifyDataSetChanged();
		if (PromotionFragment.promoData.isEmpty()) {
			PromotionFragment.emptyText
					.setText("You have not saved any Favourite Promotions");
		}
	}

	/**
	 * Acts only when MainActivity.sessionId is the empty string: it wipes every userPrefs entry,
	 * then stores is_login as false so later checks read the user as logged out.
	 */
	public final void requireLogin() {
		if (MainActivity.sessionId.equals("")) {
			this.prefs = this.getActivity().getSharedPreferences("userPrefs",
					Context.MODE_PRIVATE);
			this.prefsEditor = this.prefs.edit();
			this.prefsEditor.clear();
			this.prefsEditor.commit();
			this.prefsEditor.putBoolean("is_login", false);
			this.prefsEditor.commit();
			// Sign-in starts as a new task that clears the existing one, with the actionbar extra
			// set to off.
			final Intent verifyintent = new Intent(this.getActivity(),
					SignInAll.class);
			verifyintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			verifyintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			verifyintent.putExtra("actionbar", "off");
			this.startActivity(verifyintent);
		}
	}

	/**
	 * Returns true for a connected or connecting active network. With no active network,
	 * getActiveNetworkInfo returns null, the resulting exception is swallowed and false is
	 * returned.
	 */
	public final boolean isNetworkAvailable() {
		boolean isConnected = false;
		try {
			final ConnectivityManager conManager = (ConnectivityManager) this
					.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			isConnected = conManager.getActiveNetworkInfo()
					.isConnectedOrConnecting();
		} catch (final Exception e) {
		}
		return isConnected;
	}

	/**
	 * Requires a hosting MainActivity, whose sliding menu it enables, and looks up views through
	 * the activity, so the fragment layout must already be attached.
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) this.getActivity()).getSlidingMenu()
				.setSlidingEnabled(true);
		MainMenuActivity.trackFavourites();
		this.prefs = this.getActivity().getSharedPreferences("userPrefs",
				Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		this.loggedIn = this.prefs.getBoolean("is_login", false);
		this.listButton = (Button) this.getActivity().findViewById(
				R.id.button_list);
		this.listButton.setOnClickListener(new PromotionListClickListener(this));
		this.mapButton = (Button) this.getActivity().findViewById(
				R.id.button_map);
		this.mapButton.setOnClickListener(new OpenMapClickListener(this));
		this.arButton = (Button) this.getActivity().findViewById(R.id.button_ar);
		this.arButton.setOnClickListener(new OpenArClickListener(this));
		// The AR, list and map buttons all get listeners but are hidden, so none of them can be
		// tapped on this screen.
		this.arButton.setVisibility(View.GONE);
		PromotionFragment.promoList = (PullToRefreshListView) this.getActivity()
				.findViewById(R.id.list_promo);
		this.progressBar = (ProgressBar) this.getActivity().findViewById(
				R.id.progressBar_pro);
		PromotionFragment.emptyText = (TextView) this.getActivity().findViewById(
				R.id.TextView_empty);
		PromotionFragment.emptyText.setText("Loading..");
		this.emptyImage = (ImageView) this.getActivity().findViewById(
				R.id.ImageView_empty);
		this.emptyImage.setVisibility(View.INVISIBLE);
		this.loadMoreProgress = (ProgressBar) this.getActivity().findViewById(
				R.id.progressBar_loadmore);
		this.loadMoreProgress.setVisibility(View.GONE);
		this.loadingText = (TextView) this.getActivity().findViewById(
				R.id.textView_loading);
		this.loadingText.setVisibility(View.GONE);
		this.locationManager = (LocationManager) this.getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		this.listButton.setVisibility(View.GONE);
		this.mapButton.setVisibility(View.GONE);
		this.deviceId = MainActivity.getDeviceId(this.getActivity());
		if (this.loggedIn == true) {
			this.userId = this.prefs.getString("user_id", "");
			this.userEmail = this.prefs.getString("user_email", "");
			// Prefers the network provider's last known fix and falls back to the location held in
			// Splash when that is null.
			this.lastLocation = this.locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (this.lastLocation != null) {
				// Initialize the location fields
				final float lat = (float) this.lastLocation.getLatitude(), lon = (float) this.lastLocation
						.getLongitude();
				// Four decimals with a decimal point in every locale, so 3.13901 becomes "3.1390".
				this.latitude = String.format(Locale.US, "%.4f", lat);
				this.longitude = String.format(Locale.US, "%.4f", lon);
			} else {
				this.lastLocation = Splash.lastLocation;
				if (this.lastLocation != null) {
					// Initialize the location fields
					final float lat = (float) this.lastLocation.getLatitude(), lon = (float) this.lastLocation
							.getLongitude();
					this.latitude = String.format(Locale.US, "%.4f", lat);
					this.longitude = String.format(Locale.US, "%.4f", lon);
				}
			}
			// pull-to-refresh listener
			PromotionFragment.promoList
					.setOnRefreshListener(new PromotionRefreshListener(this));
			// last item visible listener
			PromotionFragment.promoList
					.setOnLastItemVisibleListener(new PromotionLastItemListener(
							this));
			// registering context menu for long press
			this.registerForContextMenu(PromotionFragment.promoList
					.getRefreshableView());
			if (this.isNetworkAvailable()) {
				new FavouritesTask(this, (byte) 0).execute();
			} else {
				// Offline, pull-to-refresh is disabled and the empty text explains why, and no
				// load starts.
				PromotionFragment.promoList.setMode(PullToRefreshBase.Mode.DISABLED);
				this.progressBar.setVisibility(View.INVISIBLE);
				PromotionFragment.emptyText.setText("No internet connection!");
				PromotionFragment.emptyText.setGravity(Gravity.CENTER);
			}
		} else {
			// For a logged-out user, no refresh or context-menu hooks are attached and the prompt
			// cannot be cancelled, so the user must choose YES or NO.
			PromotionFragment.emptyText
					.setText("Login is required to use this feature!");
			final DialogInterface.OnClickListener dialogClickListener = new LoginRequiredDialogListener(
					this);
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					this.getActivity());
			builder.setTitle("Login Required")
					.setMessage(
							"You need to Login before you can view a favourite. Would you like to Login now?")
					.setPositiveButton("YES", dialogClickListener)
					.setNegativeButton("NO", dialogClickListener)
					.setCancelable(false).show();
		}
		// Attached on both branches, so any long press updates selectedPosition.
		PromotionFragment.promoList.getRefreshableView()
				.setOnItemLongClickListener(new PromotionItemLongClickListener(
						this));
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflating with a null parent means the root view's layout_ attributes are not applied.
		return inflater.inflate(R.layout.frag_promotion, null);
	}
}
