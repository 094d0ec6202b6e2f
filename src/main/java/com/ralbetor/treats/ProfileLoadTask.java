/*
 * Fetches the signed-in user's profile off the UI thread and fills the profile screen. The
 * background step posts the email, device id and shared session id, then stores the reply's code,
 * message and fields on the Profile_User. The UI step dismisses the progress dialog from
 * onPreExecute and acts on the code: 1 fills non-empty fields, 2 shows the reply's message, 3
 * shows an SSL alert, and any other code toasts. MainActivity.sessionId is taken from the reply on
 * code 1 and cleared on code 2.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ProfileLoadTask extends AsyncTask<Object, Object, Object> {
	
	final Profile_User profile;

	ProfileLoadTask(Profile_User profileuser) { super();
		profile = profileuser;
	}

	String loadProfile() {
		// A failed request leaves the error outcome, not an earlier load's or update's.
		profile.success = 0;
		profile.message = "Please try again";
		try {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("emailadd", profile.userEmail));
			params.add(new BasicNameValuePair("deviceid", profile.deviceId));
			params.add(new BasicNameValuePair("sessionid",
					MainActivity.sessionId));
			JSONObject responseObject = profile.apiClient.makeHttpRequest(
					"https://www.promo-portal.example/android/profile_get_2.php",
					"POST", params);
			profile.success = responseObject.getInt("success");
			profile.message = responseObject.getString("message");
			if (profile.success == 1) {
				// Only the first profile object is read. An empty array throws JSONException after
				// success has already been set to 1.
				JSONObject profileObj = responseObject.getJSONArray("profile")
						.getJSONObject(0);

				profile.profileId = profileObj.getString("id");
				// toString on a String returns that same string, so these values are exactly what
				// getString read.
				profile.firstName = profileObj.getString("first_name")
						.toString();
				profile.lastName = profileObj.getString("last_name").toString();
				profile.email = profileObj.getString("email_add").toString();
				profile.dob = profileObj.getString("dob").toString();
				profile.phoneNo = profileObj.getString("phone_no").toString();
				profile.sessionId = profileObj.getString("sessionid")
						.toString();
				// The session id returned by the server replaces the shared one, so later requests
				// send it.
				MainActivity.sessionId = profile.sessionId;
			} else if (profile.success == 2) {
				// Code 2 clears the shared session id. onPostExecute then shows the reply's
				// message with RetryDialogListener.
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
			// Only exceptions outside the four caught above set code 3. JSON and IO errors leave
			// success 0.
			profile.success = 3;
		}
		// Always null; the results reach onPostExecute through the Profile_User fields instead.
		return null;
	}

	protected final Object doInBackground(Object... params) {
		return loadProfile();
	}

	protected final void onPostExecute(Object result) {
		// Dismissed first on every outcome, because onPreExecute showed it as not cancelable.
		profile.progressDialog.dismiss();
		if (profile.success == 1) {
			profile.profileLayout.setVisibility(View.VISIBLE);

			// An empty server value leaves that field's existing text unchanged.
			if (!profile.firstName.equals("")) {
				profile.firstNameField.setText(profile.firstName);
			}

			if (!profile.lastName.equals("")) {
				profile.lastNameField.setText(profile.lastName);
			}
			if (!profile.email.equals("")) {
				profile.emailField.setText(profile.email);
			}
			if (!profile.phoneNo.equals("")) {
				profile.phoneField.setText(profile.phoneNo);
			}
			if (!profile.dob.equals("0000-00-00")) {
				profile.dobField.setText(profile.dob);
			}

		} else if (profile.success == 2) {
			DialogInterface.OnClickListener dialogClickListener = new RetryDialogListener(this);
			new AlertDialog.Builder(profile)
					.setTitle("Alert")
					.setMessage(profile.message)
					.setPositiveButton("OK", dialogClickListener).show();
		} else if (profile.success == 3) {
			// Any exception while building or showing this alert is dropped.
			try {
				DialogInterface.OnClickListener dialogClickListener = new SslAlertListener2(this);
				new AlertDialog.Builder(profile)
						.setTitle("Alert")
						.setMessage(
								"Invalid SSL Certificate connection detected. This connection will not continue")
						.setPositiveButton("OK", dialogClickListener).show();
			} catch (Exception e) {
			}
		} else {
			// Any other code, including 0 after a swallowed error, toasts the message.
			Toast.makeText(profile, profile.message, Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// Stored on the profile so that onPostExecute can dismiss it.
		profile.progressDialog = new ProgressDialog(profile);
		profile.progressDialog.setMessage("Loading...");
		profile.progressDialog.setIndeterminate(false);
		profile.progressDialog.setCancelable(false);
		profile.progressDialog.show();
	}
}
