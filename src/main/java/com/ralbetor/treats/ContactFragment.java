/*
 * Drives the contact screen. Each resume reads the saved country and, when online, runs
 * CountryLoadTask, which fills phoneNumber, lostCardPhone and supportEmail on this fragment. The
 * email, credit card and lost card buttons are wired to listener classes that read those fields.
 * EmailUsClickListener also stores the form's text fields here, and sendEmail validates them and
 * hands the message to a mail app. onResume and onStop reset the PromotionDetail flags that the
 * call and email paths raise before leaving for another app.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContactFragment extends Fragment {
	Button emailUsButton, callUsButton, callUsButton2, submitButton;
	String supportEmail;
	String phoneNumber;
	EditText nameEdit, emailEdit, messageEdit;
	TextView topText;
	String contactName;
	String userName, userEmail;
	String contactEmail;
	String lostCardPhone;
	String countryCode, countryName;
	String contactMessage;
	Dialog emailDialog;
	ProgressDialog progressDialog;

	SharedPreferences.Editor countryPrefsEditor;
	private SharedPreferences.Editor prefsEditor;
	SharedPreferences countryPrefs;
	
	private SharedPreferences prefs;
	private Boolean countrySet = false;
	Boolean loggedIn = false;
	HttpJsonClient api = new HttpJsonClient();
	ArrayList<HashMap<String, String>> countryList;
	JSONArray countryArray;
	JSONObject currentCountry;
	public final Pattern emailPattern = Pattern
			.compile("[a-zA-Z0-9+._%\\-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
					+ "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

	/**
	 * Needs nameEdit, emailEdit and messageEdit already assigned by EmailUsClickListener, since
	 * the first lines read their text.
	 */
	public final void sendEmail() {
		this.contactName = this.nameEdit.getText().toString();
		this.contactEmail = this.emailEdit.getText().toString();
		this.contactMessage = this.messageEdit.getText().toString();

		// validate if fields empty or not
		if (this.nameEdit.getText().toString().equals("")
				|| this.emailEdit.getText().toString().equals("")
				|| this.messageEdit.getText().toString().equals("")) {
			Toast.makeText(this.getActivity(),
					"One or more fields are empty", Toast.LENGTH_SHORT).show();
		} else {
			this.contactEmail = this.emailEdit.getText().toString();
			// email validation
			final Matcher emailmatcher = this.emailPattern
					.matcher(this.contactEmail);
			// matches() checks the whole string, so an address followed by a space fails.
			if (emailmatcher.matches()) {
				// sending to helpdesk
				if (this.isNetworkAvailable()) {
					final Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					// The mail MIME type narrows the chooser to apps that handle mail content.
					emailIntent.setType("message/rfc822");
					// supportEmail is null until CountryLoadTask has loaded it.
					String[] recipient = { this.supportEmail };
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							recipient);
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"");
					emailIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									new StringBuilder().append(
											this.contactMessage).append("\n\n")
											.append(this.contactName)
											.append("\n")
											.append(this.contactEmail)
											.toString());
					try {
						// Both flags are raised before leaving, so this fragment's onStop keeps
						// launchingExternal set and the next onResume clears only
						// resumingFromExternal.
						PromotionDetail.launchingExternal = true;
						PromotionDetail.resumingFromExternal = true;
						startActivity(Intent.createChooser(emailIntent,
								"Send mail..."));
						// Tracking runs only when the chooser started without
						// ActivityNotFoundException.
						MainMenuActivity.trackContactEmail();
					} catch (final ActivityNotFoundException ex) {
						Toast.makeText(this.getActivity(),
								"There are no email clients installed.",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							this.getActivity(),
							"You Do not have Internet Connection. Please turn on.",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this.getActivity(), "Invalid Email Addresss",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns true for a connected or connecting active network. With no active network,
	 * getActiveNetworkInfo returns null, the resulting exception is swallowed and false is
	 * returned.
	 */
	public final boolean isNetworkAvailable() {
		boolean isConnected = false;
		try {
			final ConnectivityManager conManager = (ConnectivityManager) this
					.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			isConnected = conManager.getActiveNetworkInfo()
					.isConnectedOrConnecting();
		} catch (final Exception e) {
		}
		return isConnected;
	}

	/**
	 * Requires a hosting MainActivity and finds the views through the activity, so the fragment
	 * layout must already be attached. Each button gets a listener that holds this fragment.
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) this.getActivity()).getSlidingMenu()
				.setSlidingEnabled(true);
		MainMenuActivity.trackContactUs();
		this.topText = (TextView) this.getActivity().findViewById(
				R.id.textView_top);
		this.emailUsButton = (Button) this.getActivity().findViewById(
				R.id.button_emailus);
		this.callUsButton = (Button) this.getActivity().findViewById(
				R.id.button_callus);
		this.callUsButton2 = (Button) this.getActivity().findViewById(
				R.id.button_callus2);
		this.emailUsButton.setOnClickListener(new EmailUsClickListener(this));
		this.callUsButton.setOnClickListener(new CallCreditCardClickListener(
				this));
		this.callUsButton2.setOnClickListener(new CallLostStolenClickListener(
				this));
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_contacts, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a return from an app launched here, only resumingFromExternal is cleared and
		// launchingExternal stays set; any other resume clears launchingExternal.
		if (PromotionDetail.resumingFromExternal) {
			PromotionDetail.resumingFromExternal = false;
		} else {
			PromotionDetail.launchingExternal = false;
		}
		this.prefs = this.getActivity().getSharedPreferences("countrycode",
				Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		this.countrySet = this.prefs.getBoolean("is_country", false);
		// Without is_country nothing is loaded, so the phone and email fields keep whatever they
		// last held.
		if (this.countrySet) {
			// get country code
			this.countryCode = this.prefs.getString("country", "");
			this.countryName = this.prefs.getString("countryname", "");
			this.topText.setText(new StringBuilder().append("Maybank ")
					.append(this.countryName).toString());
			if (this.isNetworkAvailable()) {
				// countryCode is set above before the task starts, because the task sends it as
				// region_id.
				new CountryLoadTask(this, (byte) 0).execute();
			} else {
				Toast.makeText(this.getActivity(), "No internet connection.",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.getActivity(), "No default country is set.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Keeps launchingExternal set only while a return from an external app is pending.
		if (!PromotionDetail.resumingFromExternal) {
			PromotionDetail.launchingExternal = false;
		}
	}
}
