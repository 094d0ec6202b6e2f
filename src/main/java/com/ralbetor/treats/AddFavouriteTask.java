/*
 * Adds a promotion to the user's favourites on a background thread and reports the result in a
 * dialog. onPreExecute shows a progress dialog that can't be cancelled. doInBackground posts the
 * promo id, email, device id and the shared session id. onPostExecute closes the progress dialog
 * and picks an alert by the result code. All state passes through fields of the owning
 * PromotionListAdapter, not through AsyncTask's parameters or result, and the static
 * MainActivity.sessionId is read before the request and rewritten after it on code 1 or 2.
 */
package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class AddFavouriteTask extends AsyncTask {

	/**
	 * The adapter both supplies the request fields and receives the results, so onPostExecute
	 * reads back what doInBackground wrote there.
	 */
	final PromotionListAdapter owner;

	private AddFavouriteTask(PromotionListAdapter promotionListAdapter) {
		owner = promotionListAdapter;
	}
	
	/**
	 * The byte argument is never read; this is the constructor that code outside the class can
	 * reach, and it only forwards to the private one.
	 */
	AddFavouriteTask(PromotionListAdapter promotionListAdapter, byte unused) {
		this(promotionListAdapter);
	}
	
	/**
	 * Sets owner.success from "success": 1 stores the returned session id, 2 clears the shared
	 * one. An exception before "success" is read leaves success at -1 and message null.
	 */
	private Void postFavourite() {
		// Resetting both fields first means a code left from an earlier run can't decide this
		// run's dialog.
		owner.success = -1;
		owner.message = null;
		try {
			List list = new ArrayList();
			list.add(new BasicNameValuePair("promo_id", owner.getPromoId()));
			list.add(new BasicNameValuePair("email_add", owner.email));
			list.add(new BasicNameValuePair("deviceid", owner.deviceId));
			list.add(new BasicNameValuePair("sessionid", MainActivity.sessionId));
			owner.response = HttpJsonClient.makeHttpRequest("https://www.app-backend.example/android/user_fav_2.php", "POST", list);
			// If "message" is absent, getString throws after success is already set, so the dialog
			// still follows that code but shows a null message.
			owner.success = owner.response.getInt("success");
			owner.message = owner.response.getString("message");
			if (owner.success == 1) {
				owner.sessionId = owner.response.getString("sessionid");
				MainActivity.sessionId = owner.sessionId;
			} else if (owner.success == 2) {
				// the server rejected the session
				MainActivity.sessionId = "";
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	protected final Object doInBackground(Object params[])
	{
		return postFavourite();
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		// progressDialog was created by onPreExecute, which AsyncTask runs before the background
		// work.
		owner.progressDialog.dismiss();
		// -1 means no answer was read; every other value than 1 and 2 falls through to the
		// "Already Added" dialog.
		if (owner.success == -1) {
			Toast.makeText(owner.context, "Please try again", Toast.LENGTH_SHORT).show();
		} else if (owner.success == 1) {
			android.content.DialogInterface.OnClickListener listener = new FavouriteAddedListener(this);
			
			(new android.app.AlertDialog.Builder(owner.context)).setTitle("Added to Favourites").setMessage(owner.message).setPositiveButton("OK", listener).show();
		} else if (owner.success == 2) {
			android.content.DialogInterface.OnClickListener listener = new FavouriteAlertListener(this);
			
			(new android.app.AlertDialog.Builder(owner.context)).setTitle("Alert").setMessage(owner.message).setPositiveButton("OK", listener).show();
		} else {
			android.content.DialogInterface.OnClickListener listener = new AlreadyFavouriteListener(this);

			(new android.app.AlertDialog.Builder(owner.context)).setTitle("Already Added to Favourites").setMessage(owner.message).setPositiveButton("OK", listener).show();
		}
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		owner.progressDialog = new ProgressDialog(owner.context);
		owner.progressDialog.setMessage("Please wait...");
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}

}
