/*
 * Takes the last location stored on Splash, records its coordinates on the fragment as
 * four-decimal text and starts a GeocodeTask for it. Without a location it shows a toast, and any
 * exception is swallowed.
 */
package com.ralbetor.treats;

import android.location.Location;
import android.widget.Toast;

import java.util.Locale;

final class LocationAddressRunnable implements Runnable {
	final PromotionFragment2 fragment;

	LocationAddressRunnable(PromotionFragment2 promotionFragment) {
		this.fragment = promotionFragment;
	}

	@Override
	public final void run() {
		try {
            fragment.lastLocation = Splash.lastLocation;
            if (fragment.lastLocation != null)
            {
                // reverse geocode the current location to get the country
				float latitude = (float) fragment.lastLocation.getLatitude();
				float longitude = (float)  fragment.lastLocation.getLongitude();
				
				// Locale.US keeps a dot as the decimal separator, so 1.352083 becomes "1.3521".
				fragment.latitudeText = String.format(Locale.US, "%.4f", latitude);
				fragment.longitudeText = String.format(Locale.US, "%.4f", longitude);
				
				new GeocodeTask(fragment, fragment.getActivity()).execute(new Location[] { fragment.lastLocation });
            } 
			else
            {
				Toast.makeText(fragment.getActivity(),"Unable to retrieve your current location", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {

        } 
	}
}
