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

/**
 * Sends a password reset request. The result code goes into activity.successCode, and the returned
 * message is shown as a toast.
 */
final class ForgotPasswordTask extends AsyncTask
{
  final ForgotPassword activity;
  boolean finished = false;

  ForgotPasswordTask(ForgotPassword paramForgotPassword) {
    this.activity = paramForgotPassword;
  }

  /**
   * Returns the server's "message" for every success code, and null when an exception was caught.
   * Only the generic catch sets successCode to 2. The specific catches leave it 0.
   */
  private String requestReset() {
    this.activity.successCode = 0;
    try {
      ArrayList localArrayList = new ArrayList();
      BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("emailadd", this.activity.emailAddress);
      localArrayList.add(localBasicNameValuePair1);
      BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("deviceid", this.activity.deviceId);
      localArrayList.add(localBasicNameValuePair2);
      HttpJsonClient localHttpJsonClient = this.activity.apiClient;
      JSONObject localJSONObject = HttpJsonClient.makeHttpRequest("https://www.rewards-app.example/android/mbb_user_forgotpass_1.php", "POST", localArrayList);
      ForgotPassword localForgotPassword1 = this.activity;
      int i = localJSONObject.getInt("success");
      localForgotPassword1.successCode = i;
      int k = this.activity.successCode;
      if (k == 1) {
        this.activity.finish();
        String str1 = localJSONObject.getString("message");
        return str1;
      }
      String str2 = localJSONObject.getString("message");
      return str2;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    catch (ClientProtocolException localClientProtocolException) {
      localClientProtocolException.printStackTrace();
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      localUnsupportedEncodingException.printStackTrace();
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    catch (Exception localException) {
      this.activity.successCode = 2;
    }

    return null;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject) {
    return requestReset();
  }

  /**
   * The progress dialog is dismissed first so it closes for every outcome, including a null
   * result.
   */
  protected final void onPostExecute(Object paramObject) {
    String str = (String)paramObject;
    this.activity.progressDialog.dismiss();

    if (str != null) {
      Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
    } else if (this.activity.successCode != 2) {
      // The request failed; code 2 has its alert below.
      Toast.makeText(this.activity, "Please try again", Toast.LENGTH_SHORT).show();
    }
    if (this.activity.successCode == 1)
    {
      // The reset event is tracked only for code 1.
      Splash.trackForgotPasswordEvent();
    }
    // Code 2 shows the SSL alert. Exceptions while showing it are swallowed.
    if (this.activity.successCode == 2)
      try {
        SslDismissListener localSslDismissListener = new SslDismissListener(this);
        new AlertDialog.Builder(this.activity).setTitle("Alert").setMessage("Invalid SSL Certificate connection detected. This connection will not continue").setPositiveButton("OK", localSslDismissListener).show();
        return;
      }
      catch (Exception localException) {
      }
  }

  protected final void onPreExecute() {
    super.onPreExecute();
    // A new dialog is made on every run and stored on the activity so onPostExecute can dismiss
    // it. Since it is cancelable, back can close it while the request keeps running.
    this.activity.progressDialog = new ProgressDialog(this.activity);
    this.activity.progressDialog.setMessage("Attempting reset..");
    this.activity.progressDialog.setIndeterminate(false);
    this.activity.progressDialog.setCancelable(true);
    this.activity.progressDialog.show();
  }
}
