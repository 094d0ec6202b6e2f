/*
 * Posts the profile's email to the logout endpoint off the UI thread and ignores the reply.
 */
package com.ralbetor.treats;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

final class LogoutTask extends AsyncTask<String, Void, String> {
	final Profile_User profile;

	LogoutTask(Profile_User profileuser) {
		super();
		profile = profileuser;
	}

	/**
	 * Each error is printed or dropped, and null is returned either way, so onPostExecute always
	 * receives null and does nothing with it.
	 */
	private String logout() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("emailadd", profile.userEmail));
		try {
			profile.apiClient.makeHttpRequest(
					"https://www.promo-portal.example/android/profile_logout.php",
					"POST", params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected String doInBackground(String... args) {
		return logout();
	}

	@Override
	protected void onPostExecute(String s) {
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
