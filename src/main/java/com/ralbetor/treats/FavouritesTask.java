package com.ralbetor.treats;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background load of the user's saved promotions. Results go into fields of the fragment and into
 * PromotionFragment's static promoData, and onPostExecute branches on fragment.pageIndex.
 */
final class FavouritesTask extends AsyncTask {

	final PromotionFragment fragment;
	
	private FavouritesTask(PromotionFragment paramPromotionFragment)
	{
		this.fragment = paramPromotionFragment;
	}

	/**
	 * The byte argument is ignored. It only selects this package-visible constructor over the
	 * private one.
	 */
	FavouritesTask(PromotionFragment paramPromotionFragment, byte paramByte)
	{
		this(paramPromotionFragment);
	}

	/**
	 * Codes left in pageIndex: the server's "success" value, reset to 0 or 1 per entry while
	 * parsing, or 3, set before the request, when no "success" was read or from the generic
	 * catch. The four specific catches only print the trace.
	 */
	private Void loadFavourites() {
		int i = 0;
		this.fragment.pageIndex = 3;
		try
		{
			ArrayList localArrayList = new ArrayList();
			BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("latitude", this.fragment.latitude);
			localArrayList.add(localBasicNameValuePair1);
			// The key "logitude" is also read back from each entry below, so keep both spellings
			// the same.
			BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("logitude", this.fragment.longitude);
			localArrayList.add(localBasicNameValuePair2);
			BasicNameValuePair localBasicNameValuePair3 = new BasicNameValuePair("emailadd", this.fragment.userEmail);
			localArrayList.add(localBasicNameValuePair3);
			BasicNameValuePair localBasicNameValuePair4 = new BasicNameValuePair("deviceid", this.fragment.deviceId);
			localArrayList.add(localBasicNameValuePair4);
			// The session ID sent here is replaced by the one returned on success and cleared on
			// code 2, so each request carries the latest value.
			BasicNameValuePair localBasicNameValuePair5 = new BasicNameValuePair("sessionid", MainActivity.sessionId);
			localArrayList.add(localBasicNameValuePair5);
			HttpJsonClient localHttpJsonClient = this.fragment.api;
			JSONObject localJSONObject = HttpJsonClient.makeHttpRequest("https://www.rewards-app.example/android/mbb_fav_list_1.php", "POST", localArrayList);
			// The server's "message" is kept in promoName and becomes the dialog text when the
			// code is 2.
			this.fragment.pageIndex = localJSONObject.getInt("success");
			PromotionFragment localPromotionFragment1 = this.fragment;
			String str1 = localJSONObject.getString("message");
			localPromotionFragment1.promoName = str1;
			if (this.fragment.pageIndex == 1)
			{
				// A fresh list replaces the static promoData before parsing, so entries from an
				// earlier load are dropped. If parsing stops midway, the list holds only the
				// entries read so far.
				ArrayList<HashMap<String, String>> localArrayList1 = new ArrayList();
				PromotionFragment.promoData = localArrayList1;
				JSONArray localJSONArray1 = localJSONObject.getJSONArray("promomain");
				PromotionFragment localPromotionFragment2 = this.fragment;
				localPromotionFragment2.promoArray = localJSONArray1;
				for (; i < this.fragment.promoArray.length(); i++)
				{
					HashMap<String, String> localHashMap = new HashMap();
					PromotionFragment localPromotionFragment3 = this.fragment;
					JSONObject localJSONObject1 = this.fragment.promoArray.getJSONObject(i);
					localPromotionFragment3.currentPromo = localJSONObject1;
					// pageIndex is rewritten for every entry, so only the last entry decides it.
					// Ids [5, 7] leave 1. An empty array leaves the server's 1.
					if (this.fragment.currentPromo.isNull("id"))
						this.fragment.pageIndex = 0;
					else
						this.fragment.pageIndex = 1;
					JSONObject localJSONObject2 = this.fragment.currentPromo;
					// Every key read below must be present. A missing one throws JSONException,
					// which ends the loop and skips the session update.
					String str16 = localJSONObject2.getString("id");
					localHashMap.put("id", str16);
					JSONObject localJSONObject3 = this.fragment.currentPromo;
					String str17 = localJSONObject3.getString("regionid");
					localHashMap.put("regionid", str17);
					JSONObject localJSONObject4 = this.fragment.currentPromo;
					String str18 = localJSONObject4.getString("merchantname");
					localHashMap.put("merchantname", str18);
					JSONObject localJSONObject5 = this.fragment.currentPromo;
					String str19 = localJSONObject5.getString("category");
					localHashMap.put("category", str19);
					JSONObject localJSONObject6 = this.fragment.currentPromo;
					String str20 = localJSONObject6.getString("value");
					localHashMap.put("value", str20);
					JSONObject localJSONObject7 = this.fragment.currentPromo;
					String str21 = localJSONObject7.getString("valuetype");
					localHashMap.put("valuetype", str21);
					JSONObject localJSONObject8 = this.fragment.currentPromo;
					String str22 = localJSONObject8.getString("description");
					localHashMap.put("description", str22);
					JSONObject localJSONObject9 = this.fragment.currentPromo;
					String str23 = localJSONObject9.getString("image");
					localHashMap.put("image", str23);
					JSONObject localJSONObject10 = this.fragment.currentPromo;
					String str24 = localJSONObject10.getString("latitude");
					localHashMap.put("latitude", str24);
					JSONObject localJSONObject11 = this.fragment.currentPromo;
					String str25 = localJSONObject11.getString("logitude");
					localHashMap.put("logitude", str25);
					JSONObject localJSONObject12 = this.fragment.currentPromo;
					String str26 = localJSONObject12.getString("distance");
					localHashMap.put("distance", str26);
					PromotionFragment.promoData.add(localHashMap);
				}
				PromotionFragment localPromotionFragment5 = this.fragment;
				// On success the returned "sessionid" becomes the global MainActivity.sessionId,
				// passing through promoId.
				String str2 = localJSONObject.getString("sessionid");
				localPromotionFragment5.promoId = str2;
				String str3 = this.fragment.promoId;
				MainActivity.sessionId = str3;
				return null;
			}
			// Code 2 clears the global session ID. onPostExecute then shows the server message,
			// and its OK button calls requireLogin.
			if (this.fragment.pageIndex == 2)
				MainActivity.sessionId = "";
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			localUnsupportedEncodingException.printStackTrace();
		}
		catch (ClientProtocolException localClientProtocolException)
		{
			localClientProtocolException.printStackTrace();
		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();
		}
		catch (Exception localException)
		{
			// Any exception other than the four above sets 3, which onPostExecute reports as an
			// SSL certificate alert.
			this.fragment.pageIndex = 3;
		}
		return null;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return loadFavourites();
	}

	/**
	 * Runs on the UI thread. 0 shows the empty-favourites text, 2 the server message, 3 the SSL
	 * alert, and any other value shows the list.
	 */
	protected final void onPostExecute(Object paramObject)
	{
		if (this.fragment.pageIndex == 0)
		{
			// 4 is View.INVISIBLE.
			this.fragment.progressBar.setVisibility(4);
			PromotionFragment.emptyText.setText("You have not saved any Favourite Promotions");
			return;
		}
		if (this.fragment.pageIndex == 2)
		{
			FavouritesRetryListener localFavouritesRetryListener = new FavouritesRetryListener(this);
			PromotionFragment localPromotionFragment = this.fragment;
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(localPromotionFragment.getActivity()).setTitle("Alert");
			PromotionFragment localPromotionFragment1 = this.fragment;
			String str = localPromotionFragment1.promoName;
			localBuilder.setMessage(str).setPositiveButton("OK", localFavouritesRetryListener).show();
			return;
		}
		// Any exception while building or showing the alert is swallowed, and no list is shown.
		if (this.fragment.pageIndex == 3)
			try
			{
				SslAlertListener localSslAlertListener = new SslAlertListener(this);
				new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Alert").setMessage("Invalid SSL Certificate connection detected. This connection will not continue").setPositiveButton("OK", localSslAlertListener).show();
				return;
			}
			catch (Exception localException)
			{
				return;
			}
		// Also reached when a JSON error stopped the parsing of a list midway.
		this.fragment.progressBar.setVisibility(4);
		PromotionFragment.emptyText.setVisibility(4);
		PromotionFragment localPromotionFragment2 = this.fragment;
		Activity localActivity = localPromotionFragment2.getActivity();
		ArrayList localArrayList = PromotionFragment.promoData;
		// A new adapter is built over the static list on every load instead of updating the old
		// one.
		PromotionFragment.adapter = new FavouriteAdapter(localActivity, localArrayList);
		com.handmark.pulltorefresh.library.PullToRefreshListView localVerticalListView = PromotionFragment.promoList;
		FavouriteAdapter localFavouriteAdapter = PromotionFragment.adapter;
		localVerticalListView.setAdapter(localFavouriteAdapter);
		PromotionFragment.adapter.notifyDataSetChanged();
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
