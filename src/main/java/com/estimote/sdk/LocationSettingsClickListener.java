/*
 * Button handler for a dialog that opens the system location-source settings screen from the
 * owning activity, whichever button index was pressed.
 */
package com.estimote.sdk;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
   final DefaultRequirementsCheckerCallback.Activity activity;

   LocationSettingsClickListener(DefaultRequirementsCheckerCallback.Activity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
   }
}
