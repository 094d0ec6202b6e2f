/*
 * Logs a user in by email and password on a background thread and shows the outcome as an alert.
 * onPreExecute shows a progress dialog, the background step reads both input fields and posts them
 * with the device id, and onPostExecute closes the dialog and picks the alert and its listener by
 * loginResult. The result code, server message and session id are left in fields of LoginEmail for
 * EmailLoginSuccessListener and the other listeners to read.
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

final class LoginEmailTask extends AsyncTask {
	
	final LoginEmail activity;
	
	LoginEmailTask(LoginEmail loginEmail) {
		activity = loginEmail;
	}
	
	/**
	 * Result codes: 1 success (keeps sessionid), 2 alert, 0 any other "success" value or a failed
	 * request, 3 an unexpected exception.
	 */
	private String loginEmail() {
		// The typed email is also kept in activity.email, which EmailLoginSuccessListener later
		// saves as user_email.
		activity.email = activity.emailField.getText().toString();
		activity.password = activity.passwordField.getText().toString();
		// A failed request leaves this outcome, not an earlier attempt's.
		activity.loginResult = 0;
		activity.message = "Please try again";
		try {
			List list = new ArrayList();
			list.add(new BasicNameValuePair("email_add", activity.email));
			list.add(new BasicNameValuePair("pword", activity.password));
			list.add(new BasicNameValuePair("ssoudid", activity.ssoUdid));
			JSONObject json = HttpJsonClient.makeHttpRequest("https://www.app-backend.example/android/email_login_2.php", "POST", list);
			// The server code goes into a local, so loginResult stays 0 until a known code
			// arrives; an unknown code such as 5 also ends as 0.
			int success = json.getInt("success");
			// A reply without "message" throws here, before loginResult is set, so the error alert
			// shows with the default "Please try again" text.
			activity.message = json.getString("message");
			if (success == 1) {
				activity.loginResult = 1;
				// If sessionid is absent, the JSONException leaves loginResult at 1, so the
				// success alert still shows and activity.sessionId keeps its earlier value.
				activity.sessionId = json.getString("sessionid");
			}
			else if (success == 2) {
				activity.loginResult = 2;
			}
			else {
				activity.loginResult = 0;
			}
		}
		catch (JSONException e) {
			// These handlers only log; loginResult stays 0, so the error alert shows.
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// any other failure is reported as an invalid SSL certificate
			activity.loginResult = 3;
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object params[]) {
		return loginEmail();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The progress dialog from onPreExecute closes before any alert, whatever the result.
		activity.progressDialog.dismiss();
		if (activity.loginResult == 1) {
			android.content.DialogInterface.OnClickListener listener = new EmailLoginSuccessListener(this);
			
			(new android.app.AlertDialog.Builder(activity)).setTitle("Login Successful").setMessage(activity.message).setPositiveButton("OK", listener).show();
		} else if (activity.loginResult == 2) {
			android.content.DialogInterface.OnClickListener listener = new EmailLoginAlertListener(this);
			
			(new android.app.AlertDialog.Builder(activity)).setTitle("Alert").setMessage(activity.message).setPositiveButton("OK", listener).show();
		} else if (activity.loginResult == 3) {
			try {
				android.content.DialogInterface.OnClickListener listener = new EmailSslWarningListener(this);
				(new android.app.AlertDialog.Builder(activity)).setTitle("Alert").setMessage("Invalid SSL Certificate connection detected. This connection will not continue").setPositiveButton("OK", listener).show();
			} catch (Exception e) {}
		} else {
			// Covers 0, which includes a failed request.
			android.content.DialogInterface.OnClickListener listener = new EmailLoginErrorListener(this);
			
			(new android.app.AlertDialog.Builder(activity)).setTitle("Alert").setMessage(activity.message).setPositiveButton("OK", listener).show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Login..");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

}
