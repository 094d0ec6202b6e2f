/*
 * Posts a location query to the given url and groups the returned promotions by merchant, giving
 * one marker per merchant in the order merchants first appear. The first promotion of a merchant
 * supplies the marker's name and coordinates; later promotions only append their ids. Any
 * malformed entry aborts the whole fetch with an exception.
 */
package com.ralbetor.treats.augmented_reality.model;

import com.ralbetor.treats.HttpJsonClient;
import com.ralbetor.treats.augmented_reality.marker.Marker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* A source of AR markers: the promotions served near a point, one marker per merchant. */
public class ClusterItem {

	private final String url;

	public ClusterItem(String url) {
		this.url = url;
	}

	public List<Marker> fetch(double latitude, double longitude, double altitude) throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
		params.add(new BasicNameValuePair("logitude", String.valueOf(longitude)));
		params.add(new BasicNameValuePair("region_id", ""));
		params.add(new BasicNameValuePair("category_id", "0"));
		params.add(new BasicNameValuePair("page", "0"));
		// A reply without promomain yields null, and the loop guard turns that into an empty list.
		JSONArray promos = HttpJsonClient.makeHttpRequest(url, "POST", params).optJSONArray("promomain");
		// merchant id -> {promotion ids, name, lat, lng}
		Map<String, String[]> merchants = new LinkedHashMap<String, String[]>();
		for (int i = 0; promos != null && i < promos.length(); i++) {
			// A missing key makes getString throw JSONException, which ends the whole fetch.
			JSONObject promo = promos.getJSONObject(i);
			String[] merchant = merchants.get(promo.getString("merchantid"));
			if (merchant == null) {
				merchants.put(promo.getString("merchantid"), new String[] {promo.getString("id"), promo.getString("merchantname"),
						promo.getString("lat"), promo.getString("lng")});
			} else {
				// For promotions A (m1), B (m2) and C (m1), this gives m1 with ids "A,C" and m2
				// with "B".
				merchant[0] += "," + promo.getString("id");
			}
		}
		List<Marker> markers = new ArrayList<Marker>();
		for (Map.Entry<String, String[]> e : merchants.entrySet()) {
			String[] merchant = e.getValue();
			// Coordinates arrive as strings, and a non-numeric one makes parseDouble throw
			// NumberFormatException. Every marker gets the caller's altitude.
			markers.add(new Marker(merchant[1], Double.parseDouble(merchant[2]), Double.parseDouble(merchant[3]), altitude, merchant[0], e.getKey()));
		}
		return markers;
	}
}
