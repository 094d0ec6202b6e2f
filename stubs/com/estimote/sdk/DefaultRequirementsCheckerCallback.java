// Stand-in for the beacon SDK's DefaultRequirementsCheckerCallback (com.estimote.sdk): the default dialog
// asking for the location permission or to turn location on, with the checkout's dialog listeners.
package com.estimote.sdk;

import android.app.AlertDialog;
import android.content.Intent;

import com.estimote.sdk.internal.logging.Logger;

import java.util.EnumSet;

public final class DefaultRequirementsCheckerCallback implements RequirementsCallback {
   /** What the dialog's buttons act on. */
   public interface Activity {
      void onRequestDeclined();

      void requestPermissions(String[] permissions, int requestCode);

      void startActivity(Intent intent);
   }

   private final android.app.Activity activity;

   public DefaultRequirementsCheckerCallback(android.app.Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onRequirementsResult(final EnumSet<SystemRequirementsChecker.Requirement> requirements) {
      if(requirements.isEmpty()) {
         return;
      }
      Activity target = new Activity() {
         public void onRequestDeclined() {
            Logger.warn("Beacon requirements declined: " + requirements);
         }

         public void requestPermissions(String[] permissions, int requestCode) {
            activity.requestPermissions(permissions, requestCode);
         }

         public void startActivity(Intent intent) {
            activity.startActivity(intent);
         }
      };
      boolean permission = requirements.contains(SystemRequirementsChecker.Requirement.LOCATION_PERMISSION);
      new AlertDialog.Builder(this.activity)
            .setMessage(permission ? "Detecting beacons needs a location permission." : "Detecting beacons needs location to be turned on.")
            .setPositiveButton(android.R.string.ok, permission ? new PermissionRequestClickListener(target) : new LocationSettingsClickListener(target))
            .setNegativeButton(android.R.string.cancel, new DialogButtonListener(target))
            .setOnCancelListener(new DialogCancelListener(target))
            .show();
   }
}
