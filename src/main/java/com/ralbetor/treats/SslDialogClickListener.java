/*
 * Dismisses the alert that BeaconOfferTask opens for status 2 when its positive button is pressed.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class SslDialogClickListener implements DialogInterface.OnClickListener
{
  final BeaconOfferTask offerTask;
  
  SslDialogClickListener(final BeaconOfferTask offerTask)
  {
    this.offerTask = offerTask;
  }
  
  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
    switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
        dialogInterface.dismiss();
    }
  }
}
