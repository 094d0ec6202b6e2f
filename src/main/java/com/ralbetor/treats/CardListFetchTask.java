/*
 * Fetches the card list for the current region and binds it to the fragment's list view. The
 * background step posts CardListFragment.country as region_id through the fragment's HTTP client
 * and turns the "cardlist" entries into maps of eight strings. The UI step then hides the
 * empty-state progress bar and either shows a retry message or swaps in a new CardListAdapter. The
 * fragment's cardItems, cardArray and currentCard fields carry the data between the two steps.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class CardListFetchTask extends AsyncTask<Void, Void, Void> {
	
	final CardListFragment fragment;
	
	CardListFetchTask(final CardListFragment fragment) {		
		this.fragment = fragment;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private Void fetchCardList() {		
		// Cleared first, so a failed request leaves it null and onPostExecute shows the failure.
		fragment.cardItems = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("region_id", CardListFragment.country));	
			JSONObject json = fragment.httpClient.requestJson("https://www.cardservice.example/android/card_type.php", "POST", params);	
			// Made only once the request has returned. If the request throws, the list stays null.
			fragment.cardItems = new ArrayList<HashMap<String, String>>();
			fragment.cardArray = json.getJSONArray("cardlist");	
			// A missing key makes getString throw partway through, for example at entry 3 of 5.
			// The list then holds entries 0 to 2 and is bound as it is. A missing "cardlist" binds
			// an empty list.
			for (int i = 0; i < fragment.cardArray.length(); i++) {	
				HashMap<String, String> map = new HashMap<String, String>();
				fragment.currentCard = fragment.cardArray.getJSONObject(i);					
				map.put("id", fragment.currentCard.getString("id"));
				map.put("regionid", fragment.currentCard.getString("regionid"));
				map.put("cardname", fragment.currentCard.getString("cardname"));
				map.put("carddesc", fragment.currentCard.getString("carddesc"));
				map.put("cardfeat", fragment.currentCard.getString("cardfeat"));	
				map.put("cardben", fragment.currentCard.getString("cardben"));	
				map.put("cardpriv", fragment.currentCard.getString("cardpriv"));	
				map.put("image", fragment.currentCard.getString("image"));					
				fragment.cardItems.add(map);		
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {}
		// Failures are swallowed, so onPostExecute always runs; it binds the list unless it is null.
		return null;
	}

	@Override
	protected final Void doInBackground(Void ... arg0) {
		return fetchCardList();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onPostExecute(Void result) {		
		// Any exception in here is dropped, leaving the views as far as they got.
		try {
			fragment.emptyProgressBar.setVisibility(TextView.INVISIBLE);
			if (fragment.cardItems == null) {
				// The request failed: the message shows and the list last bound stays.
				fragment.emptyText.setText("Please try again");
				fragment.emptyText.setVisibility(TextView.VISIBLE);
				return;
			}
			fragment.emptyText.setVisibility(TextView.INVISIBLE);	
			// A new adapter replaces the old one on every success, so the rows come only from this
			// fetch.
			fragment.adapter = new CardListAdapter(fragment.getActivity(), fragment.cardItems);	
			fragment.listView.setAdapter(fragment.adapter);
			fragment.adapter.notifyDataSetChanged();
		} catch (Exception e) {}
	}
}
