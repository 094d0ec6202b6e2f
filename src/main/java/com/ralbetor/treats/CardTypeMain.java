/*
 * Walks the user through choosing a country, saying whether they already hold a card, and picking
 * up to five cards, each in a dialog built around a NumberPicker. onCreate sets a custom action
 * bar and turns on StrictMode defaults. It also starts network location updates and binds every
 * button to a listener class that receives this activity, with most buttons hidden at first. The
 * dialogs share the single dialog field and the picker, button and value fields, which the
 * listeners read and change. The country dialog estimates the country from the last known network
 * location through Geocoder, and updateCountryCode maps that name to a numeric code. The card
 * dialog starts a CardTypeInitTask, and updateCardTypePicker turns the collected cardTypeList into
 * picker values.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("RtlHardcoded")
public class CardTypeMain extends Activity{

	Button countryView,userTypeView,cardSlot1,cardSlot2,cardSlot3,cardSlot4,cardSlot5;
	Button startButton,selectorView,nextButton,addButton,removeButton,confirmButton;
	
	Button submitButton;
	
	TextView countryDetectedText, cardholderDetectedText,detectedCountryText, cardNameView;
	
	String countryCodeValue, cardholderValue, userValue, cardTypeValue, cardValue;
	String cardName1, cardName2, cardName3, cardName4, cardName5;
	ProgressDialog progressDialog;
	
	SharedPreferences userTypePrefs,countryPrefs,cardPrefs;
	SharedPreferences.Editor userTypeEditor,countryEditor,cardEditor;
	Location lastLocation;
	LocationManager locationManager;
	final long pollInterval = 1;
	/**
	 * 1000 * 1 * 1 = 1000 ms, passed at requestLocationUpdates as the minimum time between
	 * updates, with a minimum distance of 1 metre.
	 */
	final long locationUpdateInterval = (1000 * 1 * 1); //Location update interval in milliseconds
	float latitude, longitude;
	
	JSONObject cardObject;
	JSONArray cardArray;
	
	int selectedCountryIndex = 0;
	
	NumberPicker countryPicker,cardholderPicker,cardTypePicker;
	
	HttpJsonClient httpClient = new HttpJsonClient();
	
	ArrayList<String> countryList = new ArrayList<String>();
	ArrayList<String> cardTypeList = new ArrayList<String>();
	
	/**
	 * Each array starts with one empty entry, so it is non-null until the dialogs replace it with
	 * real names.
	 */
	String[] countryNames = {""};
	String[] cardTypeNames = {""};
	String[] cardholderOptions = {"Yes","No"};

	Dialog dialog;
	
	/**
	 * These defaults match updateCountryCode, where "Malaysia" maps to code "1".
	 */
	String  countryName = "Malaysia", countryCode = "1";
	
	//Check Internet Connection
	private boolean isNetworkAvailable() {
		// A null active network makes the call below throw, which is caught and reported as no
		// connection.
		try{
			ConnectivityManager conMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	        return activeNetwork.isConnectedOrConnecting();
		}catch (Exception e){
			return false;
		}
    }
	
	/**
	 * Determine Country
	 */
	private void detectCountry(){
		// Only the last known fix from the "network" provider is used, with no fresh request. A
		// null fix falls back to Malaysia; otherwise Geocoder is asked for at most one address,
		// whose country name replaces countryName. Coordinates are narrowed to float before
		// lookup. A Geocoder exception is printed and leaves countryName as it was.
		lastLocation = locationManager.getLastKnownLocation("network");
		if(lastLocation!=null){
		latitude = (float) lastLocation.getLatitude();
    	longitude = (float) lastLocation.getLongitude();		
    	try {
        	Geocoder gcd = new Geocoder(this, Locale.getDefault());
        	List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
        	if (!addresses.isEmpty() && addresses.size() > 0)
        	countryName = addresses.get(0).getCountryName();	
        } catch (Exception e) {
        e.printStackTrace();            
        }
		}else{
			//When Location returns null value (No GPS,No Data)
			countryName = "Malaysia";
		}
	}
	
	/**
	 * Any exception from detection, including a null locationManager when location setup in
	 * onCreate failed, is swallowed, so countryName keeps its earlier value.
	 */
	public void detectCountryIfOnline(){
		if(isNetworkAvailable()){
			try{
			detectCountry();
			}catch (Exception e){}	
		}
	}
	
	 @Override
	 protected void attachBaseContext(Context newBase) {
	        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	 }

	/**
	 * Country Dialog
	 */
	@SuppressWarnings("deprecation")
	public void showCountryDialog(){
		if(isNetworkAvailable()){
			try{
				// The code is updated from countryName before this dialog's own detection below.
				// It therefore reflects the previous detection or the default: on a first open it
				// is "1" from the Malaysia default.
				updateCountryCode();
				dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_cardcountry);
				dialog.setCancelable(true);
				dialog.show();
	
				//Get Country Picker
				countryPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker_np);
				
				//Get Textview
				countryDetectedText = (TextView) dialog.findViewById(R.id.textView_top);
				//Get Detected Country
				detectedCountryText = (TextView) dialog.findViewById(R.id.textView_detected);
				
				//Button onClick Listener
				submitButton = (Button) dialog.findViewById(R.id.button_submit);
				// Both listeners receive this activity and work through its picker and name
				// fields.
				submitButton.setOnClickListener(new CountrySaveClickListener(this));
				countryPicker.setOnValueChangedListener(new CountryPickerChangeListener(this));
				
				// The list is rebuilt on every open in the same order: index 0 Cambodia, 1
				// Indonesia, 2 Malaysia, 3 Philippines, 4 Singapore.
				countryList.clear();
				countryList.add("Cambodia");
				countryList.add("Indonesia");
				countryList.add("Malaysia");
				countryList.add("Philippines");
				countryList.add("Singapore");
				
				countryNames = countryList.toArray(new String[countryList.size()]);
				
				countryPicker.setVisibility(NumberPicker.VISIBLE);
				// Five names give a range of 0 to 4. A detected "Singapore" later selects index 4
				// through indexOf.
				countryPicker.setMaxValue(countryNames.length - 1);
				countryPicker.setMinValue(0);
				countryPicker.setValue(selectedCountryIndex);
				countryPicker.setDisplayedValues(countryNames);
				// Blocking descendant focus keeps the picker's inner text field from taking focus,
				// so values are scrolled rather than typed.
				countryPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				
				try{
				detectCountry();
				}catch (Exception e){}
				// Label and picker show the detected country, which a plain submit saves; a name
				// outside the list leaves the picker on the first.
				detectedCountryText.setText(countryName);
				countryPicker.setValue(Math.max(0, countryList.indexOf(countryName)));
			
			}catch(Exception e){}	
		}else{
			// Offline, no dialog is created; only a short toast appears.
			Toast.makeText(CardTypeMain.this, "No internet connection!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Country Code
	 */
	public void updateCountryCode(){
		// Exact, case-sensitive name matching: Malaysia 1, Singapore 2, Indonesia 3, Philippines
		// 4, Cambodia 11. Any other name, such as one Geocoder returned in another language for
		// the default locale, gets "5".
		if (countryName.equals("Malaysia")){
			countryCode = "1";
		}else if(countryName.equals("Singapore")){
			countryCode = "2";
		}else if(countryName.equals("Indonesia")){
			countryCode = "3";
		}else if(countryName.equals("Philippines")){
			countryCode = "4";
		}else if(countryName.equals("Cambodia")){
			countryCode = "11";
		}else{
			countryCode = "5";
		}
	}
	
	/**
	 * Cardholder Dialog
	 */
	@SuppressWarnings("deprecation")
	public void showCardholderDialog(){
		// This dialog cannot be cancelled, so it closes only through its own buttons. Picker value
		// 0 is "Yes" and 1 is "No", and the label starts at "Yes" to match value 0.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cardholder);
		dialog.setCancelable(false);
		dialog.show();

		cardholderPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker_cd);
		cardholderPicker.setVisibility(NumberPicker.INVISIBLE);
		cardholderPicker.setVisibility(NumberPicker.VISIBLE);
		cardholderPicker.setMaxValue(cardholderOptions.length - 1);
		cardholderPicker.setMinValue(0);
		cardholderPicker.setValue(0);
		cardholderPicker.setDisplayedValues(cardholderOptions);
		cardholderPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		cardholderDetectedText = (TextView) dialog.findViewById(R.id.textView_detected);
		cardholderDetectedText.setText("Yes");
		
		//Get Onclick
		submitButton = (Button) dialog.findViewById(R.id.button_submit);
		submitButton.setOnClickListener(new UserTypeSaveClickListener(this));
		
		cardholderPicker.setOnValueChangedListener(new UserTypePickerChangeListener(this));
		
		
	}
	
	
	/**
	 * Card Type Dialog
	 */
	@SuppressWarnings("deprecation")
	public void showCardTypeDialog(){
		// The list is emptied before the dialog opens, so the picker never shows items left from
		// an earlier opening.
		cardTypeList.clear();
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cardtype);
		dialog.setCancelable(true);
		dialog.show();
		

		cardTypePicker = (NumberPicker) dialog.findViewById(R.id.numberPicker_ct);
		// The picker stays hidden until updateCardTypePicker fills and shows it.
		cardTypePicker.setVisibility(NumberPicker.INVISIBLE);
		
		//Get text
		cardNameView = (TextView) dialog.findViewById(R.id.textView_detected);
		cardNameView.setText("");
		
		//remove
    	removeButton = (Button) dialog.findViewById(R.id.button_remove);
    	// selectorView must carry a tag before this dialog opens. The remove button stays visible
    	// only for tags c1 to c5.
    	if (!selectorView.getTag().equals("c1") && !selectorView.getTag().equals("c2") && !selectorView.getTag().equals("c3") && !selectorView.getTag().equals("c4") && !selectorView.getTag().equals("c5")){
    		removeButton.setVisibility(View.INVISIBLE); 
    	}
		removeButton.setOnClickListener(new CardClearClickListener(this));
    	
		confirmButton = (Button) dialog.findViewById(R.id.button_complete);
		// Confirm, add and next start hidden on every opening; nothing in this method makes them
		// visible again.
		confirmButton.setVisibility(View.INVISIBLE);
    	
    	addButton = (Button) dialog.findViewById(R.id.button_add);
   	 	addButton.setVisibility(View.INVISIBLE);
    	
		//Get Onclick
		nextButton = (Button) dialog.findViewById(R.id.button_submit);
		nextButton.setVisibility(View.INVISIBLE);
		addButton.setOnClickListener(new CardAddClickListener(this));
		
		cardTypePicker.setOnValueChangedListener(new CardPickerChangeListener(this));
		
		
		// Online, the task receives this activity. Offline, the dialog that was just shown is
		// dismissed and a toast explains why.
		if(isNetworkAvailable()){
		CardTypeInitTask task = new CardTypeInitTask(this);
		task.execute();
		}else{
			dialog.dismiss();
			Toast.makeText(CardTypeMain.this, "No internet connection.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Card Type Picker Function
	 */
	@SuppressWarnings("deprecation")
	public void updateCardTypePicker(){
		// The picker is rebuilt from cardTypeList as it stands at call time, and the selection is
		// reset to 0. With three card types the range is 0 to 2.
		cardTypeNames = cardTypeList.toArray(new String[cardTypeList.size()]);
		cardTypePicker.setVisibility(NumberPicker.VISIBLE);
		cardTypePicker.setMaxValue(cardTypeNames.length - 1);
		cardTypePicker.setMinValue(0);
		cardTypePicker.setValue(0);
		cardTypePicker.setDisplayedValues(cardTypeNames);
		cardTypePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar feature must be requested before setContentView, which is why this comes
		// first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		getActionBar().show();
		// DISPLAY_SHOW_CUSTOM replaces the other display flags; the next call adds home-as-up
		// back. The custom view is centered, wraps its width and fills the bar's height.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setCustomView(getLayoutInflater().inflate(R.layout.action_first, null), new ActionBar.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		
		setContentView(R.layout.activity_card_type_main);
		
		// Enables StrictMode's default thread and VM policies, which log violations such as disk
		// or network work on the main thread.
		StrictMode.enableDefaults();
		
	    /**
	     * Location Service
	     */
	    try{
	    // If location setup fails, the exception is swallowed and locationManager may stay null.
	    // Later detectCountry calls then throw, but both callers catch that.
	    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if(locationManager!=null){
		// Network-provider updates are asked for at least every 1000 ms and every 1 metre of
		// movement.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationUpdateInterval, 1, new CardTypeLocationListener(this, (byte) 0));
		}
	    }catch (Exception e){}
		
		countryView = (Button) findViewById(R.id.button_country);
		// Each button gets its own listener class, and each listener receives this activity to
		// reach the shared fields.
		countryView.setOnClickListener(new CardTypeOneClickListener(this));
		userTypeView = (Button) findViewById(R.id.button_user);
		userTypeView.setOnClickListener(new CardTypeSubOneClickListener(this));
		cardSlot1 = (Button) findViewById(R.id.button_card);
		cardSlot1.setOnClickListener(new CardSlot1ClickListener(this));
		cardSlot2 = (Button) findViewById(R.id.button_card2);
		cardSlot2.setOnClickListener(new CardSlot2ClickListener(this));
		cardSlot3 = (Button) findViewById(R.id.button_card3);
		cardSlot3.setOnClickListener(new CardSlot3ClickListener(this));
		cardSlot4 = (Button) findViewById(R.id.button_card4);
		cardSlot4.setOnClickListener(new CardSlot4ClickListener(this));
		cardSlot5 = (Button) findViewById(R.id.button_card5);
		cardSlot5.setOnClickListener(new CardSlot5ClickListener(this));
		startButton = (Button) findViewById(R.id.button_start);
		startButton.setOnClickListener(new ResetAllClickListener(this));
		selectorView = (Button) findViewById(R.id.button_next);
		selectorView.setOnClickListener(new SignInClickListener(this));

		//Hide Buttons
		countryView.setVisibility(View.INVISIBLE);
		userTypeView.setVisibility(View.INVISIBLE);
		cardSlot1.setVisibility(View.INVISIBLE);
		// Card slots 2 to 5 are GONE and take no space, while the other buttons stay INVISIBLE and
		// keep their place in the layout.
		cardSlot2.setVisibility(View.GONE);
		cardSlot3.setVisibility(View.GONE);
		cardSlot4.setVisibility(View.GONE);
		cardSlot5.setVisibility(View.GONE);
		selectorView.setVisibility(View.INVISIBLE);

	}
	
	/*
	 * Action Bar
	 */

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the other screens, unhandled items here go to the superclass instead of being
        // consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
