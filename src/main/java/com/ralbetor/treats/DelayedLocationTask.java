/*
 * Runnable that fills the shared MainMenuActivity.lastLocation from the fused location provider if
 * it is still empty, then starts a ReverseGeocodeTask on it; MainMenuActivity posts it through its
 * Handler after the client connects.
 */
package com.ralbetor.treats;

import android.location.Location;

final class DelayedLocationTask implements Runnable {
    final MainMenuActivity activity;

    DelayedLocationTask(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (MainMenuActivity.lastLocation == null) {
                MainMenuActivity.lastLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(activity.apiClient);
            }

            if (MainMenuActivity.lastLocation != null) {
                new ReverseGeocodeTask(activity, activity).execute(new Location[]{MainMenuActivity.lastLocation});
            }

        } catch (Exception ex) {

        }
    }
}
