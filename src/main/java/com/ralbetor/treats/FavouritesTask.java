package com.ralbetor.treats;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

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
 * PromotionFragment's static promoData, and onPostExecute branches on fragment.success.
 */
final class FavouritesTask extends AsyncTask {

	final PromotionFragment fragment;
	
	private FavouritesTask(PromotionFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * The byte argument is ignored. It only selects this package-visible constructor over the
	 * private one.
	 */
	FavouritesTask(PromotionFragment fragment, byte unused)
	{
		this(fragment);
	}

	/**
	 * Codes left in success: the server's "success" value, reset to 0 or 1 per entry while
	 * parsing, or 3, set before the request, when no "success" was read or from the generic
	 * catch. The four specific catches only print the trace.
	 */
	private Void loadFavourites() {
		int i = 0;
		this.fragment.success = 3;
		try
		{
			ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("latitude", this.fragment.latitude));
			// The key "logitude" is also read back from each entry below, so keep both spellings
			// the same.
			params.add(new BasicNameValuePair("logitude", this.fragment.longitude));
			params.add(new BasicNameValuePair("emailadd", this.fragment.userEmail));
			params.add(new BasicNameValuePair("deviceid", this.fragment.deviceId));
			// The session ID sent here is replaced by the one returned on success and cleared on
			// code 2, so each request carries the latest value.
			params.add(new BasicNameValuePair("sessionid", MainActivity.sessionId));
			JSONObject response = HttpJsonClient.makeHttpRequest("https://www.rewards-app.example/android/mbb_fav_list_1.php", "POST", params);
			// The server's "message" becomes the dialog text when the code is 2.
			this.fragment.success = response.getInt("success");
			this.fragment.message = response.getString("message");
			if (this.fragment.success == 1)
			{
				// A fresh list replaces the static promoData before parsing, so entries from an
				// earlier load are dropped. If parsing stops midway, the list holds only the
				// entries read so far.
				PromotionFragment.promoData = new ArrayList<HashMap<String, String>>();
				this.fragment.promoArray = response.getJSONArray("promomain");
				for (; i < this.fragment.promoArray.length(); i++)
				{
					HashMap<String, String> promo = new HashMap<String, String>();
					this.fragment.currentPromo = this.fragment.promoArray.getJSONObject(i);
					// success is rewritten for every entry, so only the last entry decides it.
					// Ids [5, 7] leave 1. An empty array leaves the server's 1.
					if (this.fragment.currentPromo.isNull("id"))
						this.fragment.success = 0;
					else
						this.fragment.success = 1;
					// Every key read below must be present. A missing one throws JSONException,
					// which ends the loop and skips the session update.
					promo.put("id", this.fragment.currentPromo.getString("id"));
					promo.put("regionid", this.fragment.currentPromo.getString("regionid"));
					promo.put("merchantname", this.fragment.currentPromo.getString("merchantname"));
					promo.put("category", this.fragment.currentPromo.getString("category"));
					promo.put("value", this.fragment.currentPromo.getString("value"));
					promo.put("valuetype", this.fragment.currentPromo.getString("valuetype"));
					promo.put("description", this.fragment.currentPromo.getString("description"));
					promo.put("image", this.fragment.currentPromo.getString("image"));
					promo.put("latitude", this.fragment.currentPromo.getString("latitude"));
					promo.put("logitude", this.fragment.currentPromo.getString("logitude"));
					promo.put("distance", this.fragment.currentPromo.getString("distance"));
					PromotionFragment.promoData.add(promo);
				}
				// On success the returned "sessionid" becomes the global MainActivity.sessionId,
				// passing through the fragment's sessionId.
				this.fragment.sessionId = response.getString("sessionid");
				MainActivity.sessionId = this.fragment.sessionId;
				return null;
			}
			// Code 2 clears the global session ID. onPostExecute then shows the server message,
			// and its OK button calls requireLogin.
			if (this.fragment.success == 2)
				MainActivity.sessionId = "";
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			// Any exception other than the four above sets 3, which onPostExecute reports as an
			// SSL certificate alert.
			this.fragment.success = 3;
		}
		return null;
	}

	protected final Object doInBackground(Object[] params)
	{
		return loadFavourites();
	}

	/**
	 * Runs on the UI thread. 0 shows the empty-favourites text, 2 the server message, 3 the SSL
	 * alert, and any other value shows the list.
	 */
	protected final void onPostExecute(Object result)
	{
		if (this.fragment.success == 0)
		{
			this.fragment.progressBar.setVisibility(View.INVISIBLE);
			PromotionFragment.emptyText.setText("You have not saved any Favourite Promotions");
			return;
		}
		if (this.fragment.success == 2)
		{
			FavouritesRetryListener retryListener = new FavouritesRetryListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Alert");
			builder.setMessage(this.fragment.message).setPositiveButton("OK", retryListener).show();
			return;
		}
		// Any exception while building or showing the alert is swallowed, and no list is shown.
		if (this.fragment.success == 3)
			try
			{
				SslAlertListener sslAlertListener = new SslAlertListener(this);
				new AlertDialog.Builder(this.fragment.getActivity()).setTitle("Alert").setMessage("Invalid SSL Certificate connection detected. This connection will not continue").setPositiveButton("OK", sslAlertListener).show();
				return;
			}
			catch (Exception e)
			{
				return;
			}
		// Also reached when a JSON error stopped the parsing of a list midway.
		this.fragment.progressBar.setVisibility(View.INVISIBLE);
		PromotionFragment.emptyText.setVisibility(View.INVISIBLE);
		// A new adapter is built over the static list on every load instead of updating the old
		// one.
		PromotionFragment.adapter = new FavouriteAdapter(this.fragment.getActivity(), PromotionFragment.promoData);
		PromotionFragment.promoList.setAdapter(PromotionFragment.adapter);
		PromotionFragment.adapter.notifyDataSetChanged();
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
