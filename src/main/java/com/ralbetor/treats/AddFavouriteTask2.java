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
 * Sends an add-favourite request for the promotion in detail and shows the outcome in a dialog.
 * Results pass through detail's fields, not through the task's return value.
 */
final class AddFavouriteTask2 extends AsyncTask {

	private AddFavouriteTask2(PromotionDetail detail) {
		this.detail = detail;
	}

	/**
	 * The byte argument is unused. It only selects this package-visible constructor.
	 */
	AddFavouriteTask2(PromotionDetail detail, byte ignored) {
		this(detail);
	}

	/**
	 * Runs on the worker thread. Status 1 stores the returned session id globally and status 2
	 * clears it. Any exception is only printed; success stays -1 if "success" was not read.
	 */
	private final Void requestAddFavourite() {
		detail.success = -1;
		detail.message = null;
		try {
			List params = new ArrayList();
			
			params.add(new BasicNameValuePair("user_id", detail.userId));
			params.add(new BasicNameValuePair("promo_id", detail.promoId));
			params.add(new BasicNameValuePair("email_add", detail.userEmail));
			params.add(new BasicNameValuePair("deviceid", detail.deviceId));
			params.add(new BasicNameValuePair("sessionid", MainActivity.sessionId));
			JSONObject jsonObject = detail.jsonParser.makeHttpRequest("https://www.promo-service.example/android/mbb_user_fav_2.php", "POST", params);
			// success is written before "message" is read, so if that key is missing the new
			// status shows with no text.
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
		return requestAddFavourite();
	}

	/**
	 * -1 (no answer read) asks to try again; any other status than 1 or 2 shows the already-added
	 * dialog.
	 */
	protected final void onPostExecute(Object result) {
		detail.progressDialog.dismiss();
		if(detail.success == -1)
		{
			Toast.makeText(detail, "Please try again", Toast.LENGTH_SHORT).show();
		} else if(detail.success == 1)
		{
			detail.favButton.setText("REMOVE FROM FAVOURITES");
			detail.favButton.setTag("remove");
			DialogInterface.OnClickListener dialoglistener = new AddFavouriteSuccessListener(this);
			(new android.app.AlertDialog.Builder(detail)).setTitle("Added to Favourites").
			setMessage(detail.message).setPositiveButton("OK", dialoglistener).show();
		} else if(detail.success == 2)
		{
			DialogInterface.OnClickListener dialoglistener1 = new AddFavouriteAlertListener(this);
			(new android.app.AlertDialog.Builder(detail)).setTitle("Alert").
			setMessage(detail.message).setPositiveButton("OK", dialoglistener1).show();
		}
		else {
			DialogInterface.OnClickListener dialoglistener1 = new AlreadyAddedListener(this);
			(new android.app.AlertDialog.Builder(detail)).setTitle("Already Added to Favourites").
			setMessage(detail.message).setPositiveButton("OK", dialoglistener1).show();
		}
	}


	/**
	 * Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the screen
	 * stays blocked until onPostExecute dismisses it.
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
