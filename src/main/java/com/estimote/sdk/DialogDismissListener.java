/*
 * Registers as a cancel listener rather than a dismiss listener, so cancelling the dialog reports
 * the request as declined to the owning activity.
 */
package com.estimote.sdk;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnCancelListener {
   final DefaultRequirementsCheckerCallback.Activity activity;

   DialogDismissListener(DefaultRequirementsCheckerCallback.Activity activity) {
      this.activity = activity;
   }

   public final void onCancel(DialogInterface dialog) {
      this.activity.onRequestDeclined();
   }
}
