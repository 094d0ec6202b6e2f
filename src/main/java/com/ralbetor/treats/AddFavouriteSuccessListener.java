/*
 * Handles the OK button on the added-to-favourites dialog. It closes the dialog and records the
 * addition for tracking, so tracking happens only through OK and not when the dialog is cancelled
 * another way.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;

final class AddFavouriteSuccessListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        switch(which)
        {
        // the only button this dialog sets
        case DialogInterface.BUTTON_POSITIVE:
            dialoginterface.dismiss();
            // The tracked label is the merchant name, a spaced dash, then the promo id. For
            // example, merchant "Cafe" and promo "42" give "Cafe - 42".
            MainMenuActivity.trackAddFav((new StringBuilder()).append(addfavtask.detail.merchantName).append(" - ").append(addfavtask.detail.promoId).toString());
            break;
        default:
            break;
        }
    }

    AddFavouriteSuccessListener(AddFavouriteTask2 addfavouritetask2)
    {
        addfavtask = addfavouritetask2;
    }

    final AddFavouriteTask2 addfavtask;
}
