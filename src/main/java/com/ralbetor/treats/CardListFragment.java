/*
 * Fragment that shows a pull-to-refresh list of cards. When its activity is created, it enables
 * the host's sliding menu and looks up its views through the activity. It then loads the saved
 * country code into the static country field, attaches refresh and load-more listeners and starts
 * a CardListFetchTask if a network is reported. Offline, it disables pulling and shows a centered
 * message instead. The listeners and the task all receive this fragment, and the list, adapter,
 * page index and HTTP client fields are left for them to use.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class CardListFragment extends Fragment{
	
	/**
	 * These key strings are the same names CardListDetail reads from its intent extras.
	 */
	static String idKey = "id";
	static String regionIdKey = "regionid";
	static String cardNameKey = "cardname";
	static String cardDescKey = "carddesc";
	static String cardFeatKey = "cardfeat";
	static String cardBenefitKey = "cardben";
	static String cardPrivacyKey = "cardpriv";
	static String imageKey = "image";

	ProgressBar progressBar, emptyProgressBar;
	TextView loadingText, emptyText;
	JSONObject currentCard;
	JSONArray cardArray;
	ArrayList<HashMap<String, String>> cardItems;
	CardListAdapter adapter;
	PullToRefreshListView listView;
	int pageIndex = 0;
	
	HttpJsonClient httpClient = new HttpJsonClient();
	
	/**
	 * Static, so CardListDetail can read it to decide whether to show its apply button. It stays
	 * null until a saved value is loaded, and keeps the last loaded value across fragment
	 * instances.
	 */
	static String country;
	private Boolean isCountrySaved = false;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	public void loadCountryCode(){
		prefs = getActivity().getSharedPreferences("countrycode", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Country is read only when the "is_country" flag is true; otherwise the previous static
		// value stays. With the flag set but no stored string, it becomes "".
		isCountrySaved = prefs.getBoolean("is_country", false);
		
		if(isCountrySaved){
			country = prefs.getString("country", "");
		}
	}
	//Check Internet Connection
		public boolean isNetworkAvailable() {
			try{
				// A null active network or a detached fragment both end in an exception, which
				// yields false.
				ConnectivityManager conMgr =  (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		        return activeNetwork.isConnectedOrConnecting();
			}catch (Exception e){
				return false;
			}
	    }
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflating with a null root is what the InflateParams suppression on the class covers;
		// the fragment's own view is not used for lookups below.
		View v = inflater.inflate(R.layout.frag_card_list, null); 
		return v;

		}
	
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		  ((MainActivity) getActivity()).getSlidingMenu().setSlidingEnabled(true);
		  
		  MainMenuActivity.trackCardList();
		  
		// Views are found through the activity, so they must already be in the activity's
		// hierarchy when onActivityCreated runs.
		listView = (PullToRefreshListView) getActivity().findViewById(R.id.list_promo);
		emptyProgressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar_pro);
		emptyText = (TextView) getActivity().findViewById(R.id.TextView_empty);
		emptyText.setTag("0");
		progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar_promo);
		progressBar.setVisibility(View.GONE);
		loadingText = (TextView) getActivity().findViewById(R.id.textView_loading);
		loadingText.setVisibility(View.GONE);
		
		// The country code is loaded before the fetch starts, so it is in place before any list
		// item can open a detail screen.
		loadCountryCode();
		
		//Listview pull to refresh
		listView.setOnRefreshListener(new CardListRefreshListener(this));
		
		//get more items while reach last list item
		listView.setOnLastItemVisibleListener(new CardListLoadMoreListener(this));
	
		// The context menu goes on the inner ListView returned by getRefreshableView, not on the
		// pull-to-refresh wrapper.
		registerForContextMenu((ListView) listView.getRefreshableView());
		
		
		/*
		 * Get card list
		 */
		if(isNetworkAvailable()){
		// Load cards when activity is created
		 CardListFetchTask task = new CardListFetchTask(this);
	     task.execute();
		}else{
			// Offline, pulling is disabled, the spinner is hidden but keeps its space, and a
			// centered message is shown; nothing here retries later.
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			emptyProgressBar.setVisibility(View.INVISIBLE);
			emptyText.setText("No internet connection!");
			emptyText.setGravity(Gravity.CENTER);
		}
	}

}
