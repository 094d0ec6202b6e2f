/*
 * Shows the promotions list screen and sets up its inputs. It reads the country and beacon mode,
 * starts network location updates, and turns the last known fix into rounded coordinate text
 * before starting a geocode. When a network is up, it posts the first list load 2.5 seconds later.
 * Listeners built here (pull refresh, load more, map, AR, beacon button) and the tasks they start
 * read and write its package fields, such as pageNumber, loadState and viewMode. Static members
 * such as appContext, beaconButton, uiHelper and handler let code without an instance show the
 * beacon icon or share, which works only after onCreateView and onActivityCreated have run.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.estimote.sdk.SystemRequirementsChecker;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class PromotionFragment2 extends Fragment {

    public static String latitude = "0.0";
    public static String longitude = "0.0";
	/**
	 * countryId is static, so loadCountryCode and updateCountryId on any instance change it for
	 * every reader.
	 */
	public static String countryId = "1";
	static Context appContext;
    static String idKey = "id";
    static String regionIdKey = "regionid";
    static String merchantNameKey = "merchantname";
    static String valueKey = "value";
    static String valueTypeKey = "valuetype";
    static String descriptionKey = "description";
    static String imageKey = "image";
    static String latitudeKey = "latitude";
    static String longitudeKey = "logitude";
    static String distanceKey = "distance";
    ArrayList<HashMap<String, String>> promotions;
    ArrayList<HashMap<String, String>> morePromotions;
    PromotionListAdapter adapter;
    static ImageButton beaconButton;
    ProgressBar progressBar;
    TextView emptyText;
    ImageView emptyImage;
    ProgressBar loadMoreBar;
    TextView loadingText;
    Button listButton;
    Button mapButton;
    Button arButton;
    ImageView beaconImage;
    TextView beaconTitle;
    TextView beaconMessage;
    TextView beaconStatus;
    Button dismissButton;
    ProgressDialog progressDialog;
    /**
     * LoadMoreListener sets this to one more than the list's first visible position before it
     * requests a page.
     */
    int firstVisible;
    String userKey;
    String promoId;
    String userEmail;
    String userName;
    String userToken;
    String userId;
    Location lastLocation;
	String latitudeText;
	String longitudeText;

    String categoryId;
    String beaconMode;
    String selectedCategoryId;
    String country;
    PullToRefreshListView promoListView;
    HttpJsonClient requestHelper;
	private SharedPreferences countryPrefs;
	private SharedPreferences.Editor countryPrefsEditor;
	/**
	 * True between onStart and onStop. Because it is static, it reflects whichever instance
	 * started or stopped last.
	 */
	static boolean started;
	String direction;
	LocationManager locationManager;
	LocationUpdateListener locationListener;
	
	/**
	 * Used by scheduleBeaconCheck; both are created in the static initializer.
	 */
	static Handler handler;
	static Runnable showBeaconRunnable;

	/**
	 * Defaults are pages of 20 starting at page 0, beacon mode "off", category "0" and country
	 * "Malaysia", which updateCountryId maps to "1".
	 */
	public PromotionFragment2()
    {
		loadState = 0;
		viewMode = 0;
		pageSize = 20;
		pageNumber = 0;
		success = 0;
		latitudeText = "0.0";
		longitudeText = "0.0";
		categoryId = "0";
		beaconMode = "off";
		selectedCategoryId = "0";
		country = "Malaysia";
		// Location updates come at most once per 1000 ms and only after the device moves at least
		// 5 metres.
		locationMinDistance = 5L;
		locationIntervalMillis = 1000L;
		requestHelper = new HttpJsonClient();
		beaconSuccess = 0;
		// These handlers are created in the constructor, so they post to the looper of the thread
		// that builds the fragment.
		retryHandler = new Handler();
		retryRunnable = new LocationAddressRunnable(this);
		refreshHandler = new Handler();
		refreshRunnable = new LoadPromotionsRunnable(this);
    }

	int loadState;
	int pageSize;
	/**
	 * pageNumber starts at 0 and LoadMoreListener raises it by one for each extra page; that
	 * listener also sets loadState to 1.
	 */
	int pageNumber;
	int success;
	final long locationMinDistance;
	final long locationIntervalMillis;
	Handler refreshHandler;
	Runnable refreshRunnable;
	private static UiLifecycleHelper uiHelper;
	/**
	 * When viewMode is 1, LoadMoreListener ignores reaching the last row.
	 */
	int viewMode;
	
	/**
	 * The context is cast to Activity, and uiHelper exists only after some instance has run
	 * onActivityCreated. When a share dialog can be presented, the PromotionDetail flags mark that
	 * an external app is opening and will resume back. The pending call is tracked so that
	 * onActivityResult can route its result; otherwise a toast is shown.
	 */
	public static void shareOnFacebook(Context context, String productName, String link, String description, String picLink)
	{
		if(com.facebook.widget.FacebookDialog.canPresentShareDialog(context, new com.facebook.widget.FacebookDialog.ShareDialogFeature[] {
		com.facebook.widget.FacebookDialog.ShareDialogFeature.SHARE_DIALOG
		}))
		{
			PromotionDetail.launchingExternal = true;
			PromotionDetail.resumingFromExternal = true;
			FacebookDialog facebookdialog = (new FacebookDialog.ShareDialogBuilder((Activity)context)).setName(productName).setLink(link).setDescription(description).setPicture(picLink).build();
			uiHelper.trackPendingDialogCall(facebookdialog.present());
		} else
		{
            Toast.makeText(context, "No facebook app installed.", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void showBeaconIcon() {
		// Needs appContext, set in onCreateView, and beaconButton, set in onActivityCreated.
		Bitmap icon = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.beaconicon);

		Bitmap circleBitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(circleBitmap);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());

		RectF rectF = new RectF(rect);

		// draw an oval and keep only the part of the icon inside it
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawOval(rectF, paint);

		// SRC_IN keeps icon pixels only where the oval was drawn, so the corners become
		// transparent. The grey fill never appears, because only the source colour is kept.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(icon, rect, rect, paint);

		beaconButton.setImageBitmap(Bitmap.createScaledBitmap(circleBitmap, icon.getWidth(), icon.getHeight(), false));
		Animation fadeIn = AnimationUtils.loadAnimation(appContext, R.anim.fade);  
		beaconButton.startAnimation(fadeIn);
		beaconButton.setVisibility(View.VISIBLE);
	}
	
	static void scheduleBeaconCheck() {
		// Removing first means calls made within 500 ms of each other collapse into a single
		// showBeaconIcon run, 500 ms after the last call.
		handler.removeCallbacks(showBeaconRunnable);
    	handler.postDelayed(showBeaconRunnable, 500);
	}
	
	/**
	 * Direction "right" takes category and country from the tracker and selects that category. "left"
	 * takes the category from the tracker but the country from saved prefs. Empty means off with the
	 * saved country. A missing pref gives "".
	 */
	public void loadCountryCode() {
		countryPrefs = this.getActivity().getSharedPreferences("countrycode", Context.MODE_PRIVATE);
		countryPrefsEditor = countryPrefs.edit();
    	direction = AnalyticsTracker.getInstance().getDirection();
    	// A non-empty direction other than "right" or "left" leaves mode, category and country
    	// unchanged.
    	if(direction.isEmpty() == false) {
    		if (direction.equals("right")) {
				this.beaconMode = "on";
				this.categoryId = AnalyticsTracker.getInstance().getCategory();
				this.countryId = AnalyticsTracker.getInstance().getCountryId();
				// Only "right" updates selectedCategoryId; "left" keeps the earlier selection.
				this.selectedCategoryId = this.categoryId;
            }

    		if (direction.equals("left")) {
            			this.beaconMode = "off";
            			this.categoryId = AnalyticsTracker.getInstance().getCategory();
            			this.countryId = countryPrefs.getString("country", "");
            }
    	} else {
    		this.beaconMode = "off";
    		this.countryId = countryPrefs.getString("country", "");
    	}
	}

	public void showBeaconPrompt() {
		// YES and NO both go to this one listener instance, which receives the pressed button as
		// its argument.
		DialogInterface.OnClickListener listener = new ConfirmDialogListener(this);
		(new android.app.AlertDialog.Builder(getActivity()))
		.setTitle("iBeacon")
        .setMessage("An iBeacon Promotion has been detected, would you like to view it?")
        .setPositiveButton("YES", listener).setNegativeButton("NO", listener).show();
	}
	
    public void showBeaconOffer() {
    	Dialog noticeDialog = new Dialog(getActivity());
    	noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	noticeDialog.setContentView(R.layout.dialog_beacon_offer);
    	noticeDialog.setCancelable(true);
    	noticeDialog.show();

	 	// The dialog is shown before its views are looked up. The image, status, title and message
	 	// views are kept in fields so the task below, which receives this fragment, can reach
	 	// them. Without a network the task is not started and the message stays "Loading..".
	 	this.beaconImage = (ImageView)noticeDialog.findViewById(R.id.imageView_beacon) ;
	 	this.beaconImage.setAdjustViewBounds(true);
    	this.beaconStatus = (TextView)noticeDialog.findViewById(R.id.status);;
	 	this.beaconTitle = (TextView)noticeDialog.findViewById(R.id.textView_title);
	 	this.beaconMessage = (TextView)noticeDialog.findViewById(R.id.textView_msg);
	 	
	 	this.beaconTitle.setText("");
	 	this.beaconMessage.setText("Loading..");
	 	if(isNetworkAvailable())
		{
	    	// Any exception from starting the task is swallowed, leaving the dialog as it is.
	    	try {
				(new BeaconPromoTask(this, (byte)0)).execute(new Void[] { });
			} catch (Exception e) {}
		}
		else
			Toast.makeText(getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
	  	  
		this.dismissButton = (Button)noticeDialog.findViewById(R.id.button_dismiss);
		// The dismiss listener is given the dialog itself so it can close that dialog.
		this.dismissButton.setOnClickListener(new DismissDialogListener2(this, noticeDialog));
    }

    @SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
    	// appContext comes from the container, so this needs a non-null container. It stays static
    	// for showBeaconIcon.
    	PromotionFragment2.appContext = viewgroup.getContext();
        // The layout is inflated with no parent, so layout parameters on its root element are not
        // applied.
        return layoutinflater.inflate(R.layout.frag_promotion, null);
    }

    int beaconSuccess;
    Runnable retryRunnable;
    Handler retryHandler;
	/**
	 * Maps the country name to its id. For example, "Singapore" gives "2" and "Cambodia" gives
	 * "11". The comparison is case-sensitive, so any unlisted name, including "malaysia", gives
	 * "-1".
	 */
	public void updateCountryId() 
	{
		if(country.equals("Malaysia"))
			countryId = "1";
		else
		if(country.equals("Singapore"))
			countryId = "2";
		else
		if(country.equals("Indonesia"))
			countryId = "3";
		else
		if(country.equals("Philippines"))
			countryId = "4";
		else
		if(country.equals("Cambodia"))
			countryId = "11";
		else
			countryId = "-1";
	}
	
	/**
	 * getActiveNetworkInfo returns null when no network is active. The resulting exception, like
	 * one from a fragment with no activity, is caught and the method returns false.
	 */
	public boolean isNetworkAvailable() 
	{
		boolean result = false;
		try
		{
	        ConnectivityManager connectivityManager = 
	        		(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		result = connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch(Exception ex) {}
		return result;
	}	
	
	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		((MainActivity)getActivity()).getSlidingMenu().setSlidingEnabled(true);
		getActivity().getActionBar().setTitle("Promotions");
		MainMenuActivity.trackPromotionList();
		userKey = MainActivity.getUserKey(getActivity());
		// uiHelper is static, so each fragment that reaches this point replaces the helper that
		// shareOnFacebook uses.
		uiHelper = new UiLifecycleHelper(getActivity(), null);
		uiHelper.onCreate(bundle);
		listButton = (Button)getActivity().findViewById(R.id.button_list);
		listButton.setOnClickListener(new NoOpClickListener(this));
		mapButton = (Button)getActivity().findViewById(R.id.button_map);
		mapButton.setOnClickListener(new MapButtonClickListener(this));
		arButton = (Button)getActivity().findViewById(R.id.button_ar);
		arButton.setOnClickListener(new ArViewClickListener2(this));
		beaconButton = (ImageButton)getActivity().findViewById(R.id.ImageButton_beacon);
		beaconButton.setOnClickListener(new RefreshClickListener(this));
		// The beacon button starts hidden; only showBeaconIcon makes it visible.
		beaconButton.setVisibility(View.INVISIBLE);
		promoListView = (PullToRefreshListView)getActivity().findViewById(R.id.list_promo);
		progressBar = (ProgressBar)getActivity().findViewById(R.id.progressBar_pro);
		emptyText = (TextView)getActivity().findViewById(R.id.TextView_empty);
		emptyImage = (ImageView)getActivity().findViewById(R.id.ImageView_empty);
		emptyImage.setVisibility(View.INVISIBLE);
		loadMoreBar = (ProgressBar)getActivity().findViewById(R.id.progressBar_loadmore);
		loadMoreBar.setVisibility(View.GONE);
		loadingText = (TextView)getActivity().findViewById(R.id.textView_loading);
		loadingText.setVisibility(View.GONE);
		// Country and beacon mode are read before the delayed list load is posted below.
		loadCountryCode();
		try {
			locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
			// locationListener is assigned only when updates are requested, and onDestroy checks
			// it before removing updates.
			if(locationManager != null)
				locationManager.requestLocationUpdates("network", locationIntervalMillis, locationMinDistance, locationListener = new LocationUpdateListener(this, ((byte)0)));
		} catch(Exception ex) { }

		try{
			// If the location manager could not be obtained above, the call here throws and the
			// catch skips both the geocode and the retry.
			lastLocation = locationManager.getLastKnownLocation("network");
			if(lastLocation != null)
			{
				float flatitude = (float)lastLocation.getLatitude();
				float flongitude = (float)lastLocation.getLongitude();
				// Rounded to four decimals with a decimal point in any locale. For example, 3.139003
				// becomes "3.1390".
				latitudeText = String.format(Locale.US, "%.4f", flatitude);
				longitudeText = String.format(Locale.US, "%.4f", flongitude);
				new GeocodeTask(this, getActivity()).execute(new Location[] {
					lastLocation
				});
			}
		    else
		    {
		    	// no fix yet, try again later
		    	retryHandler.removeCallbacks(retryRunnable);
	        	// Removing first keeps at most one location retry pending.
	        	retryHandler.postDelayed(retryRunnable, 2000);
		    }
		} catch(Exception ex) {}

		promoListView.setOnRefreshListener(new PullRefreshListener(this));
		promoListView.setOnLastItemVisibleListener(new LoadMoreListener(this));
		registerForContextMenu(promoListView.getRefreshableView());
		if(isNetworkAvailable())
		{
	        refreshHandler.removeCallbacks(refreshRunnable);
        	// The first list load comes 2.5 s later, after the 2 s location retry if one was
        	// posted on the same handler thread.
        	refreshHandler.postDelayed(refreshRunnable, 2500);
		}
		else
		{
			// Without a network, pull-to-refresh is turned off and no load is posted;
			// LoadMoreListener still checks the network on its own.
			promoListView.setMode(PullToRefreshBase.Mode.DISABLED);
			progressBar.setVisibility(View.INVISIBLE);
			emptyText.setText("No internet connection!");
	        emptyText.setGravity(Gravity.CENTER);
		}
	}

    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // The helper matches this result to the share call that shareOnFacebook tracked.
        uiHelper.onActivityResult(requestCode, resultCode, intent, new FacebookDialogCallback(this));
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Updates were requested in onActivityCreated; they end with the fragment.
        if(locationListener != null)
        	locationManager.removeUpdates(locationListener);
        // A pending location retry would geocode with no activity once the fragment is gone.
        retryHandler.removeCallbacks(retryRunnable);
    }

    public void onPause()
    {
        super.onPause();
        uiHelper.onPause();
    }

    public void onResume()
    {
        super.onResume();
        uiHelper.onResume();
        // Only above API level 22 does the beacon SDK's requirement check run, with its default
        // dialogs.
        if(Build.VERSION.SDK_INT > 22)
        	SystemRequirementsChecker.checkWithDefaultDialogs(getActivity());
        // A non-zero hideCounter arms the delayed beacon icon again on every resume.
        if(TreatsApp.hideCounter != 0)
        	scheduleBeaconCheck();
    }

    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        uiHelper.onSaveInstanceState(bundle);
    }

    public void onStart()
    {
        super.onStart();
        started = true;
    }

    public void onStop()
    {
        super.onStop();
        started = false;
    }
	
	/**
	 * Runs once, when the class loads. The handler binds to that thread's looper, so the class
	 * must first load on a thread that has one.
	 */
	static
	{
		uiHelper = null;
		started = false;
		handler = new Handler();
		showBeaconRunnable = new ShowBeaconRunnable();
	}
}
