/*
 * Button handler for a dialog that asks for coarse location permission through the owning activity
 * with request code 1002, so the activity's permission-result callback must match that code.
 */
package com.estimote.sdk;

import android.content.DialogInterface;

final class PermissionRequestClickListener implements DialogInterface.OnClickListener {
   final DefaultRequirementsCheckerCallback.Activity activity;

   PermissionRequestClickListener(DefaultRequirementsCheckerCallback.Activity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.activity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1002);
   }
}
