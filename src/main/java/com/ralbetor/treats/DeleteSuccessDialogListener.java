/*
 * Handles the OK button of the removal confirmation. It dismisses the dialog, removes the selected
 * promotion through PromotionFragment and reports the removal as the merchant name and promotion
 * id joined by " - ".
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class DeleteSuccessDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  DeleteSuccessDialogListener(DeleteFavouriteTask deleteFavouriteTask)
  {
	this.task = deleteFavouriteTask;
  }

  public final void onClick(DialogInterface dialog, int whichButton)
  {
    switch(whichButton)
    {
    // OK drops the promotion from PromotionFragment and logs the removal.
    case DialogInterface.BUTTON_POSITIVE:
        dialog.dismiss();
        PromotionFragment.removeSelectedPromo();
        // getMerchantName reads the adapter's currentItem; merchant A and promo 42 give "A - 42",
        // and a null name gives "null - 42".
        MainMenuActivity.trackRemoveFav((new StringBuilder(String.valueOf(task.outer.getMerchantName()))).append(" - ").append(task.outer.promoId).toString());
        break;
    }
  }
  final DeleteFavouriteTask task;
}
