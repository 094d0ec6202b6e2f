/*
 * Logs a user in with the stored twitter id and token. It posts ssoUdid, twitterId and
 * twitterToken, stores the reply's code and message on the TwitterProgressTask's activity, and
 * moves the user on. Code 1 finishes the activity, adopts the returned session id, opens
 * MainActivity or TermsConditions depending on savefirstlaunch, and saves the login to
 * preferences. Code 2 changes nothing, and any other code opens SignUpTwi with the twitter
 * details.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class TwitterLoginRunnable implements Runnable {
	final TwitterProgressTask host;

	TwitterLoginRunnable(TwitterProgressTask handler) {
		super();
		host = handler;
	}

	public final void run() {
		// Not an earlier attempt's code: TwitterProgressTask asks to try again unless this run
		// moves on or the server answers 2.
		host.activity.success = 0;
		try {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("ssoudid", host.activity.ssoUdid));
			params.add(new BasicNameValuePair("twitter_id", host.activity.twitterId));
			params.add(new BasicNameValuePair("twittertoken", host.activity.twitterToken));
			JSONObject responseObject = host.activity.apiClient.makeHttpRequest(
					"https://www.promo-portal.example/android/twi_login_1.php",
					"POST", params);
			
			// A missing "success" or "message" key throws JSONException, which is only printed, so
			// no screen change happens and TwitterProgressTask asks to try again.
			host.activity.success = responseObject.getInt("success");
			host.activity.message = responseObject.getString("message");

			
			if (host.activity.success == 1) {
				String emailAdd = responseObject.getString("email_add");
				host.activity.sessionId = responseObject.getString("sessionid");
				// The activity's preferences are emptied before the new login state is written
				// below.
				host.activity.prefsEditor.clear();
				host.activity.prefsEditor.commit();

				// finish only marks the activity to close; the lines below still use it as a
				// context.
				host.activity.finish();
				MainActivity.sessionId = host.activity.sessionId;
				Splash.trackLoginTwitterEvent();
				// prefs is repointed to the firstlaunch file only to read savefirstlaunch;
				// prefsEditor still edits the preferences cleared above.
				host.activity.prefs = host.activity.getSharedPreferences(
						"firstlaunch", Context.MODE_PRIVATE);
				host.activity.prefs.edit();
				host.activity.savedFirstLaunch = host.activity.prefs
						.getBoolean("savefirstlaunch", false);
				// When true the user goes straight to MainActivity; when false TermsConditions is
				// shown first.
				if(host.activity.savedFirstLaunch) {
					Intent intent = new Intent(host.activity,
							MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// This second setFlags replaces the first, so the intent carries only NEW_TASK
					// and CLEAR_TASK, and the task is cleared under the new MainActivity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("id", "");
					intent.putExtra("fld_email_add", emailAdd);
					host.activity.startActivity(intent);
					
				} else {
					Intent launchIntent = new Intent(host.activity,
							TermsConditions.class);
					host.activity.startActivity(launchIntent);
					
				}
				
				// Written after startActivity into the preferences cleared above. They record a
				// login of type tw with the reply's email and a zero count.
				host.activity.prefsEditor.putBoolean("is_login", true);
				host.activity.prefsEditor.putString("user_email", emailAdd);
				host.activity.prefsEditor.putString("user_id", "");
				host.activity.prefsEditor.putString("user_name", "");
				host.activity.prefsEditor.putString("type", "tw");
				host.activity.prefsEditor.putInt("is_count", 0);
				host.activity.prefsEditor.commit();
				
			} else if (host.activity.success != 2) {

				// Any code other than 1 or 2, for example 0 or 3, finishes the activity and opens
				// sign-up with the twitter id, first name and token.
				host.activity.finish();
				Intent launchIntent = new Intent(host.activity,
						SignUpTwi.class);
				launchIntent.putExtra("txt_twi_id",
						host.activity.twitterId);
				launchIntent.putExtra("txt_first_name",
						host.activity.firstName);
				launchIntent.putExtra("txt_twi_token",
						host.activity.twitterToken);
				host.activity.startActivity(launchIntent);
				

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

		}
	}
}
