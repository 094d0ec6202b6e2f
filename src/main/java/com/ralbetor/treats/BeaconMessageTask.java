package com.ralbetor.treats;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class BeaconMessageTask extends AsyncTask {
	final TreatsApp app;
	
	public BeaconMessageTask(TreatsApp app) {
		this.app = app;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the main thread. statusCode holds the server's "success" value; 1 means the
		// beacon fields were just refreshed.
		if (TreatsApp.statusCode == 1) {
			if (!MainActivity.isInForeground) {
				// Notifies only while MainActivity is in the background and the message is
				// non-blank.
				if ((TreatsApp.beaconMessage != null) && (!TreatsApp.beaconMessage.trim().isEmpty())) {
					app.showNotification(TreatsApp.beaconMessage);
				}
			} else if (PromotionFragment2.started) {
				PromotionFragment2.scheduleBeaconCheck();
			}
			
			if (app.idleSeconds == 0) {
				TreatsApp.hideCounter = 1;
				app.hideRunnable.run();
			}
		} else if (PromotionFragment2.started) {
			try {
				// Any failure here is ignored.
				PromotionFragment2.beaconButton.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				return;
			}
		}
	}
	
	

	@SuppressWarnings("finally")
	@Override
	protected final Object doInBackground(Object... arg0) {
		String msgurl = "https://rewards-app.example/android/ibeacon_msg_1.php";
		
		TreatsApp.statusCode = 0;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// scanState goes out as major and rangeState as minor.
			params.add(new BasicNameValuePair("fld_major", String.valueOf(app.scanState)));
			params.add(new BasicNameValuePair("fld_minor", String.valueOf(app.rangeState)));
			params.add(new BasicNameValuePair("token", TreatsApp.sessionToken));
			JSONObject jobj = HttpJsonClient.makeHttpRequest(msgurl, "POST", params);
			// Any value other than 1 leaves the beacon fields unchanged. If the request or parsing
			// throws, statusCode stays 0, so onPostExecute takes the failure branch.
			TreatsApp.statusCode = jobj.getInt("success");
			if (TreatsApp.statusCode == 1) {
				TreatsApp.beaconId = jobj.getString("id");
				TreatsApp.beaconMerchantId = jobj.getString("merchant_id");
				TreatsApp.beaconMessage = jobj.getString("message_enter");
				return null;
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			unsupportedEncodingException.printStackTrace();
			return null;
		} catch (ClientProtocolException clientProtocolException) {
			clientProtocolException.printStackTrace();
			return null;
		} catch (IOException ioException) {
			ioException.printStackTrace();
			return null;
		} catch (Exception ex) {
			return null;
		} finally {
			// The result is always null and no exception escapes; the outcome travels only through
			// statusCode.
			return null;
		}
	}
}
