/*
 * Runs the email sign-up as an AsyncTask and keeps all of its state on the SignUpEmail activity.
 * onPreExecute shows a progress dialog that can't be cancelled. doInBackground posts the email,
 * password and device id to the sign-up endpoint and stores the server's success and message on
 * the activity. onPostExecute dismisses the progress dialog and shows a success, certificate alert
 * or error dialog. Each dialog's OK button goes to its own listener, which receives this task.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SignUpEmailTask extends AsyncTask {
	
	final SignUpEmail activity;
	
	SignUpEmailTask(final SignUpEmail activity) {
		this.activity = activity;
	}
	
	/**
	 * Afterwards success holds the server "success" value, or 2 for any exception not caught
	 * above, such as a null response. A JSONException or I/O failure leaves 0 and "Please try
	 * again", the error outcome. Always returns null.
	 */
	private String requestEmailSignup() {
		
		// These are reset before the request so a failed attempt shows the error dialog rather
		// than a previous attempt's result.
		this.activity.success = 0;
		this.activity.message = "Please try again";
		try {
        
			final List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
			paramPairs.add(new BasicNameValuePair("emailadd", this.activity.email));
			paramPairs.add(new BasicNameValuePair("password", this.activity.password));
			paramPairs.add(new BasicNameValuePair("ssoudid", this.activity.deviceId));
			
			// The call runs on the AsyncTask's worker thread, so the UI stays responsive while the
			// progress dialog is showing.
			final JSONObject json = this.activity.jsonClient.makeHttpRequest("https://www.perks-service.example/android/email_signup_1.php", "POST", paramPairs);
			
			this.activity.success = json.getInt("success");
	        // If "success" parses but "message" is missing, the JSONException leaves the server's
	        // success value paired with the default message.
	        this.activity.message = json.getString("message");
	        
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			this.activity.success = 2;
		}
		
		return null;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		return requestEmailSignup();
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		
		// This is the dialog onPreExecute created, so the code relies on onPreExecute having run
		// first, which AsyncTask.execute ensures.
		this.activity.progressDialog.dismiss();

        // 1 means success and 2 shows the certificate alert; any other value shows message as an
        // error.
        if (this.activity.success == 1) {
        	
            // The listener gets this task so it can reach the activity, finish it and read the
            // entered email.
            final DialogInterface.OnClickListener signupSuccessListener = new SignUpEmailSuccessListener(this);
            
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
            
            dialog.setTitle("Signup Successful")
                  .setMessage(this.activity.message)
             	  .setPositiveButton("OK", signupSuccessListener)
            	  .show();
        	
        } else if (this.activity.success == 2) {
        	
            // Any exception while building or showing this alert is swallowed, and then no dialog
            // is left on screen.
            try {
            	
            	final DialogInterface.OnClickListener signupSslAlertListener = new SignUpEmailSslAlertListener(this);
            	
                final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
            	
            	dialog.setTitle("Alert")
                      .setMessage("Invalid SSL Certificate connection detected. This connection will not continue")
                      .setPositiveButton("OK", signupSslAlertListener)
                      .show();
            	
            } catch (Exception e) { }
            
        } else {
        	
        	final DialogInterface.OnClickListener signupErrorListener = new SignUpEmailErrorListener(this);
        	
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
            
            dialog.setTitle("Signup Error")
                  .setMessage(this.activity.message)
                  .setPositiveButton("OK", signupErrorListener)
                  .show();
        }
        
		return;
	}
	
    @Override
    protected final void onPreExecute() {
    	
    	super.onPreExecute();
        
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("Registering..");
        this.activity.progressDialog.setIndeterminate(false);
        // It can't be cancelled, so the user cannot dismiss it; only onPostExecute closes it.
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
        
        return;
	}
}
