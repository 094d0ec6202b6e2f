package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a remove-favourite request. Unless the session was rejected, it resets the favourite
 * button to its add state.
 */
final class RemoveFavouriteTask extends AsyncTask {

	private RemoveFavouriteTask(PromotionDetail detail) {
		this.detail = detail;
	}

	RemoveFavouriteTask(PromotionDetail detail, byte ignored) {
		this(detail);
	}
	
	/**
	 * Runs on the worker thread with the same session rules as adding: 1 stores the new id and 2
	 * clears it. Exceptions are only printed; success stays -1 if "success" was not read.
	 */
	private final Void requestRemoveFavourite() {
		detail.success = -1;
		detail.message = null;
		try {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("user_id", detail.userId));
			params.add(new BasicNameValuePair("promo_id", detail.promoId));
			params.add(new BasicNameValuePair("email_add", detail.userEmail));
			params.add(new BasicNameValuePair("deviceid", detail.deviceId));
			params.add(new BasicNameValuePair("sessionid", MainActivity.sessionId));
			JSONObject jsonObject = detail.jsonParser.makeHttpRequest("https://www.promo-service.example/android/mbb_user_fav_remove_2.php", "POST", params);
			detail.success = jsonObject.getInt("success");
			detail.message = jsonObject.getString("message");
			if(detail.success == 1)
			{
				detail.sessionId = jsonObject.getString("sessionid");
				MainActivity.sessionId = detail.sessionId;
			}
			else
			if(detail.success == 2)
			{
				// the server rejected the session, so it is cleared
				MainActivity.sessionId = "";
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
		}
		return null;
	}

	protected final Object doInBackground(Object params[]) {
		return requestRemoveFavourite();
	}

	protected final void onPostExecute(Object result) {
		detail.progressDialog.dismiss();
		// Status 2 shows the sign-in alert and -1 (no answer read) asks to try again; both leave
		// the button as it was. Every other status resets the button.
		if(detail.success != 1)
		{
			if(detail.success == 2)
			{
				DialogInterface.OnClickListener listener = new RemoveFavouriteAlertListener(this);
				(new android.app.AlertDialog.Builder(detail)).setTitle("Alert").
				setMessage(detail.message).setPositiveButton("OK", listener).show();
			} else if(detail.success == -1)
			{
				Toast.makeText(detail, "Please try again", Toast.LENGTH_SHORT).show();
			} else
			{
				detail.favButton.setText("ADD TO FAVOURITES");
				// Label and tag are set together so the two stay in step.
				detail.favButton.setTag("add");
			}
		} else
		{
			detail.favButton.setText("ADD TO FAVOURITES");
			detail.favButton.setTag("add");
		}
	}

	/**
	 * The dialog cannot be cancelled, so the screen stays blocked until onPostExecute dismisses
	 * it.
	 */
	protected final void onPreExecute() {
		super.onPreExecute();
		detail.progressDialog = new ProgressDialog(detail);
		detail.progressDialog.setMessage("Please wait...");
		detail.progressDialog.setIndeterminate(false);
		detail.progressDialog.setCancelable(false);
		detail.progressDialog.show();
	}

	final PromotionDetail detail;
}
