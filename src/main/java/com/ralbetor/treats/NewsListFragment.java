/*
 * Shows the news for a saved region. onActivityCreated reads the country code and, if a network is
 * up, starts NewsLoadTask. That task's background step calls loadNews, which posts the code and
 * fills newsList, success and message. Its UI step then calls displayNews or toasts the message.
 * The fields written on the background thread are read on the UI thread only after the task
 * finishes.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the parentless inflate in onCreateView.
 */
@SuppressLint("InflateParams")
public final class NewsListFragment extends ListFragment {

	/**
	 * Rows as string maps keyed id, regionid, newstopic, image, newsarticle and date; the list is
	 * replaced at the start of each load.
	 */
	ArrayList<HashMap<String, String>> newsList;
	ProgressDialog progressDialog;
	private JSONArray newsArray = null;
	HttpJsonClient jsonParser;
	/**
	 * The result code of the last load: it is reset to 0 before each request and then set from the
	 * reply's success value.
	 */
	int success;
	
	/**
	 * Per-item scratch fields that each loop pass overwrites; only the maps in newsList keep every
	 * item.
	 */
	String newsId, newsImage, newsTopic, newsArticle, newsDate, regionId, regionCode,message;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private Boolean isCountrySet;

	public NewsListFragment() {
		super();
		jsonParser = new HttpJsonClient();
		success = 0;
		isCountrySet = false;
	}

	// Fills the list with the loaded news items.
	static void displayNews(NewsListFragment fragment) {
		// Builds a fresh adapter on each call. The from and to arrays pair newstopic with the
		// title view and image with the icon.
		NewsAdapter adapter = new NewsAdapter(fragment, fragment.getActivity(),
				fragment.newsList, new String[] {
						"newstopic",
						"image" }, new int[] { R.id.row_title, R.id.row_icon });
		fragment.setListAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private boolean isNetworkAvailable() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();

			// With no active network the info is null, and the call on it throws and falls through
			// to false, as any other failure does.
			return activeNetworkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Runs on NewsLoadTask's background thread. On an early failure, success stays 0.
	 */
	public final void loadNews() {
		try {
			// Failure until the reply says otherwise, so a failed request shows this message.
			success = 0;
			message = "Please try again";
			
			// A new list before the request, so a failed load shows no rows rather than the old
			// ones.
			newsList = new ArrayList();
			List params = new ArrayList();
			
			// regionCode stays null when no country flag is saved, because it is only set in
			// onActivityCreated.
			params.add(new BasicNameValuePair("region_id", regionCode));
			JSONObject json = jsonParser.makeHttpRequest(
					"https://www.promo-portal.example/android/news.php",
					"POST", params);

			// A missing success key keeps 0 and the default message. A missing message key throws
			// after success is already set.
			success = json.getInt("success");
			message = json.getString("message");

			if (success == 1) {
				
				newsArray = json.getJSONArray("news");
				
				// An item missing any of the six keys throws and ends the loop; the items added so
				// far stay in the list, with success already 1.
				for (int i = 0; i < newsArray.length(); i++) {
					JSONObject newsItem = newsArray.getJSONObject(i);

					newsId = newsItem.getString("id");
					regionId = newsItem.getString("regionid");
					newsTopic = newsItem.getString("newstopic");
					newsArticle = newsItem.getString("newsarticle");
					newsDate = newsItem.getString("date");
					newsImage = newsItem.getString("image");
					
					HashMap map = new HashMap();
					map.put("id", newsId);
					map.put("regionid", regionId);
					map.put("newstopic", newsTopic);
					map.put("image", newsImage);
					map.put("newsarticle", newsArticle);
					map.put("date", newsDate);
					newsList.add(map);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity)this.getActivity()).getSlidingMenu().setSlidingEnabled(true);
		// Reads the saved region before the load starts, so the request uses the current choice.
		prefs = getActivity().getSharedPreferences("countrycode", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		isCountrySet = prefs.getBoolean("is_country", false);
		if(isCountrySet){
			regionCode = prefs.getString("country", "");
		}
		// Without a network only the toast appears, and no list adapter is set.
		if (isNetworkAvailable()) {
			NewsLoadTask runAsync = new NewsLoadTask(this);
			runAsync.execute(new Void[0]);
		} else {
			Toast.makeText(this.getActivity(), "No internet connection!",
					Toast.LENGTH_SHORT).show();
		}
		
	}

	public final View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		// Inflated with no parent, so the layout parameters on frag_news's root are not applied.
		View news_view = layoutinflater.inflate(R.layout.frag_news, null);

		return news_view;
	}

	public final void onResume() {
		super.onResume();

	}
}
