/*
 * Cancel handler for a dialog: cancelling it counts as declining the request, and the owning
 * activity is told through onRequestDeclined.
 */
package com.estimote.sdk;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
   final DefaultRequirementsCheckerCallback.Activity activity;

   DialogCancelListener(DefaultRequirementsCheckerCallback.Activity activity) {
      this.activity = activity;
   }

   public final void onCancel(DialogInterface dialog) {
      this.activity.onRequestDeclined();
   }
}
