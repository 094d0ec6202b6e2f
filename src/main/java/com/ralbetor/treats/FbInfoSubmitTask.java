/*
 * Sends the Facebook profile details held by LoginFBinfo to the server on a background thread and
 * turns the reply into one of five alerts. onPreExecute shows a progress dialog, the background
 * step posts the Facebook id, email, names, device id and token, and onPostExecute closes the
 * dialog and chooses the alert by loginResult. Codes 1 (signup) and 3 (login) rewrite the login
 * preferences and keep the returned session id on the activity for the dialog listeners to use.
 * Results travel through fields of the activity, not through AsyncTask's result.
 */
package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class FbInfoSubmitTask extends AsyncTask {

	final LoginFBinfo activity;

	private FbInfoSubmitTask(LoginFBinfo loginFBinfo) {
		activity = loginFBinfo;
	}

	/**
	 * The byte argument is never read; this constructor only lets code in the package reach the
	 * private one.
	 */
	FbInfoSubmitTask(LoginFBinfo loginGbinfo, byte unused) {
		this(loginGbinfo);
	}

	private String submitFbInfo() {
		// A failed request leaves the error outcome, not an earlier attempt's.
		activity.loginResult = 0;
		activity.message = "Please try again";
		try {
			List list = new ArrayList();
			list.add(new BasicNameValuePair("fbuserid", activity.fbUserId));
			list.add(new BasicNameValuePair("emailadd", activity.emailAddress));
			list.add(new BasicNameValuePair("fname", activity.firstName));
			list.add(new BasicNameValuePair("lname", activity.lastName));
			list.add(new BasicNameValuePair("ssoudid", activity.ssoUdid));
			list.add(new BasicNameValuePair("fbtoken", activity.fbToken));
			JSONObject json = HttpJsonClient.makeHttpRequest("https://www.app-backend.example/android/fb_login_1.php", "POST", list);
			activity.loginResult = json.getInt("success");
			activity.message = json.getString("message");
			// Codes 1 and 3 differ only in that 3 also stores user_name and resets is_count to 0.
			// Both clear all preferences first, so no key from a previous login remains.
			if (activity.loginResult == 1) {
				activity.prefsEditor.clear();
				activity.prefsEditor.commit();
				activity.prefsEditor.putBoolean("is_login", true);
				// userEmail is the emailAddress sent (set by SubmitEmailClickListener).
				activity.prefsEditor.putString("user_email", activity.userEmail);
				activity.prefsEditor.putString("user_id", "");
				activity.prefsEditor.putString("type", "fb");
				activity.prefsEditor.commit();
				// sessionid is read after the preferences are committed. A reply without it throws
				// a JSONException with is_login already saved and loginResult still 1, so the
				// signup alert shows.
				activity.sessionId = json.getString("sessionid");
			} else if (activity.loginResult == 2) {
				// Code 2 changes nothing here; onPostExecute shows the server message in an alert.
				;
			} else if (activity.loginResult == 3) {
				activity.prefsEditor.clear();
				activity.prefsEditor.commit();
				activity.prefsEditor.putBoolean("is_login", true);
				activity.prefsEditor.putString("user_email", activity.userEmail);
				activity.prefsEditor.putString("user_id", "");
				activity.prefsEditor.putString("user_name", activity.firstName);
				activity.prefsEditor.putString("type", "fb");
				activity.prefsEditor.putInt("is_count", 0);
				activity.prefsEditor.commit();
				activity.sessionId = json.getString("sessionid");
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
			// any other failure is reported as an invalid SSL certificate
			activity.loginResult = 4;
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return submitFbInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Every branch below runs after this, so the progress dialog closes whatever the outcome.
		activity.progressDialog.dismiss();
		if (activity.loginResult == 1) {
			android.content.DialogInterface.OnClickListener listener = new SignupSuccessListener(this);
			(new android.app.AlertDialog.Builder(activity)).setTitle("Signup Successful").setMessage(activity.message).setPositiveButton("OK", listener).show();
		} else if (activity.loginResult == 2) {
			android.content.DialogInterface.OnClickListener listener = new SignupAlertListener(this);
			(new android.app.AlertDialog.Builder(activity)).setTitle("Alert").setMessage(activity.message).setPositiveButton("OK", listener).show();
		} else if (activity.loginResult == 3) {
			android.content.DialogInterface.OnClickListener listener = new FbLoginSuccessListener(this);
			(new android.app.AlertDialog.Builder(activity)).setTitle("Login Successful").setMessage(activity.message).setPositiveButton("OK", listener).show();
		} else if (activity.loginResult == 4) {
			// The alert is wrapped so that an exception while building or showing it is swallowed
			// rather than thrown from onPostExecute.
			try {
				android.content.DialogInterface.OnClickListener listener = new FbSslWarningListener(this);
				(new android.app.AlertDialog.Builder(activity)).setTitle("Alert").setMessage("Invalid SSL Certificate connection detected. This connection will not continue").setPositiveButton("OK", listener).show();
			} catch (Exception e) {}
		} else {
			android.content.DialogInterface.OnClickListener listener = new FbErrorListener(this);

			(new android.app.AlertDialog.Builder(activity)).setTitle("Alert").setMessage(activity.message).setPositiveButton("OK", listener).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Retrieving information..");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

}
