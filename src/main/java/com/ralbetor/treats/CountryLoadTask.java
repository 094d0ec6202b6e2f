/*
 * Loads the saved region's contact details for ContactFragment in the background behind a
 * non-cancelable progress dialog. onPreExecute creates the dialog on the UI thread. doInBackground
 * posts the fragment's countryCode as region_id and copies each returned entry into the fragment's
 * countryList and its phone, lost-card phone and support email fields. onPostExecute dismisses the
 * dialog and treats a still-null supportEmail as a failed load. Results reach the fragment only
 * through its fields; the task's own result is always null.
 */
package com.ralbetor.treats;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class CountryLoadTask extends AsyncTask {
	final ContactFragment fragment;
	/**
	 * This load's own dialog. A load started by a later resume replaces the fragment's reference,
	 * not this one.
	 */
	ProgressDialog progressDialog;

	private CountryLoadTask(final ContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Forwards to the private constructor; the byte argument is ignored.
	 */
	CountryLoadTask(final ContactFragment fragment, final byte b) {
		this(fragment);
	}

	/**
	 * Runs on the worker thread and writes the fragment's fields directly.
	 */
	private Void loadCountries() {
		// Cleared first, so a failed load leaves them null and onPostExecute reports it.
		this.fragment.phoneNumber = this.fragment.lostCardPhone = this.fragment.supportEmail = null;
		try {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("region_id",
					this.fragment.countryCode));
			final JSONObject json = this.fragment.api
					.post("https://www.maybank-treats-app.com/android/mbb_country.php",
							"POST", params);
			// Replaced before parsing, so a missing "country" key leaves an empty list rather than
			// the previous load's rows.
			this.fragment.countryList = new ArrayList<HashMap<String, String>>();
			this.fragment.countryArray = json.getJSONArray("country");
			// With an empty array, the phone and email fields stay null.
			for (int i = 0; i < this.fragment.countryArray.length(); i++) {
				final HashMap<String, String> map = new HashMap<String, String>();
				this.fragment.currentCountry = this.fragment.countryArray
						.getJSONObject(i);
				map.put("id", this.fragment.currentCountry.getString("id"));
				map.put("fld_country", this.fragment.currentCountry
						.getString("fld_country"));
				map.put("fld_contact_1", this.fragment.currentCountry
						.getString("fld_contact_1"));
				map.put("fld_contact_2", this.fragment.currentCountry
						.getString("fld_contact_2"));
				map.put("fld_email_add", this.fragment.currentCountry
						.getString("fld_email_add"));
				// Each entry overwrites these, so with two entries the second entry's values are
				// kept. All three keys are read into the map first, so an entry missing one of
				// them throws before these assignments, leaving the previous entry's values.
				this.fragment.phoneNumber = this.fragment.currentCountry
						.getString("fld_contact_1").toString();
				this.fragment.lostCardPhone = this.fragment.currentCountry
						.getString("fld_contact_2").toString();
				this.fragment.supportEmail = this.fragment.currentCountry
						.getString("fld_email_add").toString();
				this.fragment.countryList.add(map);
			}
		} catch (final JSONException e1) {
			e1.printStackTrace();
		} catch (final UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (final ClientProtocolException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final Exception e) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {
		return this.loadCountries();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		this.progressDialog.dismiss();
		// A non-null supportEmail means at least one complete entry was read.
		if (this.fragment.supportEmail == null) {
			Toast.makeText(this.fragment.getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Stored in both places, so the fragment can reach the most recent dialog while this task
		// still dismisses its own.
		this.progressDialog = this.fragment.progressDialog = new ProgressDialog(this.fragment.getActivity());
		this.fragment.progressDialog.setTitle("Please wait");
		this.fragment.progressDialog.setMessage("Loading...");
		this.fragment.progressDialog.setIndeterminate(false);
		this.fragment.progressDialog.setCancelable(false);
		this.fragment.progressDialog.show();
	}

}
