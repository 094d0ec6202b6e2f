/*
 * Sends a remove-favourite request in the background and reports the server's answer in a dialog.
 * Input and output both live on the FavouriteAdapter passed in: the user, promotion, email and
 * device ids are read from it, and the response, success code, message and session id are written
 * back to it. doInBackground makes the POST off the UI thread. onPostExecute then runs on the UI
 * thread and picks a dialog by the success code: 1 confirms the removal, 2 warns and leads to
 * logout, and any other value shows nothing.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class DeleteFavouriteTask extends
		AsyncTask {

	public DeleteFavouriteTask(FavouriteAdapter favourite) {
		this.outer = favourite;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object[] params) {
		return requestRemoveFavourite();
	}

	private Void requestRemoveFavourite() {
		// 0 until the server's answer is read, so a failed request shows no dialog.
		this.outer.success = 0;
		this.outer.message = null;
		try {
			// The form fields for the POST come from values that FavouriteLongClickListener and
			// the adapter constructor stored on the adapter, plus the app-wide session id.
			List params = new ArrayList();
			params.add(new BasicNameValuePair("user_id",
					this.outer.userId));
			params.add(new BasicNameValuePair("promo_id",
					this.outer.promoId));
			params.add(new BasicNameValuePair("email_add",
					this.outer.email));
			params.add(new BasicNameValuePair("deviceid",
					this.outer.deviceId));
			params.add(new BasicNameValuePair("sessionid",
					MainActivity.sessionId));
			// ask the server to remove the favourite
			this.outer.response = this.outer.jsonParser.makeHttpRequest(
					"https://api.rewards.example/android/user_fav_remove_2.php",
					"POST", params);
			// Checking for SUCCESS TAG
			this.outer.success = this.outer.response
					.getInt("success");
			this.outer.message = this.outer.response
					.getString("message");
			// Code 1 means removed; the session id the server returns becomes the app-wide one for
			// later requests.
			if (this.outer.success == 1) {
				this.outer.sessionId = this.outer.response
						.getString("sessionid");
				MainActivity.sessionId = this.outer.sessionId;
			} else if (this.outer.success == 2) {
				// Code 2 empties the app-wide session id, which is the condition
				// logoutIfSessionExpired checks when the alert's OK is pressed.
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
		} catch (Exception e) {
		}
		// Every failure ends here without a result; success stays 0 unless "success" was read.
		return null;
	}

	protected final void onPostExecute(Object result) {
		// The success dialog's OK removes the promotion through PromotionFragment and logs the
		// removal.
		if (this.outer.success == 1) {
			DeleteSuccessDialogListener successDialogListener = new DeleteSuccessDialogListener(
					this);
			new AlertDialog.Builder(this.outer.context)
					.setTitle("Deleted Favourite")
					.setMessage(
							outer.message)
					.setPositiveButton("OK", successDialogListener).show();
		} else if (this.outer.success == 2) {
			// The alert's OK calls logoutIfSessionExpired, which acts because the session id was
			// just emptied.
			DeleteAlertDialogListener alertDialogListener = new DeleteAlertDialogListener(
					this);
			new AlertDialog.Builder(
					this.outer.context).setTitle("Alert")
					.setMessage(
							this.outer.message)
					.setPositiveButton("OK", alertDialogListener).show();
		}
	}

	final FavouriteAdapter outer;
}
