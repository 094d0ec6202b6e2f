/*
 * Loads one promotion's full details from the server and shows them in PromotionDetail.
 * onPreExecute opens a cancellable progress dialog. loadDetails posts the promo id, position and
 * merchant name, then copies each field of the "promodetail" entries onto the activity.
 * onPostExecute closes the dialog, reveals the layout, fills the views and sets up the map when a
 * latitude is known. The loaded flag is the only signal passed from the background step to the UI
 * step.
 */
package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PromotionDetailLoadTask extends AsyncTask<Void, Void, Void> {
	final PromotionDetail detail;
	/**
	 * Set to true only when the request and every field read finish without an exception;
	 * otherwise it stays false.
	 */
	boolean loaded;

	PromotionDetailLoadTask(PromotionDetail detail) {
		this.detail = detail;
    }

	/**
	 * The byte argument is ignored; this constructor behaves exactly like the one-argument form.
	 */
	PromotionDetailLoadTask(PromotionDetail detail, byte ignored) {
		this(detail);
	}
	
	private Void loadDetails() {
		try {
			List<NameValuePair> promoPair = new ArrayList<NameValuePair>();
			// The request uses the activity's current values, so promoId, latitude, longitude and
			// merchantName must be set beforehand; the longitude key is sent spelled "logitude".
			promoPair.add(new BasicNameValuePair("promoid", detail.promoId));
			promoPair.add(new BasicNameValuePair("latitude", detail.latitude));
			promoPair.add(new BasicNameValuePair("logitude", detail.longitude));
			promoPair.add(new BasicNameValuePair("name", detail.merchantName));

			final JSONObject promoJson = detail.jsonParser.makeHttpRequest(
					"https://www.maybank-treats-app.com/android/mbb_promo_detail_2.php", "POST",
					promoPair);

			detail.promoJsonArray = promoJson.getJSONArray("promodetail");
			// Each entry overwrites the same fields, so with several entries the last one wins; an
			// empty array sets nothing yet still marks the load as done.
			for (int i = 0; i < detail.promoJsonArray.length(); i++) {
				detail.promoJson = detail.promoJsonArray.getJSONObject(i);
				// This replaces the very fields that were used to build the request, including
				// promoId, latitude and longitude.
				detail.promoId = detail.promoJson.getString("id");
				detail.regionId = detail.promoJson.getString("regionid");
				detail.merchantName = detail.promoJson.getString("merchantname");
				detail.value = detail.promoJson.getString("value");
				detail.valueType = detail.promoJson.getString("valuetype");
				detail.descHtml = detail.promoJson.getString("merchantdesc");
				detail.discount = detail.promoJson.getString("promodesc");
				detail.imageUrl = detail.promoJson.getString("image");
				detail.promoStart = detail.promoJson.getString("start");
				detail.promoEnd = detail.promoJson.getString("end");
				detail.phoneNo = detail.promoJson.getString("phone");
				detail.email = detail.promoJson.getString("email");
				detail.voucherCode = detail.promoJson.getString("code");
				detail.address1 = detail.promoJson.getString("add1");
				detail.address2 = detail.promoJson.getString("add2");
				detail.city = detail.promoJson.getString("city");
				detail.postcode = detail.promoJson.getString("postcode");
				detail.state = detail.promoJson.getString("state");
				detail.country = detail.promoJson.getString("country");
				detail.latitude = detail.promoJson.getString("latitude");
				// The response key is read with the same "logitude" spelling.
				detail.longitude = detail.promoJson.getString("logitude");
				detail.cardType = detail.promoJson.getString("cardtype");
				detail.termsHtml = detail.promoJson.getString("terms");
			}
			loaded = true;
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
		return loadDetails();
	}

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(final Void result) {
    	// Runs even after a failed load, so the layout appears with whatever fields are set, and
    	// a toast asks to try again. Exceptions from populating views are only printed.
    	detail.progressDialog.dismiss();
    	if (!loaded) {
    		Toast.makeText(detail, "Please try again", Toast.LENGTH_SHORT).show();
    	}
    	try {
    		detail.promoLayout.setVisibility(View.VISIBLE);
    		detail.populateViews();
    		
    		// The map is set up only for a non-blank latitude; e.g. null or " " skips it, and
    		// longitude is not checked.
    		if (detail.latitude != null && !detail.latitude.trim().isEmpty()) {
    			detail.setupMap();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        detail.progressDialog = new ProgressDialog(detail);
        detail.progressDialog.setMessage("Loading...");
        detail.progressDialog.setIndeterminate(false);
        // Back can close the dialog, but the task keeps running and onPostExecute still dismisses
        // it.
        detail.progressDialog.setCancelable(true);
        detail.progressDialog.show();
    }
}
