/*
 * Asks the server whether NavigationDrawerFragment's stored login is still valid, posting its
 * email and device id. The background step writes the reply's success code into the fragment's
 * loginResult. onPostExecute sets the static loginVerified flag only when that code is 1, and once
 * it is set onResume starts no further checks.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginCheckTask extends AsyncTask
{
  final NavigationDrawerFragment fragment;

  LoginCheckTask(NavigationDrawerFragment navigationDrawerFragment)
  {
    super();
    this.fragment = navigationDrawerFragment;
  }

  private String fetchLoginStatus() {
    try {
      ArrayList params = new ArrayList();
      params.add(new BasicNameValuePair("emailadd", this.fragment.userEmail));
      params.add(new BasicNameValuePair("deviceid", this.fragment.deviceId));
      JSONObject json = HttpJsonClient.makeHttpRequest("https://www.rewards-app.example/android/mbb_profile_login_1.php", "POST", params);
      // Any exception leaves loginResult at whatever it held before, so a failed request does not
      // clear an earlier 1.
      this.fragment.loginResult = json.getInt("success");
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
    }

    return null;
  }

  protected final Object doInBackground(Object[] params) {
    return fetchLoginStatus();
  }

  protected final void onPostExecute(Object result) {
    if (this.fragment.loginResult == 1) {
      NavigationDrawerFragment.loginVerified = true;
      return;
    }
  }

  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
