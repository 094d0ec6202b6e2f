/*
 * Runs the Twitter sign-up as an AsyncTask and keeps all of its state on the SignUpTwi activity.
 * onPreExecute shows a progress dialog that can't be cancelled. doInBackground posts the email,
 * Twitter id, device id and Twitter token, and stores the server's success and message. On success
 * 1 it also replaces the saved preferences with a Twitter login and publishes the session id.
 * onPostExecute then dismisses the progress dialog and shows the matching result dialog.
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

final class SignUpTwiTask extends AsyncTask {
	
	final SignUpTwi activity;
	
	SignUpTwiTask(final SignUpTwi activity) {
		this.activity = activity;
	}

	/**
	 * Afterwards success holds the server "success" value, or 2 for any exception not caught
	 * above. A JSONException or I/O failure leaves 0 and "Please try again", the error outcome.
	 */
	private String requestTwiSignup() {
		
		// These are reset first so any failure below ends in the error dialog rather than a stale
		// outcome.
		activity.success = 0;
		activity.message = "Please try again";
		try {
        
			final List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
			paramPairs.add(new BasicNameValuePair("email_add", activity.email));
			paramPairs.add(new BasicNameValuePair("twitter_id", activity.twitterId));
			paramPairs.add(new BasicNameValuePair("ssoudid", activity.deviceId));
			paramPairs.add(new BasicNameValuePair("twittertoken", activity.twitterToken));
			
	        // This blocking request runs on the AsyncTask worker thread, as do the preference
	        // writes that follow it.
	        final JSONObject json = activity.jsonClient.makeHttpRequest("https://www.perks-service.example/android/twi_signup_1.php", "POST", paramPairs);
	        
	        activity.success = json.getInt("success");
	        // If "message" is missing, the JSONException skips the preference writes even when
	        // success is 1. The success dialog then shows with no login saved.
	        activity.message = json.getString("message");
	        
	        if (activity.success == 1) {
				
				// clear() plus commit removes every key in this editor's preferences before the
				// login is saved, so no earlier entries survive.
				activity.prefsEditor.clear();
				activity.prefsEditor.commit();
				
				activity.prefsEditor.putBoolean("is_login", true);
				activity.prefsEditor.putString("user_email", activity.email);
				activity.prefsEditor.putString("user_id", activity.twitterId);
				// The type "tw" marks the saved login as a Twitter one, and user_id holds the
				// Twitter id.
				activity.prefsEditor.putString("type", "tw");
				activity.prefsEditor.commit();
				
				// Read after the prefs commit, so a missing "sessionid" leaves the login saved and
				// success at 1 while MainActivity.sessionId stays unchanged.
				activity.sessionId = json.getString("sessionid");
	            
				// The static MainActivity.sessionId is shared app-wide and changes only when
				// "sessionid" was present.
				MainActivity.sessionId = activity.sessionId;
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
			activity.success = 2;
		}
		
		return null;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		return requestTwiSignup();
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		
		// This relies on the progress dialog that onPreExecute created, which AsyncTask runs
		// before doInBackground.
		activity.progressDialog.dismiss();
    	
        // 1 means success and 2 shows the certificate alert; anything else shows message as an
        // error.
        if (activity.success == 1) {
        	
            // The success listener finishes SignUpTwi and opens TermsConditions; the login is
            // already saved in preferences at this point.
            DialogInterface.OnClickListener signupSuccessListener = new SignUpTwiSuccessListener(this);
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            
            dialog.setTitle("Signup Successfully")
                  .setMessage(activity.message)
                  .setPositiveButton("OK", signupSuccessListener)
                  .show();	
            
        } else if (activity.success == 2) {
        	
            // Failures while building or showing the alert are swallowed, so the user may see
            // nothing.
            try {
            	
            	DialogInterface.OnClickListener signupSslAlertListener = new SignUpTwiSslAlertListener(this);
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                
                dialog.setTitle("Alert")
                      .setMessage("Invalid SSL Certificate connection detected. This connection will not continue")
                      .setPositiveButton("OK", signupSslAlertListener)
                      .show();
            	
            } catch (Exception e) { }
            
        } else {
        	
        	DialogInterface.OnClickListener signupErrorListener = new SignUpTwiErrorListener(this);
        	
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            
            dialog.setTitle("Signup Error")
                  .setMessage(activity.message)
                  .setPositiveButton("OK", signupErrorListener)
                  .show();
        }
        
		return;
	}
	
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Registering..");
        activity.progressDialog.setIndeterminate(false);
        // It can't be cancelled, so only onPostExecute's dismiss closes it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        
        return;
	}
}
