/*
 * Android activity that shows a pull-to-refresh list of promotions for one map cluster. onCreate
 * reads the promotion and cluster details from the launching intent's extras and wires the list's
 * empty view, loading views and listeners. It then loads the stored country code and starts
 * ClusterLoadTask only when a network is reported. The activity passes itself to the load task and
 * to both list listeners, and its data and view fields are package-visible.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionAR_ClusterList extends Activity {

	 String clusterId, latitude, longitude;
	 String promoId, merchantName, poi;
	
	// for data loading
	
	HttpJsonClient helper= new HttpJsonClient();
	JSONObject clusterObject;
	JSONArray clusterArray;
	int successCode;
	
	
	// List view
	PullToRefreshListView promoList; 
	PromotionClusterAdapter adapter;
	int pageIndex = 0;
				
	// ArrayList
	ArrayList<HashMap<String, String>> clusterMaps ;
	
	// JSON array node keys
	static String idKey = "id";
	static String merchantNameKey = "merchant_name";
	static String latKey = "lat";
	static String logKey = "log";
	static String promoDetailKey = "promo_detail";
	static String imageKey = "image";
	static String distanceKey = "distance";

	// Local Activity Variable holder for modification in child thread
	TextView emptyText, loadingText;
	ProgressBar progressBar;
	
	String country;
	
	// Shared Pref path for country
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	// Whether a country has been stored
	private Boolean hasCountry = false;
	
	public final void loadCountryCode(){
		
		prefs = getSharedPreferences("countrycode", MODE_PRIVATE);
		editor = prefs.edit();
		// The flag is false when nothing was ever stored, and country then stays null.
		hasCountry = prefs.getBoolean("is_country", false);
		
		if (hasCountry){
			// If the flag is set but no country string exists, country becomes an empty string.
			country = prefs.getString("country", "");
		}
	}
	
    @Override
    protected void attachBaseContext(Context newBase) {

        // Calligraphy wraps the base context before onCreate runs, so that views inflated later
        // get its font handling.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));

    }

	
	public final boolean isNetworkAvailable() {
		try {
	   	     ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	   	     NetworkInfo info = cm.getActiveNetworkInfo();
	   	     // A null NetworkInfo means there is no active network, and a network that is still
	   	     // connecting counts as available.
	   	     return (info != null && info.isConnectedOrConnecting());
	   	     } catch (Exception e) {
	   	      // Any failure while querying connectivity is reported as no network.
	   	      return false;
	   	     }
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestFeature has to run before setContentView, or Android throws at runtime.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// A transparent drawable hides the icon while keeping the up arrow and the "Back" title.
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle("Back");
		getActionBar().show();
		
		setContentView(R.layout.activity_promotion_ar_clusterlist);
		
		
		Bundle bundle = getIntent().getExtras();
		
		// Without extras, all six fields stay null.
		if (bundle != null){
			promoId = bundle.getString("id");
			merchantName = bundle.getString("merchantname");
			poi = bundle.getString("poi");
			clusterId = bundle.getString("cid");
			latitude = bundle.getString("lat");
			longitude = bundle.getString("log");
		}
		
		// Initial Layout Setup
		promoList = (PullToRefreshListView)findViewById(R.id.list_promo);
		emptyText = (TextView) findViewById(R.id.TextView_empty);
		// The empty view also carries the offline message set below.
		promoList.setEmptyView(emptyText);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar_promo);
		progressBar.setVisibility(View.GONE);
		loadingText = (TextView)findViewById(R.id.textView_loading);
		loadingText.setVisibility(View.GONE);

		// Runs before the load task is created, so country is already set by then.
		loadCountryCode();
		
		promoList.setOnRefreshListener(new ClusterRefreshListener(this));
		
		promoList.setOnLastItemVisibleListener(new ClusterRefreshNoop(this));
		// Registers the inner ListView for the context menu, not the pull-to-refresh wrapper.
		registerForContextMenu(promoList.getRefreshableView());
		
		/** Start Task of fetching data **/
		if (isNetworkAvailable()){
			new ClusterLoadTask(this).execute();
		}
		else{
			emptyText.setText("No internet connection!");
			emptyText.setGravity(Gravity.CENTER);
		}
	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Method defining what each setting does
		switch (item.getItemId()) {			
			case android.R.id.home:
				// The home/up button behaves like the back button.
				onBackPressed();
				break;			
		}

		// Returns true for every item, which consumes items that are not handled here.
		return true;

	}

	/* Empties the list until the next load fills it; before any list is shown there is none. */
	final void clearList() {
		if (adapter != null) {
			clusterMaps.clear();
			// Tells the list view to redraw with no rows.
			adapter.notifyDataSetChanged();
		}
	}
}
