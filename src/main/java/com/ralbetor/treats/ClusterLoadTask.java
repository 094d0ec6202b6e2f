/*
 * Fetches the merchants of one cluster from the server in the background and shows them sorted by
 * distance. loadClusters posts the user's position plus the activity's poi and clusterId, then
 * fills activity.clusterMaps with one string map per entry of "clusterlist" and stores the
 * "success" code on the activity. onPostExecute reads that shared state on the UI thread: a code
 * of 0 shows the empty message, and any other code sorts the rows and binds a new
 * PromotionClusterAdapter.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ClusterLoadTask extends AsyncTask<Void, Void, Void> {
	final PromotionAR_ClusterList activity;
	
	ClusterLoadTask(PromotionAR_ClusterList activity) {
		this.activity =  activity;
    }
	
	private Void loadClusters() {
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The coordinates come from static fields of PromotionFragment2, so those must hold
			// the user's position before this task runs.
			nameValuePairs.add(new BasicNameValuePair("userlat", PromotionFragment2.latitude));
			nameValuePairs.add(new BasicNameValuePair("userlon", PromotionFragment2.longitude));
			nameValuePairs.add(new BasicNameValuePair("clustedpoi", activity.poi));
			nameValuePairs.add(new BasicNameValuePair("clusterid", activity.clusterId));
			
			final JSONObject clusterJson = activity.helper.makeHttpRequest(
					"https://www.maybank-treats-app.com/android/cluster_merchant_promo.php", "POST",
					nameValuePairs);
			
			// The list is replaced only after the request returns; if the request throws,
			// clusterMaps and successCode keep their earlier values.
			activity.clusterMaps = new ArrayList<HashMap<String, String>>();
			activity.successCode = clusterJson.getInt("success");
			// Only a success code of 1 reads rows; any other code leaves the new list empty.
			if (activity.successCode == 1) {
				activity.clusterArray = clusterJson.getJSONArray("clusterlist");
				for (int i = 0; i < activity.clusterArray.length(); i++) {
					final HashMap<String, String> values = new HashMap<String, String>();
					// Each entry is also stored in activity.clusterObject, so after the loop that
					// field holds the last row.
					activity.clusterObject = activity.clusterArray.getJSONObject(i);
					values.put("id", activity.clusterObject.getString("id"));
					values.put("merchant_name", activity.clusterObject.getString("merchant_name"));
					values.put("lat", activity.clusterObject.getString("lat"));
					values.put("log", activity.clusterObject.getString("log"));
					values.put("promo_detail", activity.clusterObject.getString("promo_detail"));
					values.put("image", activity.clusterObject.getString("image"));
					values.put("distance", activity.clusterObject.getString("distance"));
					activity.clusterMaps.add(values);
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

		return null;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		return loadClusters();
	}
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute(); 
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Void result) {
        if (activity.successCode == 0) {
        	activity.emptyText.setText("Opps we're sorry \nThere's currently no promotions available for your search \n\nWe constantly add new promotions \nDo check back later");
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
        	// Every code except 0 lands here, so a code such as 2 binds the empty list; the
        	// comparator parses each "distance" string as a double.
        	Collections.sort(activity.clusterMaps, new DistanceComparator(this));   
        	activity.adapter = new PromotionClusterAdapter(activity, activity.clusterMaps);
        	activity.promoList.setAdapter(activity.adapter);
        	activity.adapter.notifyDataSetChanged();
        }
    }
}
