package com.ralbetor.treats;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of promotions for the current position, region and category, then adds the rows
 * to the list and rebuilds the adapter.
 */
final class PromoListTask extends AsyncTask<Void, Void, Void> {
	final PromotionFragment2 fragment;

	private PromoListTask(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	/**
	 * The byte argument is ignored. It only selects this constructor.
	 */
	PromoListTask(PromotionFragment2 promotionFragment, byte ignored) {
		this(promotionFragment);
	}

	/**
	 * Runs on a background thread, writes only fragment fields and returns null.
	 */
	private Void requestPromotions() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitude", fragment.latitudeText));
		// The "logitude" spelling is shared by this request key and the row maps that
		// MarkerClickListener reads. Change both together.
		params.add(new BasicNameValuePair("logitude", fragment.longitudeText));
		params.add(new BasicNameValuePair("region_id", fragment.countryId));
		params.add(new BasicNameValuePair("category_id", fragment.selectedRegion));
		// pageNumber is sent as a decimal string, e.g. 0 becomes "0". It is not advanced in this
		// task.
		params.add(new BasicNameValuePair("page",String.valueOf(fragment.pageNumber)));
		
		try {
			// offset 0 until the reply says otherwise, so a failed request takes the no-rows branch.
			fragment.offset = 0;
			JSONObject json = fragment.requestHelper.requestJson
			("https://www.promo-host.example/android/mbb_promo_main.php", "POST",params);

			// A first load starts promotions afresh, and a later page starts from the rows already
			// loaded, so a page with no rows keeps the earlier pages. If parsing throws partway, a
			// first load keeps only the rows added so far.
			fragment.promotions = fragment.loadState == 0 ? new ArrayList<HashMap<String, String>>() : fragment.morePromotions;
			// Remembers the coordinates this page was requested with.
			fragment.latitude = fragment.latitudeText;
			fragment.longitude = fragment.longitudeText;
			// offset holds the success flag, and 1 means rows follow. If the request throws before
			// this line, offset stays 0.
			fragment.offset = json.getInt("success");

			if (fragment.offset == 1) {
				JSONArray promotions = json.getJSONArray("promomain");
				// fewer promotions than a full page means there is nothing more to load
				if (promotions.length() < 20) {
					// viewMode 1 marks the last page. For example, 13 rows end paging while
					// exactly 20 do not.
					fragment.viewMode = 1;
				}
				
				// looping through All promotions
				for (int i = 0; i < promotions.length(); i++)
				{
					// Every field is read with getString. A missing key throws JSONException, ends
					// the loop and keeps the earlier rows.
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject arrayJSonObject = promotions.getJSONObject(i);
					
					// Promotion ID
					String id = arrayJSonObject.getString("id");
					map.put("id", id);
					
					String regionId = arrayJSonObject.getString("regionid");
					map.put("regionid", regionId);
					
					// Merchant Name
					String merchantname = arrayJSonObject.getString("merchantname");
					map.put("merchantname", merchantname);
					
					// Category
					String category = arrayJSonObject.getString("category");
					map.put("category", category);
					
					// Promotion Value
					String value = arrayJSonObject.getString("value");
					map.put("value", value);
					
					// Value Type
					String valueType = arrayJSonObject.getString("valuetype");
					map.put("valuetype", valueType);
					
					// Description
					String description = arrayJSonObject.getString("description");
					map.put("description", description);
					
					// Image
					String image = arrayJSonObject.getString("image");
					map.put("image", image);
					
					// Latitude
					String latitude = arrayJSonObject.getString("latitude");
					map.put("latitude", latitude);
					
					// Longitude
					String longitude = arrayJSonObject.getString("logitude");
					map.put("logitude", longitude);
					
					// Distance
					String distance = arrayJSonObject.getString("distance");
					map.put("distance", distance);
					
					// loadState 0 is a first load: rows go into promotions and morePromotions
					// names the same list. Otherwise rows append to morePromotions and promotions
					// is pointed at it, so earlier pages stay.
					if (fragment.loadState == 0) {
						fragment.promotions.add(map);
						fragment.morePromotions = fragment.promotions;
					}
					else {
						fragment.morePromotions.add(map);
						fragment.promotions = fragment.morePromotions;
					}
					
				}
			}

		} catch (JSONException e) {
		} 
		catch (Exception sessionError) {
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return requestPromotions();
	}
	
	@Override
	protected final void onPostExecute(Void params) {
		// offset 0 means no rows or a failed request. A first load shows the empty image. A later
		// page stops paging and hides the footer.
		if (fragment.offset == 0) {
			if (fragment.loadState == 0) {
				fragment.progressBar.setVisibility(View.INVISIBLE);
				fragment.emptyText.setText("Opps we're sorry \nThere's currently no promotions available for your search \n\nWe constantly add new promotions \nDo check back later");
				fragment.emptyText.setVisibility(View.INVISIBLE);
				fragment.emptyImage.setVisibility(View.VISIBLE);
				
			}
			else {
				fragment.viewMode = 1;
				fragment.loadMoreBar.setVisibility(View.GONE);
				fragment.loadingText.setVisibility(View.GONE);	
			}

		}
		else {
			try {
				fragment.progressBar.setVisibility(View.INVISIBLE);
				fragment.emptyText.setVisibility(View.INVISIBLE);
				// A new adapter over the whole list is built each time, so appended pages appear
				// with the earlier ones.
				fragment.adapter = new PromotionListAdapter(fragment.getActivity(), fragment.promotions);
				fragment.promoListView.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetChanged();
				fragment.loadMoreBar.setVisibility(View.GONE);
				fragment.loadingText.setVisibility(View.GONE);
				
				// After an appended page, the view returns to firstVisible, because setting a new
				// adapter resets the scroll position.
				if (fragment.loadState == 1) {
					ListView listView = (ListView) fragment.promoListView.getRefreshableView();
					listView.setSelection(fragment.firstVisible);
				}		 			
			}
			catch(Exception e){
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		// direction must be non-null here. "right" shows the filtering text, and any other value
		// shows the loading text.
		if (fragment.direction.equals("right")) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.emptyText.setText("Filtering promotions..");
		}
		else {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.emptyText.setText("Loading the best deals for you..");
		}
	}
}
