package com.ralbetor.treats;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether the stored login is still valid. Only code 1 sets the static
 * loginVerified flag.
 */
final class LoginCheckTask extends AsyncTask
{
  final NavigationDrawerFragment fragment;

  LoginCheckTask(NavigationDrawerFragment paramNavigationDrawerFragment)
  {
    super();
    this.fragment = paramNavigationDrawerFragment;
  }

  /**
   * Always returns null, and the outcome travels through fragment.loginResult. Every exception is
   * caught and leaves loginResult unchanged, 0 if never set.
   */
  private String fetchLoginStatus() {
    try {
      ArrayList localArrayList = new ArrayList();
      BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("emailadd", this.fragment.userEmail);
      localArrayList.add(localBasicNameValuePair1);
      BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("deviceid", this.fragment.deviceId);
      localArrayList.add(localBasicNameValuePair2);
      HttpJsonClient localHttpJsonClient = this.fragment.apiClient;
      // userEmail was read from preferences in onActivityCreated, and this task runs only while
      // logged in.
      JSONObject localJSONObject = HttpJsonClient.makeHttpRequest("https://www.rewards-app.example/android/mbb_profile_login_1.php", "POST", localArrayList);
      NavigationDrawerFragment localNavigationDrawerFragment = this.fragment;
      int verify = localJSONObject.getInt("success");
      localNavigationDrawerFragment.loginResult = verify;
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
    }

    return null;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject) {
    return fetchLoginStatus();
  }

  /**
   * Any other value leaves loginVerified false, so onResume starts another check next time.
   * Nothing here logs the user out.
   */
  protected final void onPostExecute(Object paramObject) {
    if (this.fragment.loginResult == 1) {
      NavigationDrawerFragment.loginVerified = true;
      return;
    }
  }

  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
