/*
 * Sends a reset request for the ForgotPassword activity's email address and device id as form
 * fields and reads a JSON reply. onPreExecute shows the activity's progress dialog. requestReset
 * runs on the background thread and leaves its code in activity.successCode. onPostExecute
 * dismisses the dialog and picks a toast, a tracking event or an alert from the returned message
 * and that code. The task and the activity share successCode and progressDialog, and onPreExecute
 * creates the dialog before onPostExecute dismisses it.
 */
package com.ralbetor.treats;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ForgotPasswordTask extends AsyncTask
{
  final ForgotPassword activity;
  boolean finished = false;

  ForgotPasswordTask(ForgotPassword forgotPassword) {
    this.activity = forgotPassword;
  }

  /**
   * Returns the server's "message" for every success code, and null when an exception was caught.
   * Only the generic catch sets successCode to 2. The specific catches leave it 0.
   */
  private String requestReset() {
    // Reset first so a code left from an earlier run cannot reach onPostExecute.
    this.activity.successCode = 0;
    try {
      ArrayList params = new ArrayList();
      params.add(new BasicNameValuePair("emailadd", this.activity.emailAddress));
      params.add(new BasicNameValuePair("deviceid", this.activity.deviceId));
      JSONObject json = HttpJsonClient.makeHttpRequest("https://www.rewards-app.example/android/mbb_user_forgotpass_1.php", "POST", params);
      this.activity.successCode = json.getInt("success");
      if (this.activity.successCode == 1) {
        // On code 1 the activity is finished before the message goes back to onPostExecute.
        this.activity.finish();
        return json.getString("message");
      }
      return json.getString("message");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (ClientProtocolException e) {
      e.printStackTrace();
    }
    catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      this.activity.successCode = 2;
    }

    return null;
  }

  protected final Object doInBackground(Object[] params) {
    return requestReset();
  }

  protected final void onPostExecute(Object result) {
    String message = (String)result;
    // Dismissed before any branch, so the dialog closes on every outcome, including the exception
    // path.
    this.activity.progressDialog.dismiss();

    if (message != null) {
      Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    } else if (this.activity.successCode != 2) {
      // The request failed; code 2 has its alert below.
      Toast.makeText(this.activity, "Please try again", Toast.LENGTH_SHORT).show();
    }
    // Example: a reply with success 1 gives a toast of the server message and then the tracking
    // event; a success 2 sent by the server also toasts its message and then shows the SSL alert.
    if (this.activity.successCode == 1)
    {
      Splash.trackForgotPasswordEvent();
    }
    if (this.activity.successCode == 2)
      try {
        SslDismissListener listener = new SslDismissListener(this);
        new AlertDialog.Builder(this.activity).setTitle("Alert").setMessage("Invalid SSL Certificate connection detected. This connection will not continue").setPositiveButton("OK", listener).show();
        return;
      }
      catch (Exception e) {
      }
  }

  protected final void onPreExecute() {
    super.onPreExecute();
    this.activity.progressDialog = new ProgressDialog(this.activity);
    this.activity.progressDialog.setMessage("Attempting reset..");
    this.activity.progressDialog.setIndeterminate(false);
    this.activity.progressDialog.setCancelable(true);
    this.activity.progressDialog.show();
  }
}
