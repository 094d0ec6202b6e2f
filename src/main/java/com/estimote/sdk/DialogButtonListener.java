/*
 * Button handler for a dialog that treats a press on any button, whatever its index, as the user
 * declining the request, and reports that to the owning activity.
 */
package com.estimote.sdk;

import android.content.DialogInterface;

final class DialogButtonListener implements DialogInterface.OnClickListener {
   final DefaultRequirementsCheckerCallback.Activity activity;

   DialogButtonListener(DefaultRequirementsCheckerCallback.Activity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.activity.onRequestDeclined();
   }
}
