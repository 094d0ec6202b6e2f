package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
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

/**
 * Walks the user through country, cardholder and card-type dialogs, each built on a NumberPicker.
 */
@SuppressLint("RtlHardcoded")
public class CardTypeMain extends Activity{

	Button countryButton,userButton,cardButton,card2Button,card3Button,card4Button,card5Button;
	Button startButton,nextButton,addButton,removeButton,completeButton;
	
	Button submitButton;
	
	TextView countryDetectedText, cardholderDetectedText,detectedCountryText, cardTypeDetectedText;
	
	String countryCodeValue, cardholderValue, userValue, cardTypeValue, cardValue;
	
	SharedPreferences prefs,countryPrefs,cardPrefs;
	SharedPreferences.Editor prefsEditor,countryPrefsEditor,cardPrefsEditor;
	Location lastLocation;
	LocationManager locationManager;
	final long pollInterval = 1;
	/**
	 * 1000 * 1 * 1 = 1000 ms, so network location updates arrive at most once a second.
	 */
	final long locationUpdateInterval = (1000 * 1 * 1); //Location update interval in milliseconds
	float latitude, longitude;
	
	JSONObject jsonObject;
	JSONArray jsonArray;
	
	int selectedCountryIndex = 0;
	
	NumberPicker countryPicker,cardholderPicker,cardTypePicker;
	
	HttpJsonClient httpClient = new HttpJsonClient();
	
	ArrayList<String> countryList = new ArrayList<String>();
	ArrayList<String> cardTypeList = new ArrayList<String>();
	
	/**
	 * One-element placeholders give the pickers an array before real names are loaded.
	 */
	String[] countryNames = {""};
	String[] cardTypeNames = {""};
	String[] cardholderOptions = {"Yes","No"};

	Dialog dialog;
	
	/**
	 * Defaults agree with updateCountryCode: "Malaysia" maps to "1".
	 */
	String  countryName = "Malaysia", countryCode = "1";
	
	//Check Internet Connection
	private boolean isNetworkAvailable() {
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
		// Only the network provider's last fix is read; it can be stale or null.
		lastLocation = locationManager.getLastKnownLocation("network");
		if(lastLocation!=null){
		// Narrowed to float, which keeps about seven significant digits, enough to resolve a
		// country.
		latitude = (float) lastLocation.getLatitude();
    	longitude = (float) lastLocation.getLongitude();		
    	try {
        	Geocoder gcd = new Geocoder(this, Locale.getDefault());
        	List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
        	// countryName changes only when the geocoder returns an address; on an exception it
        	// keeps its previous value.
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
				// Runs before detectCountry below, so the code reflects the previously held
				// country name, not the one detected in this dialog.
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
				submitButton.setOnClickListener(new CountrySaveClickListener(this));
				countryPicker.setOnValueChangedListener(new CountryPickerChangeListener(this));
				
				// Alphabetical order; selectedCountryIndex is an index into this order.
				countryList.add("Cambodia");
				countryList.add("Indonesia");
				countryList.add("Malaysia");
				countryList.add("Philippines");
				countryList.add("Singapore");
				
				countryNames = countryList.toArray(new String[countryList.size()]);
				
				countryPicker.setVisibility(NumberPicker.VISIBLE);
				// For five names the range is 0..4. It is set before setDisplayedValues, which
				// needs at least max - min + 1 entries.
				countryPicker.setMaxValue(countryNames.length - 1);
				countryPicker.setMinValue(0);
				countryPicker.setValue(selectedCountryIndex);
				countryPicker.setDisplayedValues(countryNames);
				// Blocks focus on the picker's text field so the keyboard does not open for typed
				// input.
				countryPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				
				try{
				detectCountry();
				}catch (Exception e){}
				// Shows the detected country, which may differ from the picker's selection.
				detectedCountryText.setText(countryName);
			
			}catch(Exception e){}	
		}else{
			Toast.makeText(CardTypeMain.this, "No internet connection!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Country Code
	 */
	public void updateCountryCode(){
		// Any other name, including geocoder results outside the picker list, falls to "5".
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
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cardholder);
		// Not cancelable, so the user must submit a choice to leave.
		dialog.setCancelable(false);
		dialog.show();

		cardholderPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker_cd);
		cardholderPicker.setVisibility(NumberPicker.INVISIBLE);
		cardholderPicker.setVisibility(NumberPicker.VISIBLE);
		cardholderPicker.setMaxValue(cardholderOptions.length - 1);
		cardholderPicker.setMinValue(0);
		// Starts on index 0, "Yes", matching the text set below.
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
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cardtype);
		dialog.setCancelable(true);
		dialog.show();
		

		cardTypePicker = (NumberPicker) dialog.findViewById(R.id.numberPicker_ct);
		// Stays hidden until updateCardTypePicker fills and shows it.
		cardTypePicker.setVisibility(NumberPicker.INVISIBLE);
		
		//Get text
		cardTypeDetectedText = (TextView) dialog.findViewById(R.id.textView_detected);
		cardTypeDetectedText.setText("");
		
		//remove
    	removeButton = (Button) dialog.findViewById(R.id.button_remove);
    	// nextButton must carry a tag before this dialog opens. The remove button stays visible
    	// only for tags c1 to c5.
    	if (!nextButton.getTag().equals("c1") && !nextButton.getTag().equals("c2") && !nextButton.getTag().equals("c3") && !nextButton.getTag().equals("c4") && !nextButton.getTag().equals("c5")){
    		removeButton.setVisibility(View.INVISIBLE); 
    	}
		removeButton.setOnClickListener(new CardClearClickListener(this));
    	
		completeButton = (Button) dialog.findViewById(R.id.button_complete);
		completeButton.setVisibility(View.INVISIBLE);
    	
    	addButton = (Button) dialog.findViewById(R.id.button_add);
   	 	addButton.setVisibility(View.INVISIBLE);
    	
		//Get Onclick
		submitButton = (Button) dialog.findViewById(R.id.button_submit);
		submitButton.setVisibility(View.INVISIBLE);
		submitButton.setOnClickListener(new CardAddClickListener(this));
		
		cardTypePicker.setOnValueChangedListener(new CardPickerChangeListener(this));
		
		
		if(isNetworkAvailable()){
		CardTypeInitTask task = new CardTypeInitTask(this);
		task.execute();
		}else{
			// Offline, the dialog is dismissed right after being shown.
			dialog.dismiss();
			Toast.makeText(CardTypeMain.this, "No internet connection.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Card Type Picker Function
	 */
	@SuppressWarnings("deprecation")
	public void updateCardTypePicker(){
		// cardTypeList must hold at least one name: an empty list gives a max of -1, which
		// NumberPicker rejects.
		cardTypeNames = cardTypeList.toArray(new String[cardTypeList.size()]);
		cardTypePicker.setVisibility(NumberPicker.VISIBLE);
		cardTypePicker.setMaxValue(cardTypeNames.length - 1);
		cardTypePicker.setMinValue(0);
		// Every refresh resets the selection to the first card type.
		cardTypePicker.setValue(0);
		cardTypePicker.setDisplayedValues(cardTypeNames);
		cardTypePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, as window features cannot be requested after content is
		// added.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		getActionBar().show();
		// setDisplayOptions replaces all flags with custom-view only. Home-as-up is then added
		// back, so title and icon stay hidden.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setCustomView(getLayoutInflater().inflate(R.layout.action_first, null), new ActionBar.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		
		setContentView(R.layout.activity_card_type_main);
		
		// Enables StrictMode's default thread and VM checks from this point on.
		StrictMode.enableDefaults();
		
	    /**
	     * Location Service
	     */
	    try{
	    // Any failure here, including a missing location permission, is swallowed and the activity
	    // runs without location updates.
	    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if(locationManager!=null){
		// Updates at most every 1000 ms and after at least 1 metre of movement.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationUpdateInterval, 1, new CardTypeLocationListener(this));
		}
	    }catch (Exception e){}
		
		countryButton = (Button) findViewById(R.id.button_country);
		countryButton.setOnClickListener(new CardTypeOneClickListener(this));
		userButton = (Button) findViewById(R.id.button_user);
		userButton.setOnClickListener(new CardTypeSubOneClickListener(this));
		cardButton = (Button) findViewById(R.id.button_card);
		cardButton.setOnClickListener(new CardSlot1ClickListener(this));
		card2Button = (Button) findViewById(R.id.button_card2);
		card2Button.setOnClickListener(new CardSlot2ClickListener(this));
		card3Button = (Button) findViewById(R.id.button_card3);
		card3Button.setOnClickListener(new CardSlot3ClickListener(this));
		card4Button = (Button) findViewById(R.id.button_card4);
		card4Button.setOnClickListener(new CardSlot4ClickListener(this));
		card5Button = (Button) findViewById(R.id.button_card5);
		card5Button.setOnClickListener(new CardSlot5ClickListener(this));
		startButton = (Button) findViewById(R.id.button_start);
		startButton.setOnClickListener(new ResetAllClickListener(this));
		nextButton = (Button) findViewById(R.id.button_next);
		nextButton.setOnClickListener(new SignInClickListener(this));

		//Hide Buttons
		countryButton.setVisibility(View.INVISIBLE);
		userButton.setVisibility(View.INVISIBLE);
		cardButton.setVisibility(View.INVISIBLE);
		// Extra card slots use GONE so they take no space; the others use INVISIBLE and keep their
		// place in the layout.
		card2Button.setVisibility(View.GONE);
		card3Button.setVisibility(View.GONE);
		card4Button.setVisibility(View.GONE);
		card5Button.setVisibility(View.GONE);
		nextButton.setVisibility(View.INVISIBLE);

	}
	
	/*
	 * Action Bar
	 */

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Unlike the other screens, unhandled items go to super.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
