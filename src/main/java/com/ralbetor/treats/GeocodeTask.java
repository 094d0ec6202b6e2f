/*
 * Reverse-geocodes a location on a background thread into one display string and records the
 * country on the fragment. reverseGeocode asks the platform Geocoder for a single address and
 * picks a string resource for each outcome: I/O failure, invalid coordinates, no match, or the
 * address found. onPostExecute ignores that string. When the fragment's direction is "left", it
 * has the fragment update its country id after the background step has stored the country.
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

public final class GeocodeTask extends AsyncTask<Location, Void, String> {
	final PromotionFragment2 fragment;
    Context context;
    
    public GeocodeTask(PromotionFragment2 fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }
    
    @Override
	protected final String doInBackground(Location... params) {
    	return reverseGeocode(params);
	}
    
    private String reverseGeocode(Location... params)
    {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // Only the first location passed is used, and an empty array throws here.
        Location location = params[0];
        List<Address> addresses = null;
        String resultMessage;
        
        try {
            addresses = geocoder.
                    getFromLocation(
                    				location.getLatitude(), 
                    				location.getLongitude(),
                                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            ioException.printStackTrace();
            return context.getString(R.string.IO_Exception_getFromLocation);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
        	resultMessage =  context.getString(R.string.illegal_argument_exception,
                    								location.getLatitude(),
                    								location.getLongitude()
            							);
            
            illegalArgumentException.printStackTrace();
            return resultMessage;
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size()  == 0) {
            {
            	// A null or empty result leaves fragment.country as it was from any earlier run.
            	resultMessage =  context.getString(R.string.no_address_found);
            }
        } else {
            // Get the first address.
            Address address = addresses.get(0);

            // keep the country name
            fragment.country = address.getCountryName();
            
            // The first address line is used only when the address has at least one line; a max
            // index of -1 puts "" in that slot.
            resultMessage = context.getString(R.string.address_output_string,
                    						  address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "",
                    						  address.getLocality(),
                    				          address.getCountryName()
            );
        }
        
        return resultMessage;
    }
    
    @Override
	protected final void onPostExecute(String address) {
		try {
			// An empty direction skips the update, and a null direction throws and is swallowed by
			// the catch below.
			if (!(fragment.direction.isEmpty())) {
				if (fragment.direction.equals("left")){
	    			// set the country id
					fragment.updateCountryId();
	    		}
			}
		}
		catch (Exception sessionError) {
        }
	}
}
