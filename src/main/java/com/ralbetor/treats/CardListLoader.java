package com.ralbetor.treats;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the card list for the activity's region and appends each entry's "cardname" to the
 * activity's cardTypeList. It runs through CardTypeInitTask, which is its parent.
 */
final class CardListLoader implements Runnable {
	final CardTypeInitTask parent;

	CardListLoader(final CardTypeInitTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		try {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The server filters cards by this region_id.
			params.add(new BasicNameValuePair("region_id",
					this.parent.activity.countryCode));
			final JSONObject json = this.parent.activity.httpClient
					.post("https://www.maybank-treats-app.com/android/mbb_card_list.php",
							"POST", params);
			this.parent.activity.cardArray = json.getJSONArray("cardlist");
			// The names are appended to cardTypeList, which showCardTypeDialog clears first.
			for (int i = 0; i < this.parent.activity.cardArray.length(); i++) {
				// cardObject is left pointing at the last entry of the array.
				this.parent.activity.cardObject = this.parent.activity.cardArray
						.getJSONObject(i);
				this.parent.activity.cardTypeList.add(this.parent.activity.cardObject
						.getString("cardname"));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (final ClientProtocolException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			// Unchecked failures, such as a null response, end up here and close the progress
			// dialog. The checked exceptions above are only logged.
			this.parent.activity.progressDialog.dismiss();
		}
	}
}
