/*
 * Runs a filter panel with a category button, a region ("world") button, a submit button and one
 * NumberPicker shared with a Done button. The category and world listeners fill that picker with
 * either the server-loaded names or the fixed regionOptions, and tag Done with "1" or "2". The
 * value-change and Done listeners then copy the picked label onto the matching button. Submit
 * calls updateSelection, which turns the two button labels into countryCode and categoryCode. The
 * helper classes read and write the package fields directly, so those fields are the state they
 * all share.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint(value={"ClickableViewAccessibility"})
public final class PromotionFilterFragment
extends Fragment {
    // Static; updateSelection sets it to "on" for Near Me and "off" for a listed country, and
    // leaves it unchanged for any other label.
    static String nearMe;
    JSONObject categoryJson;
    JSONArray categoryArray;
    // One map per category, holding the server id under "id" and the name under "regionid".
    ArrayList<HashMap<String, String>> categoryList;
    // Set to 0 by CategoryLoadTask as a load starts and to 1 after a full parse. Its
    // onPostExecute reads it to choose between the picker and the alert.
    int loadState = 0;
    HttpJsonClient client = new HttpJsonClient();
    ArrayList<String> categoryNames = new ArrayList();
    // The last category load started; CategoryButtonListener starts no other while it runs.
    CategoryLoadTask categoryTask;
    // The nine labels updateSelection knows; the picker shows the server's names (displayValues).
    String[] categoryOptions = new String[]{"All", "Dining-Hotel", "Dining-Restaurants", "Shopping", "Travel-Lodging", "Technology", "Wellness", "Entertainment", "EzyPay"};
    // Picker positions index this array directly, e.g. position 1 is "Cambodia" and position 5 is
    // "Singapore".
    String[] regionOptions = new String[]{"Near Me", "Cambodia", "Indonesia", "Malaysia", "Philippines", "Singapore"};
    Button submitButton;
    Button wantoButton;
    Button worldButton;
    Button doneButton;
    NumberPicker picker;
    String selectedCategory;
    String selectedCountry;
    // Snapshot of categoryNames taken by showCategoryPicker; CategoryPickerListener and
    // DoneClickListener index it by picker position.
    String[] displayValues;
    // Empty when Near Me resolves to no known country; otherwise one of "1", "2", "3", "4" or
    // "11".
    String countryCode;
    String categoryCode;
    // Read once in onActivityCreated and sent as region_id by CategoryLoadTask.
    String savedCountryCode;
    String savedCountryName;
    private SharedPreferences prefs;

    // getActiveNetworkInfo returns null when no network is active; the resulting
    // NullPointerException, like any other exception, yields false.
    public final Boolean isNetworkAvailable() {
        Boolean available;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager)this.getActivity().getSystemService("connectivity")).getActiveNetworkInfo();
            available = networkInfo.isConnectedOrConnecting();
        }
        catch (Exception exception) {
            available = false;
        }
        return available;
    }

    // Displayed values are cleared before the range changes, so the old array is never checked
    // against the new minimum and maximum.
    public final void showCategoryPicker() {
        this.displayValues = this.categoryNames.toArray(new String[this.categoryNames.size()]);
        this.picker.setDisplayedValues(null);
        // With n names the positions run from 0 to n-1, e.g. 4 names give 0 to 3; an empty list
        // would give -1, which NumberPicker rejects.
        this.picker.setMaxValue(this.displayValues.length - 1);
        this.picker.setMinValue(0);
        this.picker.setValue(0);
        this.picker.setDisplayedValues(this.displayValues);
        // The picker's inner text field never takes focus, so no keyboard opens.
        this.picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.picker.setOnValueChangedListener(new CategoryPickerListener(this));
    }

    // Derives nearMe and countryCode from the world button text, and categoryCode from the
    // category button text. For example, "Singapore" gives countryCode "2" and nearMe "off", and
    // "Near Me" with MainMenuActivity.country "Cambodia" gives "11" and nearMe "on".
    public final void updateSelection() {
        this.selectedCountry = this.worldButton.getText().toString();
        if (this.selectedCountry.equals("Malaysia")) {
            nearMe = "off";
            this.countryCode = "1";
        } else if (this.selectedCountry.equals("Singapore")) {
            nearMe = "off";
            this.countryCode = "2";
        } else if (this.selectedCountry.equals("Indonesia")) {
            nearMe = "off";
            this.countryCode = "3";
        } else if (this.selectedCountry.equals("Philippines")) {
            nearMe = "off";
            this.countryCode = "4";
        } else if (this.selectedCountry.equals("Cambodia")) {
            nearMe = "off";
            this.countryCode = "11";
        } else {
            // From here on, selectedCountry holds MainMenuActivity.country instead of the button
            // label; a country not among the five leaves countryCode empty.
            if (this.selectedCountry.equals("Near Me")) {
                this.countryCode = "";
                nearMe = "on";
                this.selectedCountry = MainMenuActivity.country;
                if (this.selectedCountry.equals("Malaysia")) {
                    this.countryCode = "1";
                } else if (this.selectedCountry.equals("Singapore")) {
                    this.countryCode = "2";
                } else if (this.selectedCountry.equals("Indonesia")) {
                    this.countryCode = "3";
                } else if (this.selectedCountry.equals("Philippines")) {
                    this.countryCode = "4";
                } else if (this.selectedCountry.equals("Cambodia")) {
                    this.countryCode = "11";
                }
            }
        }
        // Only the nine categoryOptions labels map to a code, which equals the label's array index
        // (0 to 8). Any other label, such as a server name outside that set, leaves categoryCode
        // at its previous value, which is null before any match.
        this.selectedCategory = this.wantoButton.getText().toString();
        if (this.selectedCategory.equals("All")) {
            this.categoryCode = "0";
            return;
        }
        if (this.selectedCategory.equals("Dining-Hotel")) {
            this.categoryCode = "1";
            return;
        }
        if (this.selectedCategory.equals("Dining-Restaurants")) {
            this.categoryCode = "2";
            return;
        }
        if (this.selectedCategory.equals("Shopping")) {
            this.categoryCode = "3";
            return;
        }
        if (this.selectedCategory.equals("Travel-Lodging")) {
            this.categoryCode = "4";
            return;
        }
        if (this.selectedCategory.equals("Technology")) {
            this.categoryCode = "5";
            return;
        }
        if (this.selectedCategory.equals("Wellness")) {
            this.categoryCode = "6";
            return;
        }
        if (this.selectedCategory.equals("Entertainment")) {
            this.categoryCode = "7";
            return;
        }
        if (!this.selectedCategory.equals("EzyPay")) return;
        this.categoryCode = "8";
    }

    // Uses the same reset order as showCategoryPicker, over the six fixed regionOptions, giving
    // positions 0 to 5.
    public final void showRegionPicker() {
        this.picker.setDisplayedValues(null);
        this.picker.setMaxValue(this.regionOptions.length - 1);
        this.picker.setMinValue(0);
        this.picker.setValue(0);
        this.picker.setDisplayedValues(this.regionOptions);
        this.picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.picker.setOnValueChangedListener(new RegionPickerListener(this));
    }

    // Views are looked up through the activity, so the layout that holds them must already be
    // attached when this runs.
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.submitButton = (Button)this.getActivity().findViewById(R.id.button_submit);
        this.wantoButton = (Button)this.getActivity().findViewById(R.id.button_wanto);
        this.worldButton = (Button)this.getActivity().findViewById(R.id.button_world);
        this.doneButton = (Button)this.getActivity().findViewById(R.id.button_done);
        // Done and the picker stay hidden until the category or world button is pressed.
        this.doneButton.setVisibility(View.GONE);
        // Both strings default to empty when nothing is saved, and the world button then starts
        // blank.
        this.prefs = this.getActivity().getSharedPreferences("countrycode", Context.MODE_PRIVATE);
        this.savedCountryCode = this.prefs.getString("country", "");
        this.savedCountryName = this.prefs.getString("countryname", "");
        this.worldButton.setText(this.savedCountryName);
        this.picker = (NumberPicker)this.getActivity().findViewById(R.id.numberPicker_np);
        this.picker.setVisibility(View.GONE);
        // The touch listener only recolours the button and returns false, so the click listener
        // below still fires.
        SubmitTouchListener submitTouchListener = new SubmitTouchListener(this);
        this.submitButton.setOnTouchListener(submitTouchListener);
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.wantoButton.setOnClickListener(new CategoryButtonListener(this));
        this.worldButton.setOnClickListener(new WorldButtonListener(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));
    }

    @SuppressLint(value={"InflateParams"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.list_right, null);
    }
}
