/*
 * Shows and edits the user's settings: a home country, a cardholder yes/no answer and up to five
 * card types. onCreate reads the saved values from three SharedPreferences files into button
 * labels. Each button gets its own listener object, and every listener is handed this activity, so
 * they share state through these package-visible fields. Each show*Dialog call builds a fresh
 * Dialog and replaces the shared dialog, picker, label and button fields. The country and
 * card-type dialogs then start a background list load when a network is up. The populate methods
 * read those dialog fields, so they only work after the matching dialog has been built.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("RtlHardcoded")
public class AppSettings extends Activity
{
    Button addButton;
    Button cardButton1;
    Button cardButton2;
    Button cardButton3;
    Button cardButton4;
    Button cardButton5;
    String cardName1;
    String cardName2;
    String cardName3;
    String cardName4;
    String cardName5;
    /**
     * The three JSON fields are not written in this class; they stay null unless other code that
     * holds this activity sets them.
     */
    JSONArray cardArray;
    ArrayList<String> cardTypeNames;
    JSONObject cardJson;
    NumberPicker cardTypePicker;
    SharedPreferences.Editor cardTypeEditor;
    Button completeButton;
    HttpJsonClient cardListClient;
    Button countryButton;
    SharedPreferences.Editor countryPrefsEditor;
    JSONArray regionArray;
    String countryCode;
    String countryName;
    NumberPicker countryPicker;
    JSONObject regionJson;
    SharedPreferences countryPrefs;
    HttpJsonClient regionListClient;
    /**
     * countryNames and cardTypeNames are the sources that the populate methods copy into picker
     * values; an empty list makes those methods fail.
     */
    ArrayList<String> countryNames; 
    TextView detectedCardHolderText;
    TextView detectedCardTypeText;
    TextView detectedCountryText;
    Dialog dialog;
    NumberPicker cardHolderPicker;
    Button removeButton;
    Button submitButton;
    Button userButton;
    String userTypeName;
    SharedPreferences.Editor userTypeEditor;
    SharedPreferences userTypePrefs;
    SharedPreferences cardTypePrefs;
    TextView topLabel;
    float latitude;
    float longitude;
    /**
     * This is the country index that populateCountryPicker shows first. It must be below
     * countryNames.size() when that method runs.
     */
    int selectedIndex;
    String[] countryItems;
    String[] cardTypeItems;
    /**
     * These are the cardholder picker's two values, so index 0 means "Yes" and index 1 means "No".
     */
    String[] yesNoOptions;
    String selectedCountry;
    /**
     * resolveCountryCode sets this from selectedCountry; both start empty until a country is
     * chosen.
     */
    String selectedCountryCode;
    
    /**
     * The item arrays start as one-element placeholders and are replaced whenever a picker is
     * populated. The two HTTP clients are created once per activity and reused by later dialogs.
     */
    public AppSettings() {
        this.latitude = 0.0f;
        this.longitude = 0.0f;
        this.selectedIndex = 0;
        this.regionListClient = new HttpJsonClient();
        this.cardListClient = new HttpJsonClient();
        this.countryNames = new ArrayList<String>();
        this.cardTypeNames = new ArrayList<String>();
        this.countryItems = new String[] { "" };
        this.cardTypeItems = new String[] { "" };
        this.yesNoOptions = new String[] { "Yes", "No" };
        this.selectedCountry = "";
        this.selectedCountryCode = "";
    }
    
    /**
     * Gets the service by its string name "connectivity", which is the value of
     * Context.CONNECTIVITY_SERVICE. It returns true only when an active network exists and is
     * connected or connecting. A null network or any exception gives false.
     */
    public final boolean isNetworkAvailable() {
        boolean available;
        try {
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager)this.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                available = true;
            }
            else {
                return false;
            }
        }
        catch (Exception ex) {
            return false;
        }
        return available;
    }
    
    /**
     * Wraps the base context with Calligraphy's wrapper so the library can apply its custom fonts
     * to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The action bar must be requested before setContentView, or the framework throws.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        this.getActionBar().setHomeButtonEnabled(true);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        this.getActionBar().setIcon(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
        this.getActionBar().setTitle("Setting");
        this.getActionBar().show();
        this.setContentView(R.layout.activity_settings);
        MainMenuActivity.trackSetting();
        (this.countryButton = (Button)this.findViewById(R.id.button_country)).setOnClickListener(new SettingsClearListener(this));
        (this.userButton = (Button)this.findViewById(R.id.button_user)).setOnClickListener(new AppSettingsClickListener(this));
        (this.cardButton1 = (Button)this.findViewById(R.id.button_card)).setOnClickListener(new CountryResetClickListener(this));
        (this.cardButton2 = (Button)this.findViewById(R.id.button_card2)).setOnClickListener(new FirstTabClickListener(this));
        (this.cardButton3 = (Button)this.findViewById(R.id.button_card3)).setOnClickListener(new SecondTabClickListener(this));
        (this.cardButton4 = (Button)this.findViewById(R.id.button_card4)).setOnClickListener(new ThirdTabClickListener(this));
        (this.cardButton5 = (Button)this.findViewById(R.id.button_card5)).setOnClickListener(new FourthTabClickListener(this));
        // The country file stores both a code and a display name, but only the name is shown. When
        // nothing is saved, the button reads "Home Country: " with nothing after it.
        this.countryPrefs = this.getSharedPreferences("countrycode", Context.MODE_PRIVATE);
        this.countryCode = this.countryPrefs.getString("country", "");
        this.countryName = this.countryPrefs.getString("countryname", "");
        this.countryButton.setText("Home Country: " + this.countryName);
        this.userTypePrefs = this.getSharedPreferences("usertype", Context.MODE_PRIVATE);
        this.userTypeName = this.userTypePrefs.getString("usertypename", "");
        this.userButton.setText("CardHolder: " + this.userTypeName);
        // Card slots use the keys "cardname" and "cardname2" to "cardname5", so the first key has
        // no suffix. Only a slot with a non-empty saved name gets its label, its own icon and left
        // gravity; an empty slot keeps the layout's text.
        this.cardTypePrefs = this.getSharedPreferences("cardtype", Context.MODE_PRIVATE);
        this.cardName1 = this.cardTypePrefs.getString("cardname", "");
        if (!this.cardName1.equals("")) {
            this.cardButton1.setText("Card Type: " + this.cardName1);
            this.cardButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype1, 0, 0, 0);
            // Left-aligns the text beside the new icon.
            this.cardButton1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        this.cardName2 = this.cardTypePrefs.getString("cardname2", "");
        if (!this.cardName2.equals("")) {
            this.cardButton2.setText("Card Type: " + this.cardName2);
            this.cardButton2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype2, 0, 0, 0);
            this.cardButton2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        this.cardName3 = this.cardTypePrefs.getString("cardname3", "");
        if (!this.cardName3.equals("")) {
            this.cardButton3.setText("Card Type: " + this.cardName3);
            this.cardButton3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype3, 0, 0, 0);
            this.cardButton3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        this.cardName4 = this.cardTypePrefs.getString("cardname4", "");
        if (!this.cardName4.equals("")) {
            this.cardButton4.setText("Card Type: " + this.cardName4);
            this.cardButton4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype4, 0, 0, 0);
            this.cardButton4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        this.cardName5 = this.cardTypePrefs.getString("cardname5", "");
        // This early return skips only slot five's setup because that slot is last. Any code added
        // below it would not run when slot five is empty.
        if (this.cardName5.equals("")) {
            return;
        }
        this.cardButton5.setText("Card Type: " + this.cardName5);
        this.cardButton5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iconcardyype5, 0, 0, 0);
        this.cardButton5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The action bar's up button acts as back. Every other item goes to the default handler,
        // which keeps its return value.
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    /**
     * This runs only after showCardTypeDialog has built the picker and label. cardTypeNames must
     * not be empty, or reading index 0 fails. For example, with three names the range is 0 to 2,
     * the value is 0 and the label shows the first name.
     */
    public final void populateCardTypePicker() {
        this.cardTypeItems = this.cardTypeNames.toArray(new String[this.cardTypeNames.size()]);
        this.detectedCardTypeText.setText(String.valueOf(this.cardTypeItems[0]));
        this.cardTypePicker.setVisibility(View.VISIBLE);
        this.cardTypePicker.setMaxValue(this.cardTypeItems.length - 1);
        this.cardTypePicker.setMinValue(0);
        this.cardTypePicker.setValue(0);
        this.cardTypePicker.setDisplayedValues(this.cardTypeItems);
        // This stops the picker's inner text field from taking focus, so values cannot be typed.
        this.cardTypePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
    
    /**
     * This needs showCountryDialog's picker and label. With five names and selectedIndex 2, the
     * range is 0 to 4, the value starts at 2 and the label shows the third name.
     */
    public final void populateCountryPicker() {
        this.countryItems = this.countryNames.toArray(new String[this.countryNames.size()]);
        this.detectedCountryText.setText(String.valueOf(this.countryItems[this.selectedIndex]));
        this.countryPicker.setVisibility(View.VISIBLE);
        this.countryPicker.setMaxValue(this.countryItems.length - 1);
        this.countryPicker.setMinValue(0);
        this.countryPicker.setValue(this.selectedIndex);
        this.countryPicker.setDisplayedValues(this.countryItems);
        this.countryPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
    
    /**
     * The match is exact and case-sensitive, so "Singapore" gives "2" but "singapore" falls
     * through. Any name not listed, including an empty one, gives "-1".
     */
    public final void resolveCountryCode() {
        if (this.selectedCountry.equals("Malaysia")) {
            this.selectedCountryCode = "1";
            return;
        }
        if (this.selectedCountry.equals("Singapore")) {
            this.selectedCountryCode = "2";
            return;
        }
        if (this.selectedCountry.equals("Indonesia")) {
            this.selectedCountryCode = "3";
            return;
        }
        if (this.selectedCountry.equals("Philippines")) {
            this.selectedCountryCode = "4";
            return;
        }
        if (this.selectedCountry.equals("Cambodia")) {
            this.selectedCountryCode = "11";
            return;
        }
        this.selectedCountryCode = "-1";
    }
    
    /**
     * FEATURE_NO_TITLE must be requested before the dialog's setContentView.
     * The picker defaults to index 0, "Yes", matching the text set below.
     */
    public final void showCardHolderDialog() {
        (this.dialog = new Dialog(this)).requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_cardholder);
        this.dialog.setCancelable(true);
        this.dialog.show();
        (this.cardHolderPicker = (NumberPicker)this.dialog.findViewById(R.id.numberPicker_cd)).setVisibility(View.INVISIBLE);
        // The picker was just set invisible and is shown again here, so it ends up visible.
        this.cardHolderPicker.setVisibility(View.VISIBLE);
        // With two options, the range runs from 0 to 1.
        this.cardHolderPicker.setMaxValue(this.yesNoOptions.length - 1);
        this.cardHolderPicker.setMinValue(0);
        this.cardHolderPicker.setValue(0);
        this.cardHolderPicker.setDisplayedValues(this.yesNoOptions);
        this.cardHolderPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ((TextView)this.dialog.findViewById(R.id.textView_title)).setText("Do you hold a Northwind Credit Card?");
        (this.detectedCardHolderText = (TextView)this.dialog.findViewById(R.id.textView_detected)).setText("Yes");
        (this.submitButton = (Button)this.dialog.findViewById(R.id.button_submit)).setOnClickListener(new UserTypeSaveClickListener2(this));
        this.cardHolderPicker.setOnValueChangedListener(new NumberPickerListener(this));
    }
    
    /**
     * Every button and the picker start hidden. Only submit and remove get listeners here.
     * populateCardTypePicker later makes the picker visible, but nothing in this class shows the
     * buttons again.
     */
    public final void showCardTypeDialog() {
        (this.dialog = new Dialog(this)).requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_cardtype);
        this.dialog.setCancelable(true);
        this.dialog.show();
        (this.cardTypePicker = (NumberPicker)this.dialog.findViewById(R.id.numberPicker_ct)).setVisibility(View.INVISIBLE);
        ((TextView)this.dialog.findViewById(R.id.textView_title)).setText("Select Northwind Credit Card");
        (this.detectedCardTypeText = (TextView)this.dialog.findViewById(R.id.textView_detected)).setText("");
        (this.completeButton = (Button)this.dialog.findViewById(R.id.button_complete)).setVisibility(View.INVISIBLE);
        (this.addButton = (Button)this.dialog.findViewById(R.id.button_add)).setVisibility(View.INVISIBLE);
        (this.submitButton = (Button)this.dialog.findViewById(R.id.button_submit)).setVisibility(View.INVISIBLE);
        // Here the one button takes the card, so it reads SELECT, not the setup's ADD ANOTHER.
        this.submitButton.setText("SELECT");
        this.submitButton.setOnClickListener(new CardTypeClickListener(this));
        (this.removeButton = (Button)this.dialog.findViewById(R.id.button_remove)).setVisibility(View.INVISIBLE);
        this.removeButton.setOnClickListener(new CardResetClickListener(this));
        this.cardTypePicker.setOnValueChangedListener(new SettingsPickerListener(this));
        // Without a network the dialog stays open with its picker hidden and an empty label, and
        // only a toast explains why.
        if (this.isNetworkAvailable()) {
            new CardListLoadTask(this, (byte)0).execute(new Void[0]);
            return;
        }
        Toast.makeText(this, "No internet connection.", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The network is checked twice. If it is down at first, no dialog is built and the toast ends
     * with "!". If it drops before the second check, the dialog stays open with a hidden picker
     * and a toast without "!".
     */
    public final void showCountryDialog() {
        if (this.isNetworkAvailable()) {
            (this.dialog = new Dialog(this)).requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The top label below is set to GONE, so it takes no space.
            this.dialog.setContentView(R.layout.dialog_cardcountry);
            this.dialog.setCancelable(true);
            this.dialog.show();
            (this.countryPicker = (NumberPicker)this.dialog.findViewById(R.id.numberPicker_np)).setVisibility(View.INVISIBLE);
            ((TextView)this.dialog.findViewById(R.id.textView_title)).setText("Select Home Country");
            (this.topLabel = (TextView)this.dialog.findViewById(R.id.textView_top)).setVisibility(View.GONE);
            (this.detectedCountryText = (TextView)this.dialog.findViewById(R.id.textView_detected)).setText("");
            (this.submitButton = (Button)this.dialog.findViewById(R.id.button_submit)).setVisibility(View.INVISIBLE);
            this.submitButton.setOnClickListener(new CountryPickerConfirmListener(this));
            this.countryPicker.setOnValueChangedListener(new CountryPickerValueListener(this));
            if (this.isNetworkAvailable()) {
                new RegionListLoadTask(this, (byte)0).execute(new Void[0]);
                return;
            }
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
    }
}
