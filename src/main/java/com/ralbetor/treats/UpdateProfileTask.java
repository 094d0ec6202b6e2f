/*
 * Sends the user's edited profile to the server and reports the outcome in an alert. onPreExecute
 * shows a cancellable "Updating..." progress dialog on the Profile_User activity. The background
 * step posts the fields and writes success, message and the session id onto that activity and
 * MainActivity. onPostExecute dismisses the progress dialog and picks an alert by code: 1 for
 * success, 2 for an expired session, 3 for an invalid certificate, and anything else for failure.
 * Each alert's button is handled by its own listener class.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

/** AsyncTask that calls the web server in a background thread. */
final class UpdateProfileTask extends AsyncTask<Void, Void, String> {
	
	/** The profile. */
	final Profile_User profile;

    /**
	 * Instantiates a new update profile task.
	 * 
	 * @param profile            Host Profile activity to provide fields and references
	 */
	UpdateProfileTask(Profile_User profile) {
		super();
		this.profile = profile;
	}

    /**
	 * Update profile.
	 * 
	 * @return the string
	 */
    private String updateProfile() {
        // Sends the profile fields as a form POST and records the outcome on the host activity. It
        // always returns null, so onPostExecute reads profile.success rather than its argument.
        // A failed request leaves 0, "Update Failed!", not the profile load's code.
        profile.success = 0;
        // The failure alert shows this message when no response message is read.
        profile.message = "Please try again";
        try {
        	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        nameValuePairs.add(new BasicNameValuePair("emailadd", profile.emailAddress));
	    	nameValuePairs.add(new BasicNameValuePair("deviceid", profile.deviceId));
	    	// The session id is read from MainActivity's static field at send time, so the latest
	    	// value stored there is sent.
	    	nameValuePairs.add(new BasicNameValuePair("sessionid", MainActivity.sessionId));
	    	nameValuePairs.add(new BasicNameValuePair("first_name", profile.firstName));
	    	nameValuePairs.add(new BasicNameValuePair("last_name", profile.lastName));
	    	nameValuePairs.add(new BasicNameValuePair("dob", profile.dateOfBirth));
	    	nameValuePairs.add(new BasicNameValuePair("phone_no", profile.phoneNo));
	    	nameValuePairs.add(new BasicNameValuePair("pword", profile.password));
	    	
	        final JSONObject json = profile.client.makeHttpRequest(profile.url, "POST", nameValuePairs);
	        profile.success = json.getInt("success");
    		// If "message" is missing, success has already been read, so the alert is chosen by
    		// the new code but keeps the default message.
    		profile.message = json.getString("message");
    		// Code 1 stores the returned session id in both the activity and MainActivity; code 2
    		// clears MainActivity's id to an empty string, and its alert later calls
    		// handleSessionExpired.
    		if (profile.success == 1) {
    			profile.sessionId = json.getString("sessionid");
    			MainActivity.sessionId = profile.sessionId;
    		} else if (profile.success == 2) MainActivity.sessionId = "";
			
        } catch (final JSONException e) {
            // On JSON or I/O errors, success stays 0. Only other exceptions set it to 3.
            e.printStackTrace();
        } catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (final ClientProtocolException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Exceptions other than the four caught above set code 3, which brings up the
			// invalid-certificate alert; e.g. a runtime exception thrown inside the client lands
			// here.
			profile.success = 3;
		}
        
        return null;
    }

    @Override
    protected final String doInBackground(Void... params) {
       return updateProfile();
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(String result) {
        // The progress dialog must already have been created by onPreExecute; it is dismissed here
        // even if the user has already closed it.
        profile.progressDialog.dismiss();
        // Codes 1 and 2 and the failure branch show profile.message; code 3 shows a fixed
        // certificate message instead.
        if (profile.success == 1) {
            DismissDialogListener dismissListener = new DismissDialogListener(this);
        	new AlertDialog.Builder(profile)
            .setTitle("Update Successfully!").setMessage(profile.message)
            .setPositiveButton("OK", dismissListener)
            .show();
        } else if (profile.success == 2) {
        	RetryUpdateListener sessionListener = new RetryUpdateListener(this);
            	new AlertDialog.Builder(profile)
                .setTitle("Alert").setMessage(profile.message)
                .setPositiveButton("OK", sessionListener)
                .show();
        } else if (profile.success == 3) {
        	SslErrorDialogListener sslListener = new SslErrorDialogListener(this);
    		new AlertDialog.Builder(profile)
        	.setTitle("Alert").setMessage("Invalid SSL Certificate connection detected. This connection will not continue")
        	.setPositiveButton("OK", sslListener)	
            .show();
        } else {
        	FailureDialogListener failureListener = new FailureDialogListener(this);
        	new AlertDialog.Builder(profile)
            .setTitle("Update Failed!").setMessage(profile.message)
            .setPositiveButton("OK", failureListener)
            .show();
        	
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        profile.progressDialog = new ProgressDialog(this.profile);
        profile.progressDialog.setMessage("Updating...");
        profile.progressDialog.setIndeterminate(false);
        // Back can close this dialog, but the request keeps running and its result alert still
        // appears.
        profile.progressDialog.setCancelable(true);
        profile.progressDialog.show();
    }
}
