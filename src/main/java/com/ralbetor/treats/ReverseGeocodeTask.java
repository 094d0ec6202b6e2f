/*
 * Turns one Location into a display string in a background AsyncTask, and as a side effect stores
 * the first match's country name in MainMenuActivity.country. doInBackground hands the location
 * array to getAddressFromLocation, which asks the platform Geocoder for a single address and
 * builds the string from string resources; I/O and argument errors become message strings instead
 * of exceptions.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class ReverseGeocodeTask extends AsyncTask {
    Context context;

    final MainMenuActivity activity;

    public ReverseGeocodeTask(MainMenuActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private String getAddressFromLocation(Location... locations)
    {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        String result;
        // Only the first location is used; an empty array throws ArrayIndexOutOfBoundsException.
        Location location = locations[0];
        List<Address> list;
        try {
            list = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
            return activity.getString(R.string.IO_Exception_getFromLocation);

        } catch (IllegalArgumentException illegalArgumentException) {
            result = activity.getString(R.string.illegal_argument_exception,
                    location.getLatitude(),
                    location.getLongitude());
            illegalArgumentException.printStackTrace();
            return result;
        }
        if (list != null && list.size() > 0) {
            Address address = list.get(0);
            MainMenuActivity.country = address.getCountryName();
            // getMaxAddressLineIndex is -1 when the address has no lines, so the street part falls
            // back to an empty string.
            String streetAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";

            result = activity.getString(R.string.address_output_string, streetAddress, address.getLocality(),
                    address.getCountryName());
        } else {
            result = activity.getString(R.string.no_address_found);
        }
        return result;
    }


    @Override
    protected final Object doInBackground(Object... params) {
        // The cast succeeds because DelayedLocationTask passes a Location[], which becomes the
        // varargs array itself.
        return getAddressFromLocation((Location[]) params);
    }

    @Override
    protected final void onPostExecute(Object address) {
    }
}
